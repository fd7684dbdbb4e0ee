/*
 * Builds a plain-text ACTION_SEND intent and lets the user pick the app to send it with.
 */
package com.torrimex.zhang.ishareyouenjoy;

import android.content.Intent;
import android.view.View;

import com.zqc.opencc.android.lib.ChineseConverter;

/**
 * Recommends the app to a friend through a send chooser, in the chosen Chinese variant.
 */
class RecommendClickListener implements View.OnClickListener {

    final MoreActivity activity;

    RecommendClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The body names the app and how many novels it holds, followed by its store link.
        String text = "推荐一款安卓手机电子书APP“古龙金庸武侠”，收录古龙、金庸武侠小说77部。\r\n\r\n“古龙金庸武侠”APP Google Play市场链接：https://play.google.com/store/apps/details?id=com.example.gulongwuxia";
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The subject, the body and the chooser title all pass through ChineseConverter with
        // AppConfig.conversionType, so they match the variant the user chose.
        intent.putExtra(Intent.EXTRA_SUBJECT, ChineseConverter.convert("推荐“古龙金庸武侠”安卓手机版本电子书", AppConfig.conversionType, activity.getApplicationContext()));
        intent.putExtra(Intent.EXTRA_TEXT, ChineseConverter.convert(text, AppConfig.conversionType, activity.getApplicationContext()));
        intent.setType("text/plain");
        activity.startActivity(Intent.createChooser(intent, ChineseConverter.convert("推荐给朋友", AppConfig.conversionType, activity.getApplicationContext())));
    }

}
