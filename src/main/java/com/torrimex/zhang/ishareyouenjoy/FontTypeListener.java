/*
 * Spinner listener for the reading typeface. It maps the selected position to AppConfig.fontType
 * and loads the matching Typeface into AppConfig.typeface. It saves the type under "fontType" and
 * applies the new face to the settings screen's labels. Finally it restarts the screen, unless
 * isFirstSelection marks the initial call. applyFontType is static and takes any Activity, so the
 * same loading can run outside this listener.
 */
package com.torrimex.zhang.ishareyouenjoy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zqc.opencc.android.lib.ChineseConverter;

class FontTypeListener implements AdapterView.OnItemSelectedListener {

    final MoreActivity activity;

    FontTypeListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        TextView textView = (TextView) view;
        // The label first gets the typeface in effect before this choice; it is set again further
        // down once the new face is loaded.
        textView.setText(ChineseConverter.convert(activity.fontTypeNames[position], AppConfig.conversionType, activity.getApplicationContext()));
        textView.setTypeface(AppConfig.typeface);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);

        // 0: default, 1: lanting, 2: songti, 3: simkai
        if (position == 0) {
            AppConfig.fontType = 0;
        } else if (position == 1) {
            AppConfig.fontType = 1;
        } else if (position == 2) {
            AppConfig.fontType = 2;
        } else if (position == 3) {
            AppConfig.fontType = 3;
        } else {
            // Any position past 3 falls back to type 0, the same as the default choice.
            AppConfig.fontType = 0;
        }


        // Must run before the setTypeface calls below, which all read AppConfig.typeface.
        applyFontType(activity);


        // Only the type number is saved; the face itself is rebuilt from assets by applyFontType
        // whenever it is needed.
        SharedPreferences settings = activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("fontType", AppConfig.fontType);
        editor.commit();


        textView.setTypeface(AppConfig.typeface);
        activity.aboutButton.setTypeface(AppConfig.typeface);
        activity.recommendAppButton.setTypeface(AppConfig.typeface);
        activity.lineSpaceTextView.setTypeface(AppConfig.typeface);
        activity.fontTypeTextView.setTypeface(AppConfig.typeface);
        activity.fontSizeTextView.setTypeface(AppConfig.typeface);
        activity.backgroundTextView.setTypeface(AppConfig.typeface);

        // When isFirstSelection is set, this call only clears it. Otherwise the activity restarts so every
        // view picks up the new typeface.
        if (activity.isFirstSelection) {
            activity.isFirstSelection = false;
        } else {
            activity.finish();
            activity.overridePendingTransition(0, 0);
            activity.startActivity(activity.getIntent());
            activity.overridePendingTransition(0, 0);
        }

    }

    /**
     * Sets AppConfig.typeface for AppConfig.fontType. The splash screen calls it for the saved type.
     */
    static void applyFontType(Activity activity) {
        // Types 1 to 3 load a TTF file from the app's assets on every call; type 0 and any unknown
        // value use Typeface.DEFAULT.
        switch (AppConfig.fontType) {
            case 0:
                AppConfig.typeface = Typeface.DEFAULT;
                break;
            case 1:
                AppConfig.typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lanting.ttf");
                break;
            case 2:
                AppConfig.typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/songti.ttf");
                break;
            case 3:
                AppConfig.typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/simkai.ttf");
                break;
            default:
                AppConfig.typeface = Typeface.DEFAULT;
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
