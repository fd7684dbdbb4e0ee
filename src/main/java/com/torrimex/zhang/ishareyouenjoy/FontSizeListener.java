/*
 * Spinner listener for the reading font size. It restyles the selected item and maps its position
 * to a size in dp, stored in AppConfig.fontSize. It saves that size under "fontSize".
 */
package com.torrimex.zhang.ishareyouenjoy;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zqc.opencc.android.lib.ChineseConverter;

class FontSizeListener implements AdapterView.OnItemSelectedListener {

    final MoreActivity activity;

    FontSizeListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


        TextView textView = (TextView) view;
        textView.setText(ChineseConverter.convert(activity.fontSizeLabels[position], AppConfig.conversionType, activity.getApplicationContext()));
        textView.setTypeface(AppConfig.typeface);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);

        // Positions 0 to 3 give 16, 20, 24 and 28; any other position gives 40. The size itself is
        // saved, not the position, and EssayPageProvider converts it from dp to pixels when
        // drawing.
        if (position == 0) {
            AppConfig.fontSize = 16;
        } else if (position == 1) {
            AppConfig.fontSize = 20;
        } else if (position == 2) {
            AppConfig.fontSize = 24;
        } else if (position == 3) {
            AppConfig.fontSize = 28;
        } else {
            AppConfig.fontSize = 40;
        }

        SharedPreferences settings = activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("fontSize", AppConfig.fontSize);
        editor.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
