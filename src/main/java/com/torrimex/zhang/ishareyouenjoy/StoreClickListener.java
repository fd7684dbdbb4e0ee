/*
 * Opens a Google Play details page whose package id is a fixed prefix plus appName; each subclass
 * only fixes appName.
 */
package com.torrimex.zhang.ishareyouenjoy;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store page of one of our other apps.
 */
class StoreClickListener implements View.OnClickListener {

    final MoreActivity activity;
    final String appName;

    StoreClickListener(MoreActivity activity, String appName) {
        this.activity = activity;
        this.appName = appName;
    }

    @Override
    public void onClick(View v) {
        // ACTION_VIEW on a web URL lets the system pick the store app or a browser.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example." + appName));
        activity.startActivity(intent);
    }

}
