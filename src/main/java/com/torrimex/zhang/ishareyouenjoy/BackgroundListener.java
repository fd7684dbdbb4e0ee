/*
 * Spinner listener for the text background choice. It restyles the selected item view, stores the
 * position as the shared background index, and saves it under "textBackgroundIndex". It then
 * recolors the settings layout to match.
 */
package com.torrimex.zhang.ishareyouenjoy;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrimex.zhang.gulongwuxia.R;
import com.zqc.opencc.android.lib.ChineseConverter;

class BackgroundListener implements AdapterView.OnItemSelectedListener {

    final MoreActivity activity;

    BackgroundListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The selected view is cast to TextView and its label is re-converted with the current
        // Chinese conversion type. The spinner then shows the chosen name in white, size 14, in
        // the app typeface.
        TextView textView = (TextView) view;
        textView.setText(ChineseConverter.convert(MoreActivity.textBackgroundNames[position], AppConfig.conversionType, activity.getApplicationContext()));
        textView.setTypeface(AppConfig.typeface);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);

        // The position indexes both textBackgroundNames and AppConfig.backgroundColors, so the two
        // arrays must line up; EssayPageProvider reads this same index when filling page bitmaps.
        AppConfig.textBackgroundIndex =  position;

        SharedPreferences settings = activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("textBackgroundIndex", AppConfig.textBackgroundIndex);
        // commit writes synchronously before the layout is recolored from the index just stored.
        editor.commit();
        ((RelativeLayout) activity.findViewById(R.id.settingRelativeLayout)).setBackgroundColor(AppConfig.backgroundColors[AppConfig.textBackgroundIndex]);


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
