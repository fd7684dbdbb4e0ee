/*
 * Builds the reading-settings screen from the shared AppConfig values. onCreate converts three of
 * the label arrays with ChineseConverter using the current conversionType, then wires each spinner
 * in the same order: it sets an adapter over the labels, preselects the position matching the
 * current AppConfig value, and attaches a listener that receives this activity. Buttons and image
 * buttons each get their own click listener, and localizeTexts last writes converted text into the
 * toolbar, headings and buttons. Both the hardware back key and the toolbar up arrow close the
 * screen with the left_right slide transition.
 */
package com.torrimex.zhang.ishareyouenjoy;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.me.kareluo.custom.toolbar.TitleToolbar;
import com.torrimex.zhang.gulongwuxia.R;
import com.zqc.opencc.android.lib.ChineseConverter;

public class MoreActivity extends AppCompatActivity {

    /**
     * Five labels, one per entry of AppConfig.backgroundColors, so the spinner position equals the
     * colour index. Unlike the font and conversion labels, they are not run through the converter.
     */
    static final String[] textBackgroundNames = new String[]{"背景1", "背景2", "背景3", "背景4", "背景5"};

    private Spinner lineSpaceSpinner;
    private ArrayAdapter lineSpaceAdapter;

    private Spinner fontSizeSpinner;
    private ArrayAdapter fontSizeAdapter;

    private Spinner fontTypeSpinner;
    private ArrayAdapter fontTypeAdapter;

    private Spinner textBackgroundSpinner;
    private ArrayAdapter textBackgroundAdapter;

    private Spinner chineseConversionSpinner;
    private ArrayAdapter chineseConversionAdapter;

    TextView lineSpaceTextView;
    TextView fontTypeTextView;
    TextView fontSizeTextView;
    TextView backgroundTextView;
    TextView conversionTextView;
    TextView moreAppTextView;

    Button aboutButton;
    Button recommendAppButton;

    ImageButton chinaWisdomButton;
    ImageButton fourClassicalButton;
    ImageButton worldFamousButton;
    ImageButton chinaLawButton;
    ImageButton shakeQJButton;
    ImageButton luxunQJButton;

    /**
     * Positions 0 to 4 pair with line spaces 10, 15, 20, 30 and any other value. This array is not
     * converted in onCreate, so it shows as written.
     */
    String[] lineSpaceLabels = new String[]{"小", "中", "大", "超大", "巨大"};
    /**
     * Positions 0 to 4 pair with font sizes 16, 20, 24, 28 and any other value.
     */
    String[] fontSizeLabels = new String[]{"小号", "中号", "大号", "超大", "巨大"};
    /**
     * Position equals AppConfig.fontType.
     */
    String[] fontTypeNames = new String[]{
            "默认", "兰亭", "宋体", "楷体"
    };
    /**
     * Order matches the conversion types RSplashActivity picks for indexes 0, 1 and 2, so the
     * spinner position is the stored index.
     */
    String[] chineseConversionNames = new String[]{
            "大陆简体", "台湾繁体", "香港繁体"
    };

    Boolean isFirstSelection = true;
    Boolean isFirstChange = true;

    //引入toolbar
    private TitleToolbar titleToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // The arrays are per-instance fields, so each new activity converts fresh simplified text
        // and never re-converts earlier output. This must run before the adapters below take the
        // arrays.
        for (int i = 0; i < fontTypeNames.length; i++) {
            fontTypeNames[i] = ChineseConverter.convert(fontTypeNames[i], AppConfig.conversionType, getApplicationContext());
        }
        for (int i = 0; i < fontSizeLabels.length; i++) {
            fontSizeLabels[i] = ChineseConverter.convert(fontSizeLabels[i], AppConfig.conversionType, getApplicationContext());
        }
        for (int i = 0; i < chineseConversionNames.length; i++) {
            chineseConversionNames[i] = ChineseConverter.convert(chineseConversionNames[i], AppConfig.conversionType, getApplicationContext());
        }

        //设置自定义toolbar
        titleToolbar = (TitleToolbar) findViewById(R.id.settingActivityToolbar);
        // Left empty here; localizeTexts sets the converted title once all views are found.
        titleToolbar.setTitle("");

        // Installed before the getSupportActionBar calls below so that they act on this toolbar.
        setSupportActionBar(titleToolbar);

        //设置背景图颜色
        RelativeLayout myRelativeLayout = (RelativeLayout) findViewById(R.id.settingRelativeLayout);
        // A textBackgroundIndex outside 0 to 4 throws ArrayIndexOutOfBoundsException here.
        myRelativeLayout.setBackgroundColor(AppConfig.backgroundColors[AppConfig.textBackgroundIndex]);

        //使用顶部自带的toolbar
        getSupportActionBar().setHomeButtonEnabled(true);
        // The resulting up arrow reports android.R.id.home to onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //设置所有字体
        lineSpaceTextView = (TextView) findViewById(R.id.lineSpaceTextView);
        lineSpaceTextView.setTypeface(AppConfig.typeface);
        fontTypeTextView = (TextView) findViewById(R.id.fontTypeTextView);
        fontTypeTextView.setTypeface(AppConfig.typeface);
        fontSizeTextView = (TextView) findViewById(R.id.fontSizeTextView);
        fontSizeTextView.setTypeface(AppConfig.typeface);
        backgroundTextView = (TextView) findViewById(R.id.backgroundTextView);
        backgroundTextView.setTypeface(AppConfig.typeface);
        conversionTextView = (TextView) findViewById(R.id.conversionTextView);
        conversionTextView.setTypeface(AppConfig.typeface);
        moreAppTextView = (TextView) findViewById(R.id.moreAppTextView);
        moreAppTextView.setTypeface(AppConfig.typeface);
        // Replaced by the converted version in localizeTexts.
        moreAppTextView.setText("我们的更多APP(Google Play安卓应用商店)");

        lineSpaceTextView.setTextColor(Color.WHITE);
        fontTypeTextView.setTextColor(Color.WHITE);
        fontSizeTextView.setTextColor(Color.WHITE);
        backgroundTextView.setTextColor(Color.WHITE);
        conversionTextView.setTextColor(Color.WHITE);
        moreAppTextView.setTextColor(0xff202020);

        fontSizeSpinner = (Spinner) findViewById(R.id.fontSizeSpinner);
        fontSizeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, fontSizeLabels);
        fontSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontSizeSpinner.setAdapter(fontSizeAdapter);
        // Example: fontSize 24 selects position 2; an unrecognised value such as 22 or 32 falls to
        // position 4.
        if (AppConfig.fontSize == 16) {
            fontSizeSpinner.setSelection(0);
        } else if (AppConfig.fontSize == 20) {
            fontSizeSpinner.setSelection(1);
        } else if (AppConfig.fontSize == 24) {
            fontSizeSpinner.setSelection(2);
        } else if (AppConfig.fontSize == 28) {
            fontSizeSpinner.setSelection(3);
        } else {
            fontSizeSpinner.setSelection(4);
        }
        fontSizeSpinner.setOnItemSelectedListener(new FontSizeListener(this));

        lineSpaceSpinner = (Spinner) findViewById(R.id.lineSpaceSpinner);
        lineSpaceAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lineSpaceLabels);
        lineSpaceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lineSpaceSpinner.setAdapter(lineSpaceAdapter);
        // Example: the default 15 selects position 1; only 10, 15, 20 and 30 have fixed positions,
        // so any other value lands on 4.
        if (AppConfig.lineSpace == 10) {
            lineSpaceSpinner.setSelection(0);
        } else if (AppConfig.lineSpace == 15) {
            lineSpaceSpinner.setSelection(1);
        } else if (AppConfig.lineSpace == 20) {
            lineSpaceSpinner.setSelection(2);
        } else if (AppConfig.lineSpace == 30) {
            lineSpaceSpinner.setSelection(3);
        } else {
            lineSpaceSpinner.setSelection(4);
        }
        lineSpaceSpinner.setOnItemSelectedListener(new LineSpaceListener(this));

        fontTypeSpinner = (Spinner) findViewById(R.id.fontTypeSpinner);

        fontTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, fontTypeNames);
        fontTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontTypeSpinner.setAdapter(fontTypeAdapter);
        // An out-of-range fontType displays position 0, but AppConfig.fontType itself is left
        // unchanged.
        if (AppConfig.fontType == 0) {
            fontTypeSpinner.setSelection(0);
        } else if (AppConfig.fontType == 1) {
            fontTypeSpinner.setSelection(1);
        } else if (AppConfig.fontType == 2) {
            fontTypeSpinner.setSelection(2);
        } else if (AppConfig.fontType == 3) {
            fontTypeSpinner.setSelection(3);
        } else {
            fontTypeSpinner.setSelection(0);
        }
        fontTypeSpinner.setOnItemSelectedListener(new FontTypeListener(this));

        //做背景选择器
        textBackgroundSpinner = (Spinner) findViewById(R.id.textBackgroundSpinner);
        textBackgroundAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, textBackgroundNames);
        textBackgroundAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        textBackgroundSpinner.setAdapter(textBackgroundAdapter);
        // Uses the stored index directly as the position, relying on the one-to-one match with
        // backgroundColors.
        textBackgroundSpinner.setSelection(AppConfig.textBackgroundIndex);
        textBackgroundSpinner.setOnItemSelectedListener(new BackgroundListener(this));

        //制作繁简选择器
        chineseConversionSpinner = (Spinner) findViewById(R.id.chineseConversionSpinner);
        chineseConversionAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, chineseConversionNames);
        chineseConversionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        chineseConversionSpinner.setAdapter(chineseConversionAdapter);
        // Also a direct index, which relies on chineseConversionIndex being 0, 1 or 2 to match the
        // three names.
        chineseConversionSpinner.setSelection(AppConfig.chineseConversionIndex);
        chineseConversionSpinner.setOnItemSelectedListener(new ConversionTypeListener(this));

        aboutButton = (Button) findViewById(R.id.aboutButton);
        aboutButton.setTypeface(AppConfig.typeface);
        aboutButton.setTextColor(Color.WHITE);
        aboutButton.setOnClickListener(new AboutClickListener(this));

        recommendAppButton = (Button) findViewById(R.id.recommendAppButton);
        recommendAppButton.setTypeface(AppConfig.typeface);
        recommendAppButton.setTextColor(Color.WHITE);
        recommendAppButton.setOnClickListener(new RecommendClickListener(this));

        chinaWisdomButton = (ImageButton) findViewById(R.id.chinaWisdomImageButton);
        chinaWisdomButton.setOnClickListener(new ChinaWisdomClickListener(this));

        fourClassicalButton = (ImageButton) findViewById(R.id.fourClassicalImageButton);
        fourClassicalButton.setOnClickListener(new FourClassicalClickListener(this));

        shakeQJButton = (ImageButton) findViewById(R.id.shakeQJImageButton);
        shakeQJButton.setOnClickListener(new ShakeQJClickListener(this));

        worldFamousButton = (ImageButton) findViewById(R.id.worldFamousImageButton);
        worldFamousButton.setOnClickListener(new WorldFamousClickListener(this));

        chinaLawButton = (ImageButton) findViewById(R.id.chinaLawImageButton);
        chinaLawButton.setOnClickListener(new ChinaLawClickListener(this));

        luxunQJButton = (ImageButton) findViewById(R.id.luxunQJImageButton);
        luxunQJButton.setOnClickListener(new LuxunQJClickListener(this));

        //开始本地化
        localizeTexts();

    }

    /**
     * Converts each fixed simplified heading with the current conversionType and sets it on its
     * view. The sources are literals, so repeated calls never convert already converted text.
     */
    private void localizeTexts() {
        titleToolbar.setTitle(ChineseConverter.convert("设置", AppConfig.conversionType, getApplicationContext()));
        aboutButton.setText(ChineseConverter.convert("关于", AppConfig.conversionType, getApplicationContext()));
        recommendAppButton.setText(ChineseConverter.convert("推荐给朋友", AppConfig.conversionType, getApplicationContext()));
        lineSpaceTextView.setText(ChineseConverter.convert("行间距离选择：", AppConfig.conversionType, getApplicationContext()));
        fontSizeTextView.setText(ChineseConverter.convert("字体大小选择：", AppConfig.conversionType, getApplicationContext()));
        fontTypeTextView.setText(ChineseConverter.convert("字体类型选择：", AppConfig.conversionType, getApplicationContext()));
        backgroundTextView.setText(ChineseConverter.convert("文字背景选择：", AppConfig.conversionType, getApplicationContext()));
        conversionTextView.setText(ChineseConverter.convert("简体繁体选择：", AppConfig.conversionType, getApplicationContext()));
        moreAppTextView.setText(ChineseConverter.convert("我们的更多APP(Google Play安卓应用商店)", AppConfig.conversionType, getApplicationContext()));
    }

    //实现返回键动画效果
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // overridePendingTransition follows finish so the slide replaces the default close
            // animation. Returning true consumes the key so the default back handling does not
            // also run.
            this.finish();
            overridePendingTransition(R.anim.left_right_in, R.anim.left_right_out);
            return true;
        } else {
            // Other keys keep the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }


    //实现顶部返回键效果
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar up arrow goes through onBackPressed, not onKeyDown, so it sets the same
        // transition itself.
        if (item.getItemId() == android.R.id.home) {
            // onBackPressed finishes the activity by default; returning true marks the menu item
            // as handled.
            onBackPressed();
            overridePendingTransition(R.anim.left_right_in, R.anim.left_right_out);
            return true;
        }
        // Other menu items fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
