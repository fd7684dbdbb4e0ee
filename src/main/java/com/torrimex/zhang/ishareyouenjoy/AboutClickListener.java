/*
 * Click handler that opens AboutActivity on top of the settings activity it was built with,
 * replacing the default transition with a right-to-left slide pair of animations.
 */
package com.torrimex.zhang.ishareyouenjoy;

import android.content.Intent;
import android.view.View;

import com.torrimex.zhang.gulongwuxia.R;

class AboutClickListener implements View.OnClickListener {

    final MoreActivity activity;

    AboutClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        intent.setClass(activity, AboutActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_left_in, R.anim.right_left_out);

    }

}
