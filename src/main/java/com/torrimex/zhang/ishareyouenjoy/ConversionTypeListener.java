/*
 * Spinner listener for the Chinese conversion choice. It labels the selected item and maps its
 * position to an OpenCC conversion type held in AppConfig. It saves the position under
 * "chineseConversionTypeIndex". Then it restarts the settings activity, unless the activity's
 * isFirstChange flag marks this as the initial selection.
 */
package com.torrimex.zhang.ishareyouenjoy;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;

class ConversionTypeListener implements AdapterView.OnItemSelectedListener {

    final MoreActivity activity;

    ConversionTypeListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        TextView textView = (TextView) view;
        // The label is converted with the type in effect before this selection, because
        // AppConfig.conversionType is only updated further down.
        textView.setText(ChineseConverter.convert(activity.chineseConversionNames[position], AppConfig.conversionType, activity.getApplicationContext()));
        textView.setTypeface(AppConfig.typeface);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);

        AppConfig.chineseConversionIndex =  position;



        // Positions map as 0 to NNC, 1 to S2TW and 2 to S2HK; any other position falls back to
        // NNC, the same as 0.
        if (position == 0) {
            AppConfig.conversionType = ConversionType.NNC;
        } else if (position == 1) {
            AppConfig.conversionType = ConversionType.S2TW;
        } else if (position == 2) {
            AppConfig.conversionType = ConversionType.S2HK;
        } else {
            AppConfig.conversionType = ConversionType.NNC;
        }


        // The position, not the conversion type, is what gets saved, so restoring it needs the
        // same position-to-type mapping as above.
        SharedPreferences settings = activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("chineseConversionTypeIndex", AppConfig.chineseConversionIndex);
        editor.commit();

        // When isFirstChange is set, this call only clears it. Otherwise the activity restarts with no
        // animation.
        if (activity.isFirstChange) {
            activity.isFirstChange = false;
        } else {
            // Relaunching with the activity's own intent rebuilds every label under the new
            // conversion type; overriding both the exit and the entry transition keeps the swap
            // instant.
            activity.finish();
            activity.overridePendingTransition(0, 0);
            activity.startActivity(activity.getIntent());
            activity.overridePendingTransition(0, 0);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
