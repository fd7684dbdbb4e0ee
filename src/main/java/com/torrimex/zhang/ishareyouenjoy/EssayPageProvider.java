/*
 * Supplies page bitmaps and chapter navigation to the curl view, working almost entirely through
 * EssayPageActivity's fields: paint, pageLines, pageCount, fileIndex, toolbar and seekBar. Each
 * page is rendered into a new bitmap filled with the chosen background color and handed to the
 * page as a texture. Chapter moves update fileIndex and AppConfig.essayIndex, retitle the toolbar,
 * and call computePages to rebuild the page text.
 */
package com.torrimex.zhang.ishareyouenjoy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.torrimex.zhang.gulongwuxia.R;
import com.zqc.opencc.android.lib.ChineseConverter;

import java.io.IOException;
import java.util.ArrayList;

// Draws essay pages and handles page navigation for the curl view.
class EssayPageProvider implements CurlPageProvider {

    final EssayPageActivity activity;

    EssayPageProvider(EssayPageActivity activity) {
        this.activity = activity;
    }


    private Bitmap createPageBitmap(int width, int height, int page) {

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(AppConfig.backgroundColors[AppConfig.textBackgroundIndex]);

        // Create canvas & apply background
        Canvas canvas = new Canvas(bitmap);

        // AppConfig.fontSize is in dp and is converted to pixels for the current display; text is
        // then drawn in opaque black.
        int fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, AppConfig.fontSize, activity.getResources().getDisplayMetrics());
        activity.paint.setTextSize(fontSize);

        activity.paint.setAntiAlias(true);
        activity.paint.setARGB(0xff, 0x00, 0x00, 0x00);

        // While pageLines is null the page stays a plain background. Text layout uses the
        // activity's screenWidth and screenHeight, not the width and height passed in.
        if (activity.pageLines != null) {
            activity.drawPage(canvas, "", activity.pageLines, activity.screenWidth, activity.screenHeight, page);
        }

        return bitmap;
    }


    @Override
    public int getPageCount() {
        return activity.pageCount + 1;
    }


    @Override
    public void drawPage(CurlPage page, int width, int height, int index) {
        // The bitmap is also kept on the activity, replacing the previous page's bitmap.
        activity.pageBitmap = createPageBitmap(width, height, index);
        page.setTexture(activity.pageBitmap, 3);
        // ANDing with 0x40FFFFFF keeps the background's RGB and caps alpha to its 0x40 bit; for
        // example opaque 0xFFRRGGBB becomes 0x40RRGGBB.
        page.setColor(Color.argb(0x40, 255, 255, 255) & AppConfig.backgroundColors[AppConfig.textBackgroundIndex], 2);
    }


    @Override
    public int nextChapter() {

        // Wraps from the last chapter to the first: with 5 titles, index 4 goes to 0 and index 2
        // goes to 3. With a single title the first branch keeps the index at 0. Always returns 0.
        ArrayList<String> newFileTitles = AppConfig.essayTitles.get(AppConfig.bookIndex);
        if (activity.fileIndex == newFileTitles.size() - 1) {
            activity.fileIndex = 0;
        } else if (activity.fileIndex < newFileTitles.size() - 1 && newFileTitles.size() != 1) {
            ++activity.fileIndex;
        }
        activity.toolbar.setTitle(ChineseConverter.convert(newFileTitles.get(activity.fileIndex), AppConfig.conversionType, activity.getApplicationContext()));
        AppConfig.essayIndex = activity.fileIndex;
        // If computePages fails, the exception is only printed, and the title and indexes already
        // point at the new chapter.
        try {
            activity.computePages();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }


    @Override
    public void resetProgress() {
        activity.seekBar.setProgress(0);
        AppConfig.readingPercents.set(AppConfig.bookIndex, 0f);
    }

    @Override
    public void toggleFullscreen() {
        // The toolbar is hidden while in full screen.
        if (!AppConfig.isFullScreen) {
            // AppConfig.isFullScreen records the current state, so each call flips between the two
            // branches.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.toolbar.setVisibility(View.GONE);
            AppConfig.isFullScreen = true;
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.toolbar.setVisibility(View.VISIBLE);
            AppConfig.isFullScreen = false;
        }
    }

    @Override
    public void finishActivity() {
        activity.finish();
        // The left-to-right pair reverses the right-to-left slide used when screens are opened,
        // such as About.
        activity.overridePendingTransition(R.anim.left_right_in, R.anim.left_right_out);
    }



    @Override
    public void previousChapter() {
        // At the first chapter nothing happens; unlike nextChapter there is no wrap-around.
        if (activity.fileIndex > 0) {
            --activity.fileIndex;
            AppConfig.essayIndex = activity.fileIndex;
            // The title update is queued on the handler as code 4 instead of being set directly,
            // so it runs after this call returns.
            activity.handler.sendEmptyMessage(4);
            try {
                activity.computePages();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
