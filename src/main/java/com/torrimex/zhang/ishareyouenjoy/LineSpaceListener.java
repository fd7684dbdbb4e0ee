/*
 * Spinner listener for the reading line spacing. It restyles the selected item and maps its
 * position to a spacing value in AppConfig.lineSpace. It saves that value under "lineSpace".
 */
package com.torrimex.zhang.ishareyouenjoy;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zqc.opencc.android.lib.ChineseConverter;

class LineSpaceListener implements AdapterView.OnItemSelectedListener {

    final MoreActivity activity;

    LineSpaceListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        TextView textView = (TextView) view;
        textView.setText(ChineseConverter.convert(activity.lineSpaceLabels[position], AppConfig.conversionType, activity.getApplicationContext()));
        textView.setTypeface(AppConfig.typeface);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);

        // Positions 0 to 3 give 10, 15, 20 and 30; any other position gives 40. The value itself
        // is saved, not the position, so stored settings stay tied to these numbers.
        if (position == 0) {
            AppConfig.lineSpace = 10;
        } else if (position == 1) {
            AppConfig.lineSpace = 15;
        } else if (position == 2) {
            AppConfig.lineSpace = 20;
        } else if (position == 3) {
            AppConfig.lineSpace = 30;
        } else {
            AppConfig.lineSpace = 40;
        }

        SharedPreferences settings = activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("lineSpace", AppConfig.lineSpace);
        editor.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
