/*
 * Robolectric tests that drive the app through AppRun from its splash screen. They check the
 * chapter list against the data loaded into AppConfig and against the "MyPrefsFile" preferences
 * that MainActivity reads and writes. A test seeds the preferences it depends on before starting
 * the app, and AppConfig's statics carry over within a test. The helpers build a fresh row view
 * for a position, so the assertions see exactly what getView binds, header included.
 */
package com.torrimex.zhang.gulongwuxia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.sks.demo.custom_list.ListItem;
import com.sks.demo.custom_list.SectionStore;
import com.torrimex.zhang.ishareyouenjoy.AppConfig;
import com.torrimex.zhang.ishareyouenjoy.AppRun;
import com.torrimex.zhang.ishareyouenjoy.EssayPageActivity;
import com.torrimex.zhang.ishareyouenjoy.RSplashActivity;

import java.util.ArrayList;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChapterListTest {

    /**
     * The same file name and private mode (0) as MainActivity, so the tests can seed and read what
     * the app stores.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0);

    private View row(MainActivity main, int position) {
        // A null convertView makes the adapter inflate a new row, and SectionedAdapter.getView
        // then decides whether its header shows.
        return main.chapterListAdapter.getView(position, null, main.chapterListView);
    }

    private String title(MainActivity main, int position) {
        return ((TextView) row(main, position).findViewById(R.id.list_section_title1)).getText().toString();
    }

    private int headerVisibility(MainActivity main, int position) {
        return row(main, position).findViewById(R.id.list_section_header).getVisibility();
    }

    @Test
    public void splashLoadsSettingsAndBooksThenHandsOnToTheChapterList() throws Exception {
        // Set before the splash loads the settings; font type 2 is expected to come out as
        // songti.ttf.
        prefs.edit().putInt("fontType", 2).commit();
        AppRun.newProcess();
        RSplashActivity splash = Robolectric.buildActivity(RSplashActivity.class).setup().get();
        assertEquals(77, AppConfig.essayTexts.size());
        assertEquals(77, AppConfig.chapterIndexes.size());
        assertNotNull(AppConfig.displayMetrics);
        assertEquals("fonts/songti.ttf", shadowOf(AppConfig.typeface).getFontDescription().getFamilyName());
        Intent next = null;
        // The splash hands on from a TimerTask after a delay, so this polls every 50 ms for up to
        // 10 s.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // started again in the same process, it loads each book once, not on top of the first load
        AppRun.start();
        // The sizes staying at 77 show that a second start does not append the books again.
        assertEquals(77, AppConfig.essayTexts.size());
        assertEquals(77, AppConfig.readingPercents.size());
    }

    @Test
    public void chaptersAreListedUnderTheirVolumesInTheChosenFontAndVariant() {
        // Conversion index 1 makes the toolbar title come out in the converted variant, and font
        // type 1 gives the 18 px rows checked below.
        prefs.edit().putInt("chineseConversionTypeIndex", 1).putInt("fontType", 1).commit();
        MainActivity main = AppRun.start();
        // Book 0 has five chapters in two volumes: positions 0 to 2 fall under the first, and 3 to
        // 4 under "第二卷". Headers therefore show only at 0 and 3.
        assertEquals(5, main.chapterListAdapter.getCount());
        assertEquals("蒼穹神劍", main.toolbar.getTitle().toString());
        assertEquals(View.VISIBLE, headerVisibility(main, 0));
        assertEquals(View.GONE, headerVisibility(main, 1));
        assertEquals(View.VISIBLE, headerVisibility(main, 3));
        View row = row(main, 3);
        assertEquals("第二卷", ((TextView) row.findViewById(R.id.list_section_header)).getText().toString());
        TextView title = row.findViewById(R.id.list_section_title1);
        assertEquals("第四章", title.getText().toString());
        assertEquals(AppConfig.typeface, title.getTypeface());
        assertEquals(18f, title.getTextSize(), 0f);
    }

    @Test
    public void choosingABookStoresItAndListsItsChapters() {
        MainActivity main = AppRun.start();
        shadowOf(main).clickMenuItem(R.id.action_books);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // One dialog item per book; item 74 is then both the index stored in memory and the one
        // saved to the preferences.
        assertEquals(77, dialog.getItems().length);
        dialog.clickOnItem(74);
        assertEquals(74, AppConfig.bookIndex);
        assertEquals(74, prefs.getInt("bookIndex", 0));
        assertEquals("侠客行", main.toolbar.getTitle().toString());
        // Book 74 has a single chapter.
        assertEquals(1, main.chapterListAdapter.getCount());
        // one volume: no header
        assertEquals(View.GONE, headerVisibility(main, 0));
        // the next start reads the choice back
        AppConfig.bookIndex = 0;
        // bookIndex was reset to 0 just before, so this title can only come from the saved
        // preference.
        assertEquals("侠客行", AppRun.start().toolbar.getTitle().toString());
    }

    @Test
    public void tappingAChapterOpensTheReaderAndTheLastOneResumesAtItsFraction() {
        MainActivity main = AppRun.start();
        // The first click passes a fraction of 0. Once book 0's readingPercents is 0.5, clicking
        // chapter 2 again, now the current chapter, passes 0.5.
        main.chapterListView.performItemClick(row(main, 2), 2, 2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EssayPageActivity.class.getName(), intent.getComponent().getClassName());
        Bundle bundle = intent.getBundleExtra("bundle");
        assertEquals(2, bundle.getInt("File"));
        assertEquals(0f, bundle.getFloat("percent"), 0f);
        assertEquals(R.anim.right_left_in, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
        assertEquals(2, main.chapterListView.getCheckedItemPosition());

        AppConfig.readingPercents.set(0, 0.5f);
        main.chapterListView.performItemClick(row(main, 2), 2, 2);
        assertEquals(0.5f, shadowOf(main).getNextStartedActivity().getBundleExtra("bundle").getFloat("percent"), 0f);
    }

    @Test
    public void theChapterReachedAndItsFractionAreKeptForTheNextStart() {
        // Seeds book 0's chapter key, so the list opens with row 4 checked.
        prefs.edit().putInt("苍穹神剑EssayIndex", 4).commit();
        MainActivity main = AppRun.start();
        assertEquals(4, main.chapterListView.getCheckedItemPosition());
        main.chapterListView.performItemClick(row(main, 0), 0, 0);
        // Opens chapter 0. The reader needs a frame drawn before seeking to page 3, and the back
        // key then leaves it.
        EssayPageActivity reader = AppRun.next(main, EssayPageActivity.class);
        AppRun.drawFrame(reader);
        AppRun.seek(reader, 3);
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Pausing and resuming the list runs onResume, which saves chapter 0 and the fraction
        // under book 0's two keys.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertEquals(0, prefs.getInt("苍穹神剑EssayIndex", -1));
        assertEquals(0.6f, prefs.getFloat("glcangqiongshenjianReadingPercent", 0f), 0f);

        // A fresh start reads both values back: row 0 is checked, and the reader opens at 0.6.
        main = AppRun.start();
        assertEquals(0, main.chapterListView.getCheckedItemPosition());
        main.chapterListView.performItemClick(row(main, 0), 0, 0);
        assertEquals(0.6f, AppRun.next(main, EssayPageActivity.class).percent, 0f);
    }

    @Test
    public void sectionsGroupTheChaptersByVolumeAndPositionsMapBothWays() {
        MainActivity main = AppRun.start();
        // load rebuilds the static sections for book 0: two volumes, the second starting at
        // chapter index 3.
        SectionStore.load(0);
        ArrayList sections = SectionStore.getSections();
        assertEquals(2, sections.size());
        Pair second = (Pair) sections.get(1);
        assertEquals("第二卷", second.first);
        assertEquals("第四章", ((ListItem) ((ArrayList) second.second).get(0)).title);

        ChapterListAdapter adapter = main.chapterListAdapter;
        assertEquals("第五章", adapter.getItemAt(4).title);
        // Out-of-range lookups give null and -1. A section below range maps to position 0, and one
        // above range to 3, the first position of the last section.
        assertNull(adapter.getItemAt(5));
        assertEquals(1, adapter.getSectionForPosition(3));
        assertEquals(-1, adapter.getSectionForPosition(5));
        assertEquals(0, adapter.getPositionForSection(-1));
        assertEquals(3, adapter.getPositionForSection(9));
    }
}
