/*
 * Drives the reader screen under Robolectric: each test starts the app, opens a chapter from the
 * chapter list and draws one frame so the page is laid out. It then feeds drags, seek-bar jumps,
 * taps, keys or menu clicks, and checks the reader's fields, the shared AppConfig state, and the
 * intents or animations left behind. Preferences that must shape start-up are committed before
 * AppRun.start, while AppConfig fields are overwritten only after it, since start-up fills them.
 * In the worked numbers pageCount is the last page's index, so six pages give 5.
 */
package com.torrimex.zhang.ishareyouenjoy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.torrimex.zhang.gulongwuxia.MainActivity;
import com.torrimex.zhang.gulongwuxia.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    /**
     * This is the preferences file the app reads, opened in private mode (0), so values committed
     * here before AppRun.start are the ones the app starts with.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0);

    /** Opens the reader from the chapter list on the given chapter of the first book, its page drawn. */
    private EssayPageActivity open(MainActivity main, int chapter) {
        main.openChapter(chapter, 0, 0f);
        EssayPageActivity reader = AppRun.next(main, EssayPageActivity.class);
        // Drawing a frame gives the curl view its size, and the page layout and pageBitmap checked
        // by the tests depend on that size.
        AppRun.drawFrame(reader);
        return reader;
    }

    private void flipForward(EssayPageActivity reader) {
        // The drag runs from 0.8 to 0.2 across at mid height, right to left, which turns to the
        // next page; flipBack mirrors it.
        AppRun.swipe(reader, 0.8f, 0.5f, 0.2f, 0.5f);
    }

    private void flipBack(EssayPageActivity reader) {
        AppRun.swipe(reader, 0.2f, 0.5f, 0.8f, 0.5f);
    }

    @Test
    public void theChapterIsLaidOutInPagesEachDrawnWithItsFooter() {
        EssayPageActivity reader = open(AppRun.start(), 0);
        // 50 paragraphs of one line; (392 - 50) / (20 + 15) = 9 lines a page
        assertEquals(9, reader.linesPerPage);
        // At 9 lines a page, 50 lines need 6 pages, numbered 0 to 5, so the last index is 5.
        assertEquals(5, reader.pageCount);
        assertEquals(0, reader.pageIndex);
        // the page is drawn at the curl view's size, for which it was laid out, not the page rect's 80%
        Bitmap page = reader.pageBitmap;
        assertEquals(reader.curlView.getWidth(), page.getWidth());
        assertEquals(reader.curlView.getHeight(), page.getHeight());
        // A corner pixel shows the background colour at index 0, the default choice.
        assertEquals(AppConfig.backgroundColors[0], page.getPixel(1, 1));

        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        reader.drawPage(canvas, "", reader.pageLines, 0, 0, 5);
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(6, drawn.getTextHistoryCount());
        assertEquals(reader.pageLines[45], drawn.getDrawnTextEvent(0).text);
        assertEquals("---第6/6页---", drawn.getDrawnTextEvent(5).text);
        // The footer's baseline must stay inside the bitmap's height, or it would fall off the
        // page.
        assertTrue(drawn.getDrawnTextEvent(5).y < page.getHeight());
        // the next page's text is drawn at the chapter's 20dip again, not at the footer's 14dip
        assertEquals(20f, reader.paint.getTextSize(), 0f);
    }

    @Test
    public void aDragFlipsThePageAndTheSeekBarAndSavedFractionFollow() {
        EssayPageActivity reader = open(AppRun.start(), 0);
        flipForward(reader);
        assertEquals(1, reader.pageIndex);
        assertEquals(1, reader.seekBar.getProgress());
        // The saved fraction is the page index over the last index: 1 / 5 = 0.2.
        assertEquals(0.2f, AppConfig.readingPercents.get(0), 0f);
        flipBack(reader);
        assertEquals(0, reader.pageIndex);
    }

    @Test
    public void theSeekBarJumpsToAPage() {
        EssayPageActivity reader = open(AppRun.start(), 0);
        AppRun.seek(reader, 3);
        assertEquals(3, reader.pageIndex);
        assertEquals(3, reader.seekBar.getProgress());
    }

    @Test
    public void flippingPastTheLastPageOpensTheNextChapterAndTheLastWrapsToTheFirst() {
        // Index 1 selects the S2TW conversion, and it is committed before start-up so the app
        // reads it.
        prefs.edit().putInt("chineseConversionTypeIndex", 1).commit();
        MainActivity main = AppRun.start();
        // The title is set after start-up, which loads the titles, and is written in simplified
        // script so the later assertion shows the reader converting it.
        AppConfig.essayTitles.get(0).set(1, "第二章 江湖路远");
        EssayPageActivity reader = open(main, 0);
        // Page 5 is this chapter's last, so the next forward flip runs past the end.
        AppRun.seek(reader, 5);
        flipForward(reader);
        assertEquals(1, reader.fileIndex);
        assertEquals(0, reader.pageIndex);
        assertEquals(1, AppConfig.essayIndex);
        // The fraction saved at index 0 drops back to 0 once the flip has moved on to the next
        // chapter's first page.
        assertEquals(0f, AppConfig.readingPercents.get(0), 0f);
        // its title converted as the reader's first title is
        assertEquals("第二章 江湖路遠", reader.toolbar.getTitle().toString());

        // Flipping forward from chapter 4 is expected to land on chapter 0, so the chapter order
        // wraps round.
        reader = open(main, 4);
        flipForward(reader);
        assertEquals(0, reader.fileIndex);
    }

    @Test
    public void flippingBackBeforeTheFirstPageOpensThePreviousChapter() {
        EssayPageActivity reader = open(AppRun.start(), 3);
        flipBack(reader);
        // Idling lets the work queued by the flip run, so the title and indexes are read only
        // after the previous chapter is in place.
        AppRun.idle();
        assertEquals("第三章", reader.toolbar.getTitle().toString());
        assertEquals(2, reader.fileIndex);
        assertEquals(2, AppConfig.essayIndex);
        assertEquals(0, reader.pageIndex);
    }

    @Test
    public void aTapInTheMiddleTogglesFullScreen() {
        EssayPageActivity reader = open(AppRun.start(), 0);
        // The reader opens full screen with its toolbar hidden; a tap at the centre with no
        // movement shows the toolbar and clears the window's FLAG_FULLSCREEN bit.
        assertEquals(View.GONE, reader.toolbar.getVisibility());
        AppRun.swipe(reader, 0.5f, 0.5f, 0.5f, 0.5f);
        assertEquals(View.VISIBLE, reader.toolbar.getVisibility());
        assertFalse(AppConfig.isFullScreen);
        assertEquals(0, reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppRun.swipe(reader, 0.5f, 0.5f, 0.5f, 0.5f);
        assertEquals(View.GONE, reader.toolbar.getVisibility());
        // a tap at the side does nothing
        AppRun.swipe(reader, 0.1f, 0.5f, 0.1f, 0.5f);
        assertEquals(View.GONE, reader.toolbar.getVisibility());
    }

    @Test
    public void aDownwardSwipeBackAndUpLeaveWithTheSlide() {
        MainActivity main = AppRun.start();
        EssayPageActivity reader = open(main, 0);
        // A downward drag from 0.1 to 0.9 of the height finishes the reader with the left_right_in
        // enter animation; back instead sets left_right_out as the exit animation, and Up sets
        // left_right_in again.
        AppRun.swipe(reader, 0.5f, 0.1f, 0.5f, 0.9f);
        assertTrue(reader.isFinishing());
        assertEquals(R.anim.left_right_in, shadowOf(reader).getPendingTransitionEnterAnimationResourceId());

        // Each case opens a fresh reader, because the previous one is finishing.
        reader = open(main, 0);
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(reader.isFinishing());
        assertEquals(R.anim.left_right_out, shadowOf(reader).getPendingTransitionExitAnimationResourceId());

        reader = open(main, 0);
        shadowOf(reader).clickMenuItem(android.R.id.home);
        assertTrue(reader.isFinishing());
        assertEquals(R.anim.left_right_in, shadowOf(reader).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void shareSendsTheChapterCutAt2048CharactersWithTheStoreLink() {
        prefs.edit().putInt("chineseConversionTypeIndex", 1).commit();
        MainActivity main = AppRun.start();
        EssayPageActivity reader = open(main, 0);
        shadowOf(reader).clickMenuItem(R.id.action_share);
        String text = AppRun.chosen(reader).getStringExtra(Intent.EXTRA_TEXT);
        // Chapter 0 is longer than 2048 characters, so the shared text is its first 2048 followed
        // by "...", then the app name in traditional script (index 1 committed before start-up),
        // with the store link last.
        assertTrue(text.startsWith(reader.text.substring(0, 2048) + "..."));
        assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=com.example.gulongwuxia"));
        assertTrue(text.contains("「古龍金庸武俠」"));

        reader = open(main, 1);
        shadowOf(reader).clickMenuItem(R.id.action_share);
        // Chapter 1 fits within the limit, so it is sent whole and followed by a line feed instead
        // of the ellipsis.
        assertTrue(AppRun.chosen(reader).getStringExtra(Intent.EXTRA_TEXT).startsWith(reader.text + "\n"));
    }

    @Test
    public void feedbackOpensAMailToTheFeedbackAddress() {
        EssayPageActivity reader = open(AppRun.start(), 0);
        shadowOf(reader).clickMenuItem(R.id.action_correct);
        assertArrayEquals(new String[]{"feedback@mail.example"}, AppRun.chosen(reader).getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void thePageCountFollowsFontSizeAndLineSpacing() throws Exception {
        EssayPageActivity reader = open(AppRun.start(), 0);
        // Writing AppConfig directly and calling computePages lays the open chapter out again
        // without going through the settings screen.
        AppConfig.fontSize = 24;
        AppConfig.lineSpace = 10;
        reader.computePages();
        // 342 / 34 = 10 lines a page: 50 lines fill pages 0 to 4 exactly
        assertEquals(4, reader.pageCount);
        // With spacing 15 a line takes 24 + 15 = 39, so 342 / 39 gives 8 lines a page; 50 lines
        // then need 7 pages, numbered 0 to 6, so pageCount is 6.
        AppConfig.lineSpace = 15;
        reader.computePages();
        assertEquals(6, reader.pageCount);
    }
}
