/*
 * Shows one chapter of the current book as paged text in a CurlView. computePages reads the
 * chapter from assets through loadChapterText and wraps it with splitLines into lines that fit the
 * screen width. From these it derives the lines per page and the last page index. drawPage paints
 * one page's lines and a centered footer, moves the seek bar, and uses flipState and pendingFlip
 * to decide when to write the reading percent into AppConfig.readingPercents. A user drag on the
 * seek bar jumps the curl view to that page, and the menu shares the chapter, opens a feedback
 * mail or goes back.
 */
package com.torrimex.zhang.ishareyouenjoy;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.me.kareluo.custom.toolbar.TitleToolbar;
import com.torrimex.zhang.gulongwuxia.R;
import com.zqc.opencc.android.lib.ChineseConverter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;

public class EssayPageActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    int fileIndex = 0;
    public int lineHeight;
    public int linesPerPage;
    public int pageIndex;
    public float percent;
    /**
     * Zero-based index of the last page, not the number of pages; the footer shows pageCount + 1
     * as the total.
     */
    public int pageCount;
    int pageStart;
    int pageEnd;
    Bitmap pageBitmap;
    TitleToolbar toolbar;
    SeekBar seekBar;
    CurlView curlView;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    String text;
    /**
     * Flags changed only by drawPage to decide when the reading percent is saved; onCreate also
     * sets flipState to 0 after loading.
     */
    public int flipState = 0;
    public int pendingFlip = 0;
    /**
     * The page drawn last; drawPage compares the new page with it to tell a forward move from a
     * backward one.
     */
    public int lastPageIndex = 0;
    /**
     * Pixel origin of the first text line, giving its left edge and baseline; both are set from
     * dips in onCreate.
     */
    public int textLeft = 0;
    public int textTop = 0;
    Handler handler = new EssayHandler(this);
    int screenWidth;
    int screenHeight;
    String[] pageLines;

    private AdView adView;

    /**
     * Converts with the system density and truncates: 40dp at density 2.75 gives 110px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * displayMetrics.density);
    }

    public void computePages() throws IOException {
        this.text = loadChapterText(this.fileIndex);
        if (this.text != null) {
            // The wrap width leaves 40dp of horizontal margin. splitLines also sets the paint's
            // text size, which the line height below reads, so it must run first.
            this.pageLines = splitLines(this.text, this.screenWidth - dpToPx(40));
        }
        this.lineHeight = ((int) this.paint.getTextSize()) + dpToPx(AppConfig.lineSpace);
        // screenHeight already lacks 78dp from onCreate; another 50dp, the same as textTop, is
        // subtracted before dividing by the line height.
        this.linesPerPage = (this.screenHeight - dpToPx(50)) / this.lineHeight;
        // pageCount ends as the last page index. With 15 lines per page, 45 lines give 3 minus 1
        // for the exact fit, so pages 0 to 2; 46 lines give 3, so pages 0 to 3.
        this.pageCount = this.pageLines.length / this.linesPerPage;
        if (this.pageLines.length % this.linesPerPage == 0) {
            this.pageCount--;
        }
        // The seek bar spans 0..pageCount, one step per page, and progress and lastPageIndex
        // restart at the first page.
        this.seekBar.setMax(this.pageCount);
        this.seekBar.setProgress(0);
        this.lastPageIndex = 0;
    }

    public void drawPage(Canvas canvas, String strChapterFile, String[] chapterText, int width, int height, int pageIndex) {
        this.pageIndex = pageIndex;
        // The page covers lines from pageIndex*linesPerPage up to the next page's start, clamped
        // for a shorter last page.
        this.pageStart = (this.pageIndex * this.linesPerPage);
        this.pageEnd = (this.pageStart + this.linesPerPage);
        if (this.pageEnd > chapterText.length) {
            this.pageEnd = chapterText.length;
        }
        // y is each line's baseline; it starts at textTop and steps by lineHeight.
        int y = this.textTop;
        for (int i = this.pageStart; i < this.pageEnd; i++) {
            try {
                canvas.drawText(chapterText[i], this.textLeft, y, this.paint);
                y += this.lineHeight;
            } catch (Exception e) {
                this.pageIndex--;
            }
        }
        // The footer shows a one-based page number over pageCount + 1 total pages.
        String page_info_text = "---第" + (this.pageIndex + 1) + "/" + (this.pageCount + 1) + "页---";
        page_info_text = ChineseConverter.convert(page_info_text, AppConfig.conversionType, getApplicationContext());
        float[] widths = new float[page_info_text.length()];
        int fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14F, getResources().getDisplayMetrics());
        // The footer is measured and drawn at 14dip, and the chapter text's size is put back after it.
        float textSize = paint.getTextSize();
        paint.setTextSize(fontSize);
        paint.getTextWidths(page_info_text, widths);
        float textWidth = 0;
        for(int i=0;i<widths.length;i++)
            textWidth = textWidth + widths[i];

        // page number centered at the bottom
        canvas.drawText(page_info_text, ((float) (this.screenWidth-textWidth)/2), this.screenHeight - 4, this.paint);
        paint.setTextSize(textSize);
        // Progress through the chapter is pageIndex over the last page index. Page 3 with
        // pageCount 9 gives about 0.333, which onCreate rounds back to page 3.
        float progress = ((float) this.pageIndex) / ((float) this.pageCount);
        // On a forward move the seek bar shows this page. The percent is saved when flipState is 0
        // or 2, and flipState advances from 0 to 1 and from 1 to 2.
        if (this.pageIndex > this.lastPageIndex) {
            this.seekBar.setProgress(this.pageIndex);
            if (this.flipState == 0 || this.flipState == 2) {
                AppConfig.readingPercents.set(AppConfig.bookIndex, progress);
                if (this.flipState == 0) {
                    this.flipState = 1;
                }
            } else if (this.flipState == 1) {
                this.flipState = 2;
            }
        } else if (this.pageIndex < this.lastPageIndex) {
            this.seekBar.setProgress(this.pageIndex + 1);
            float nextPageProgress = ((float) (this.pageIndex + 1)) / ((float) this.pageCount);
            if (this.flipState == 1) {
                if (this.pendingFlip == 0) {
                    this.pendingFlip = 1;
                } else {
                    AppConfig.readingPercents.set(AppConfig.bookIndex, nextPageProgress);
                }
            } else if (this.pendingFlip == 1) {
                AppConfig.readingPercents.set(AppConfig.bookIndex, nextPageProgress);
            } else {
                this.pendingFlip = 0;
            }
        }
        // Remembered so the next draw can tell direction; redrawing the same page changes neither
        // the seek bar nor the saved percent.
        this.lastPageIndex = this.pageIndex;
    }

    public String[] splitLines(String text, int maxWidth) {
        // Every later measure and draw uses the paint size set here from AppConfig.fontSize in
        // dips.
        int fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, AppConfig.fontSize, getResources().getDisplayMetrics());
        this.paint.setTextSize(fontSize);
        Vector<String> lineVector = new Vector<>();
        int totalTextLength = text.length();
        int beginPosition = 0;
        int endPosition = 0;
        int currentLineWidth = 0;

        // When checked, currentLineWidth holds the width of characters
        // beginPosition..endPosition-1, so the over-width test sees the line before the current
        // character is added.
        while (endPosition < totalTextLength) {
            // a line feed ends a line
            if (text.charAt(endPosition) == '\n') {
                lineVector.addElement(text.substring(beginPosition, endPosition));
                beginPosition = endPosition + 1;
                currentLineWidth = 0;
            } else if (currentLineWidth > maxWidth) {
                // too wide: break before the previous character and measure again from there
                lineVector.addElement(text.substring(beginPosition, endPosition - 1));
                beginPosition = endPosition - 1;
                // The endPosition++ at the end of the loop lands back on beginPosition.
                endPosition = beginPosition - 1;
                currentLineWidth = 0;
            } else {
                float[] widths = new float[1];
                String strChar = String.valueOf(text.charAt(endPosition));
                paint.getTextWidths(strChar, widths);
                currentLineWidth += widths[0];
            }

            // If adding the final character just made the line too wide, the line is cut before
            // that character, and it alone becomes the last line.
            if (endPosition == text.length() - 1 && currentLineWidth > maxWidth) {
                lineVector.addElement(text.substring(beginPosition, endPosition));
                beginPosition = endPosition;
                currentLineWidth = 0;
            }

            endPosition++;
        }

        // Everything from beginPosition on is the last line. Text ending in a line feed gets an
        // empty last line, and empty text yields one empty line.
        lineVector.addElement(text.substring(beginPosition));

        // The lines are copied out of the Vector into a plain array for callers.
        String[] lines = new String[lineVector.size()];
        int i = 0;
        for (int j = lines.length; i < j; ++i) {
            lines[i] = lineVector.elementAt(i);
        }

        return lines;
    }

    public String loadChapterText(int chapterIndex) throws IOException {
        ArrayList<String> chapterFileNameList = AppConfig.essayTexts.get(AppConfig.bookIndex);
        String strChapterFile = chapterFileNameList.get(chapterIndex);
        InputStreamReader localInputStreamReader = new InputStreamReader(getResources().getAssets().open(
                "book/" + AppConfig.bookKeys[AppConfig.bookIndex] + "/" + strChapterFile + ".txt"));
        BufferedReader localBufferedReader = new BufferedReader(localInputStreamReader);
        StringBuffer localStringBuffer = new StringBuffer();
        String strLine = null;
        boolean isFirstLine = true;
        // Each line is converted first. It is then joined with a line feed before every line but
        // the first, whether or not it starts with two spaces, so the result has no leading or
        // trailing line feed.
        while ((strLine = localBufferedReader.readLine()) != null) {
            strLine = ChineseConverter.convert(strLine, AppConfig.conversionType, getApplicationContext());
            if (strLine.startsWith("  ")) {
                if (isFirstLine) {
                    isFirstLine = false;
                } else {
                    localStringBuffer.append("\n");
                }
            } else if (isFirstLine) {
                isFirstLine = false;
            } else {
                localStringBuffer.append("\n");
            }
            localStringBuffer.append(strLine);
        }
        localInputStreamReader.close();
        localBufferedReader.close();
        return localStringBuffer.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_essay_page);
        this.toolbar = (TitleToolbar) findViewById(R.id.essayPageActivityToolbar);
        this.toolbar.setTitle("");
        setSupportActionBar(this.toolbar);
        this.curlView = (CurlView) findViewById(R.id.essayPageCurlView);
        this.curlView.setPageProvider(new EssayPageProvider(this));
        this.curlView.setResetListener(new ViewResetListener(this));
        this.seekBar = (SeekBar) findViewById(R.id.essayPageSeekBar);
        this.seekBar.setOnSeekBarChangeListener(this);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getWindow().getDecorView().setBackgroundColor(AppConfig.backgroundColors[AppConfig.textBackgroundIndex]);
        // The caller passes the chapter index, page and percent in a bundle stored under "bundle";
        // the curl view is later positioned from the percent.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        this.fileIndex = bundle.getInt("File");
        this.pageIndex = bundle.getInt("page");
        this.percent = bundle.getFloat("percent");
        this.lastPageIndex = this.pageIndex;
        this.paint.setTypeface(AppConfig.typeface);
        // Screen size comes from the shared display metrics, and 78dp of height is removed; the
        // page view is later sized to this reduced height.
        this.screenWidth = AppConfig.displayMetrics.widthPixels;
        this.screenHeight = AppConfig.displayMetrics.heightPixels;
        this.screenHeight -= dpToPx(78);
        this.textLeft = dpToPx(25);
        this.textTop = dpToPx(50);
        try {
            // computePages measures with the typeface and screen size set above, so it must come
            // after them.
            computePages();
            this.flipState = 0;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Restores the saved position: pageCount 9 and percent 0.42 give round(3.78), which is
        // page 4.
        int percentPage = Math.round(this.pageCount * this.percent);
        this.curlView.setCurrentPage(percentPage);
        this.curlView.setBackgroundColor(-4144960);
        // The page view gets exactly the reduced height that the pagination was computed for.
        this.curlView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.screenHeight));
        this.seekBar.setProgress(percentPage);
        ArrayList<String> chapterFileName = AppConfig.essayTitles.get(AppConfig.bookIndex);
        this.toolbar.setTitle(ChineseConverter.convert(chapterFileName.get(this.fileIndex), AppConfig.conversionType, getApplicationContext()));

        // Along with the hidden toolbar, full screen matches AppConfig.isFullScreen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.toolbar.setVisibility(View.GONE);
        AppConfig.isFullScreen = true;

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        this.adView = (AdView) this.findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();

        this.adView.loadAd(adRequest);
        // Raised above its siblings so the banner draws over the page view.
        this.adView.bringToFront();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.essay_page_menu, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        overridePendingTransition(R.anim.left_right_in, R.anim.left_right_out);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            String shareText;
            // The shared text is cut to its first 2048 characters plus an ellipsis; a line
            // promoting the app is appended either way, and the whole text is converted.
            if (text.length() > 2048) {
                shareText = text.substring(0, 2048) + "...\r\n\r\n“古龙金庸武侠”APP Google Play市场链接：https://play.google.com/store/apps/details?id=com.example.gulongwuxia";
            } else {
                shareText = text + "\n\r\n“古龙金庸武侠”APP Google Play市场链接：https://play.google.com/store/apps/details?id=com.example.gulongwuxia";
            }
            intent.putExtra(Intent.EXTRA_SUBJECT, ChineseConverter.convert("推荐“古龙金庸武侠”安卓手机版本电子书", AppConfig.conversionType, getApplicationContext()));
            intent.putExtra(Intent.EXTRA_TEXT, ChineseConverter.convert(shareText, AppConfig.conversionType, getApplicationContext()));
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, ChineseConverter.convert("精彩章节分享给朋友", AppConfig.conversionType, getApplicationContext())));
        } else if (id == R.id.action_correct) {
            String[] recipients = new String[] { "feedback@mail.example" };
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("plain/text");
            intent.putExtra(Intent.EXTRA_EMAIL, recipients);
            intent.putExtra(Intent.EXTRA_SUBJECT, "“古龙金庸武侠”安卓APP意见反馈");
            intent.putExtra(Intent.EXTRA_TEXT, "请写下您的建议或者遇到的问题");
            startActivity(Intent.createChooser(intent, "意见反馈"));
        } else if (id == android.R.id.home) {
            onBackPressed();
            overridePendingTransition(R.anim.left_right_in, R.anim.left_right_out);
            return true;
        }
        // Share and feedback fall through to here after starting their chooser.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The curl view is paused along with the activity.
        this.curlView.onPause();
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        // Only user drags move the curl view. The setProgress calls in drawPage and computePages
        // arrive with fromUser false, so drawing never triggers another page change.
        if (fromUser) {
            this.curlView.setCurrentPage(progress);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counterpart of onPause, resuming the curl view with the activity.
        this.curlView.onResume();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
    }
}
