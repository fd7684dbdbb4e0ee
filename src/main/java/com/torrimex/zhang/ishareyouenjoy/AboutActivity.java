package com.torrimex.zhang.ishareyouenjoy;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.me.kareluo.custom.toolbar.TitleToolbar;
import com.torrimex.zhang.gulongwuxia.R;
import com.zqc.opencc.android.lib.ChineseConverter;

public class AboutActivity extends AppCompatActivity {
    TitleToolbar aboutActivityToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        aboutActivityToolbar = (TitleToolbar) findViewById(R.id.aboutActivityToolbar);
        // The title is cleared before the toolbar becomes the action bar, and the converted title
        // is set only afterwards.
        aboutActivityToolbar.setTitle("");
        setSupportActionBar(this.aboutActivityToolbar);
        this.aboutActivityToolbar.setTitle(ChineseConverter.convert("关于", AppConfig.conversionType, getApplicationContext()));
        ((RelativeLayout) findViewById(R.id.aboutRelativeLayout)).setBackgroundColor(AppConfig.backgroundColors[AppConfig.textBackgroundIndex]);
        // These calls act on the action bar installed by setSupportActionBar above, so they must
        // follow it.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Each label takes the shared typeface and is converted with AppConfig.conversionType, so
        // it follows the configured Chinese conversion.
        TextView versionTextView = (TextView) findViewById(R.id.aboutVersionTextView);
        versionTextView.setTypeface(AppConfig.typeface);
        versionTextView.setText(ChineseConverter.convert("版本：1.6.0", AppConfig.conversionType, getApplicationContext()));
        TextView updateTextView = (TextView) findViewById(R.id.aboutUpdateDateTextView);
        updateTextView.setTypeface(AppConfig.typeface);
        updateTextView.setText(ChineseConverter.convert("更新日期：2017.04.16", AppConfig.conversionType, getApplicationContext()));
        TextView copyrightTextView = (TextView) findViewById(R.id.aboutCopyrighTextView);
        copyrightTextView.setTypeface(AppConfig.typeface);
        copyrightTextView.setText(ChineseConverter.convert("Copyright © 2015-2017", AppConfig.conversionType, getApplicationContext()));
        ((TextView) findViewById(R.id.qqRoomTextView)).setTypeface(AppConfig.typeface);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys keep default handling, while Back finishes with the left-right slide
        // animation.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        // The override comes right after finish, so closing uses the slide instead of the default
        // transition.
        overridePendingTransition(R.anim.left_right_in, R.anim.left_right_out);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate acts like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            // Same slide animation as the Back key path.
            overridePendingTransition(R.anim.left_right_in, R.anim.left_right_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
