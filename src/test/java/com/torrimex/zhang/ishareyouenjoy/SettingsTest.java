/*
 * Drives the settings screen, opened from the chapter list's menu, through its spinners and
 * buttons. For each choice it checks the value committed to the shared preferences, the value held
 * in AppConfig, and what the screen then shows or starts. Changing the font type or the Chinese
 * variant finishes the screen and starts it again, so those tests pick up the new instance with
 * AppRun.next. Preferences committed before openSettings are what the app starts with, which is
 * how the tests seed saved values and the about screen's variant.
 */
package com.torrimex.zhang.ishareyouenjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.widget.Spinner;
import android.widget.TextView;

import com.torrimex.zhang.gulongwuxia.MainActivity;
import com.torrimex.zhang.gulongwuxia.R;
import com.zqc.opencc.android.lib.ConversionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * This is the app's own preferences file in private mode, read to check what a choice
     * committed and written before start-up to seed values.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0);

    /** Starts the app and opens the settings from the chapter list's menu. */
    private MoreActivity openSettings() {
        MainActivity main = AppRun.start();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        // The settings screen slides in with right_left_in, set on the chapter list, and this is
        // checked before the new screen is taken.
        assertEquals(R.anim.right_left_in, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
        return AppRun.next(main, MoreActivity.class);
    }

    private void choose(MoreActivity more, int spinner, int position) {
        ((Spinner) more.findViewById(spinner)).setSelection(position, false);
        // Passing false sets the spinner without animation; the idle that follows lets the queued
        // selection callback run, so the choice is saved before any assertion.
        AppRun.idle();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int selected(MoreActivity more, int spinner) {
        return ((Spinner) more.findViewById(spinner)).getSelectedItemPosition();
    }

    /**
     * Leaving a screen must set both halves of the slide: left_right_in for the screen that comes
     * back and left_right_out for the one that goes.
     */
    private void assertLeftWithTheSlide(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.left_right_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.left_right_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void fontSizeAndLineSpacingAreSavedAndLayOutTheReadersPages() {
        MoreActivity more = openSettings();
        choose(more, R.id.fontSizeSpinner, 2);
        // Position 2 of the font-size spinner saves 24, and position 0 of the line-spacing spinner
        // saves 10.
        choose(more, R.id.lineSpaceSpinner, 0);
        assertEquals(24, prefs.getInt("fontSize", 0));
        assertEquals(10, prefs.getInt("lineSpace", 0));
        // A second start reads the saved 24 and 10, and 342 / 34 rounds down to 10 lines a page.
        MainActivity main = AppRun.start();
        main.openChapter(0, 0, 0f);
        // (392 - 50) / (24 + 10)
        assertEquals(10, AppRun.next(main, EssayPageActivity.class).linesPerPage);
    }

    @Test
    public void backgroundColourIsSavedAndPaintsTheScreen() {
        MoreActivity more = openSettings();
        choose(more, R.id.textBackgroundSpinner, 3);
        assertEquals(3, prefs.getInt("textBackgroundIndex", 0));
        // The colour is read back from the screen's root layout, which is painted with
        // AppConfig.backgroundColors at the saved index.
        assertEquals(AppConfig.backgroundColors[3], ((ColorDrawable) more.findViewById(R.id.settingRelativeLayout).getBackground()).getColor());
    }

    @Test
    public void fontTypeIsSavedAndTheScreenRestartsInIt() {
        MoreActivity more = openSettings();
        choose(more, R.id.fontTypeSpinner, 3);
        assertEquals(3, prefs.getInt("fontType", 0));
        // Position 3 is the font file fonts/simkai.ttf, which ShadowTypeface records as the family
        // name; the screen then finishes, and its restarted copy draws its labels in the new
        // AppConfig.typeface.
        assertEquals("fonts/simkai.ttf", shadowOf(AppConfig.typeface).getFontDescription().getFamilyName());
        assertTrue(more.isFinishing());
        MoreActivity again = AppRun.next(more, MoreActivity.class);
        assertEquals(AppConfig.typeface, ((TextView) again.findViewById(R.id.lineSpaceTextView)).getTypeface());
    }

    @Test
    public void chineseVariantIsSavedAndTheScreenRestartsInIt() {
        MoreActivity more = openSettings();
        choose(more, R.id.chineseConversionSpinner, 1);
        assertEquals(1, prefs.getInt("chineseConversionTypeIndex", 0));
        // Position 1 is the S2TW conversion, so the restarted screen shows its line-spacing label
        // in Taiwan traditional.
        assertEquals(ConversionType.S2TW, AppConfig.conversionType);
        assertTrue(more.isFinishing());
        MoreActivity again = AppRun.next(more, MoreActivity.class);
        assertEquals("行間距離選擇：", text(again, R.id.lineSpaceTextView));
    }

    @Test
    public void aboutShowsItsTextsInTheChosenVariantAndBackLeavesWithTheSlide() {
        // Index 2, committed before start-up, picks the S2HK conversion for the about screen's
        // texts.
        prefs.edit().putInt("chineseConversionTypeIndex", 2).commit();
        MoreActivity more = openSettings();
        more.findViewById(R.id.aboutButton).performClick();
        assertEquals(R.anim.right_left_in, shadowOf(more).getPendingTransitionEnterAnimationResourceId());
        AboutActivity about = AppRun.next(more, AboutActivity.class);
        assertEquals("關於", about.aboutActivityToolbar.getTitle().toString());
        assertEquals("版本：1.6.0", text(about, R.id.aboutVersionTextView));
        assertEquals("更新日期：2017.04.16", text(about, R.id.aboutUpdateDateTextView));
        assertEquals("Copyright © 2015-2017", text(about, R.id.aboutCopyrighTextView));
        about.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertLeftWithTheSlide(about);

        // The settings screen stays open under the about screen, so it is reused to open about a
        // second time and cover Up as well as back.
        more.findViewById(R.id.aboutButton).performClick();
        about = AppRun.next(more, AboutActivity.class);
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertLeftWithTheSlide(about);
    }

    @Test
    public void backAndUpLeaveTheSettingsWithTheSlide() {
        MoreActivity more = openSettings();
        more.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertLeftWithTheSlide(more);
        more = openSettings();
        shadowOf(more).clickMenuItem(android.R.id.home);
        assertLeftWithTheSlide(more);
    }

    @Test
    public void recommendSendsTheAppsStoreLinkToAFriend() {
        MoreActivity more = openSettings();
        more.findViewById(R.id.recommendAppButton).performClick();
        Intent send = AppRun.chosen(more);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.example.gulongwuxia"));
    }

    @Test
    public void eachMoreAppsButtonOpensItsStorePage() {
        MoreActivity more = openSettings();
        int[] buttons = {R.id.chinaWisdomImageButton, R.id.fourClassicalImageButton, R.id.worldFamousImageButton,
                R.id.chinaLawImageButton, R.id.shakeQJImageButton, R.id.luxunQJImageButton};
        String[] apps = {"chinawisdom", "fourclassical", "worldfamous", "chinalaw", "shakeqj", "luxunqj"};
        for (int i = 0; i < buttons.length; i++) {
            more.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the started intents off in order, so each pass reads
            // the intent from its own click.
            Intent view = shadowOf(more).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // Each button's link is the store page address ending in the app id at the same index
            // of the list.
            assertEquals("https://play.google.com/store/apps/details?id=com.example." + apps[i], view.getDataString());
        }
    }

    @Test
    public void theSpinnersShowTheSavedValuesAndOthersAsTheLastOrFirstChoice() {
        // One saved value is seeded for every spinner, and each spinner must come up at the
        // position holding it: 28 and 30 both sit at position 3.
        prefs.edit().putInt("fontSize", 28).putInt("lineSpace", 30).putInt("fontType", 3)
                .putInt("textBackgroundIndex", 4).putInt("chineseConversionTypeIndex", 2).commit();
        MoreActivity more = openSettings();
        assertEquals(3, selected(more, R.id.fontSizeSpinner));
        assertEquals(3, selected(more, R.id.lineSpaceSpinner));
        assertEquals(3, selected(more, R.id.fontTypeSpinner));
        assertEquals(4, selected(more, R.id.textBackgroundSpinner));
        assertEquals(2, selected(more, R.id.chineseConversionSpinner));

        // Size and spacing of 40 come up at the last position, 4, while a font type of 9 comes up
        // at the first position.
        prefs.edit().putInt("fontSize", 40).putInt("lineSpace", 40).putInt("fontType", 9).commit();
        more = openSettings();
        assertEquals(4, selected(more, R.id.fontSizeSpinner));
        assertEquals(4, selected(more, R.id.lineSpaceSpinner));
        assertEquals(0, selected(more, R.id.fontTypeSpinner));
        // the last choices stand for 40
        assertEquals(40, AppConfig.fontSize);
        assertEquals(40, AppConfig.lineSpace);
    }
}
