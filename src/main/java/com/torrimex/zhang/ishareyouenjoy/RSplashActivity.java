/*
 * Startup screen that restores reader settings from SharedPreferences into AppConfig, loads five
 * asset files per book into AppConfig's shared lists, and then starts a timer before handing over
 * to MainActivity. Loading runs synchronously inside onCreate, so the 2000 ms delay starts only
 * after every book has been read. goToMainActivity and proceedToMain both cancel the timer before
 * starting MainActivity and finishing, so a still-pending task is dropped. The canProceed flag
 * ties proceedToMain to the pause and resume callbacks: onPause clears it and onResume sets it,
 * and a call moves on to MainActivity only when it finds the flag already set.
 */
package com.torrimex.zhang.ishareyouenjoy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.torrimex.zhang.gulongwuxia.MainActivity;
import com.torrimex.zhang.gulongwuxia.R;
import com.zqc.opencc.android.lib.ConversionType;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class RSplashActivity extends Activity {

    /**
     * Delay in milliseconds between scheduling in onCreate and SplashTimerTask running.
     */
    private long delayMillis = 2000L;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Public, so code outside this class can read or set it; cleared by onPause and set by
     * onResume and proceedToMain.
     */
    public boolean canProceed = false;

    //停止定时
    synchronized private void cancelTimers() {
        // Both handles are nulled after cancelling, so a repeated call does nothing. It is
        // synchronized on this activity, as goToMainActivity is.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    //等待所有组件准备就绪
    private void proceedToMain() {
        // Works in two calls. With the flag clear, a call only sets it; a later call with the flag
        // still set cancels the timers, starts MainActivity and finishes this activity.
        if (canProceed) {
            cancelTimers();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            canProceed = true;
        }
    }

    //进入主活动
    final synchronized void goToMainActivity() {
        // Cancels first so a pending timer task cannot trigger a second start.
        cancelTimers();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    //读取所有必要数据
    private void loadPreferences() {
        // Private-mode preferences file; missing keys read as the default 0, which the checks
        // below treat as unset for lineSpace and fontSize.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        AppConfig.lineSpace = sharedPreferences.getInt("lineSpace", 0);
        AppConfig.fontSize = sharedPreferences.getInt("fontSize", 0);
        AppConfig.fontType = sharedPreferences.getInt("fontType", 0);
        AppConfig.textBackgroundIndex = sharedPreferences.getInt("textBackgroundIndex", 0);
        AppConfig.bookIndex = sharedPreferences.getInt("bookIndex", 0);
        AppConfig.chineseConversionIndex = sharedPreferences.getInt("chineseConversionTypeIndex", 0);
        // Unknown indexes fall back to NNC, but chineseConversionIndex keeps the stored value.
        if (AppConfig.chineseConversionIndex == 0) {
            AppConfig.conversionType = ConversionType.NNC;
        } else if (AppConfig.chineseConversionIndex == 1) {
            AppConfig.conversionType = ConversionType.S2TW;
        } else if (AppConfig.chineseConversionIndex == 2) {
            AppConfig.conversionType = ConversionType.S2HK;
        } else {
            AppConfig.conversionType = ConversionType.NNC;
        }

        // One entry is appended per book in bookKeys order. The lists are static, so they are
        // emptied first for a second run in the same process. The chapter index is keyed by title
        // and the percent by key, so renaming either array loses saved progress.
        final int len = AppConfig.bookKeys.length;
        AppConfig.essayIndexes.clear();
        AppConfig.readingPercents.clear();
        for (int i = 0; i < len; i++) {
            // Example: book 0 reads 苍穹神剑EssayIndex here and glcangqiongshenjianReadingPercent
            // below, each 0 when absent.
            int essayIndex = sharedPreferences.getInt(AppConfig.bookTitles[i] + "EssayIndex", 0);
            AppConfig.essayIndexes.add(essayIndex);
        }
        for (int i = 0; i < len; i++) {
            float readingPercent = sharedPreferences.getFloat(AppConfig.bookKeys[i] + "ReadingPercent", 0f);
            AppConfig.readingPercents.add(readingPercent);
        }

        // A stored or missing 0 becomes the AppConfig defaults 15 and 20; fontType needs no
        // fallback because 0 is a valid font index.
        if (AppConfig.lineSpace == 0) {
            AppConfig.lineSpace = 15;
        }
        if (AppConfig.fontSize == 0) {
            AppConfig.fontSize = 20;
        }
        AppConfig.displayMetrics = getResources().getDisplayMetrics();
        // Runs after every setting above is restored and displayMetrics is set.
        FontTypeListener.applyFontType(this);
    }

    //读取所有章节，一个章回做一个元素
    public void loadEssayTexts(int bookIndex, String filename) {
        // One element per line of the file. The list is appended to essayTexts only after the
        // whole file is read; on any exception the stack trace is printed and nothing is appended.
        ArrayList<String> texts = new ArrayList<>();
        // try-with-resources closes the reader and the asset stream on success and on failure.
        // InputStreamReader decodes with the platform default charset, which is UTF-8 on Android.
        try (InputStreamReader inputStreamReader = new InputStreamReader(getResources().getAssets().open(filename));
             BufferedReader bufReader = new BufferedReader(inputStreamReader)) {

            String line;
            while ((line = bufReader.readLine()) != null) {
                texts.add(line);
            }
            AppConfig.essayTexts.add(texts);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //读取所有章节名
    public void loadEssayTitles(int bookIndex, String filename) {
        // Same line-per-element read as loadEssayTexts, appended to essayTitles.
        ArrayList<String> titles = new ArrayList<>();
        try (InputStreamReader inputStreamReader = new InputStreamReader(getResources().getAssets().open(filename));
             BufferedReader bufReader = new BufferedReader(inputStreamReader)) {

            String line;
            while ((line = bufReader.readLine()) != null) {
                titles.add(line);
            }
            AppConfig.essayTitles.add(titles);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //读取每个大章的所有小章节
    public void loadChapterTexts(int bookIndex, String filename) {
        // Same line-per-element read, appended to chapterTexts.
        ArrayList<String> texts = new ArrayList<>();
        try (InputStreamReader inputStreamReader = new InputStreamReader(getResources().getAssets().open(filename));
             BufferedReader bufReader = new BufferedReader(inputStreamReader)) {

            String line;
            while ((line = bufReader.readLine()) != null) {
                texts.add(line);
            }
            AppConfig.chapterTexts.add(texts);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //读取每个大章的小章节数目
    public void loadChapterCounts(int bookIndex, String filename) {
        ArrayList<Integer> counts = new ArrayList<>();
        try (InputStreamReader inputStreamReader = new InputStreamReader(getResources().getAssets().open(filename));
             BufferedReader bufReader = new BufferedReader(inputStreamReader)) {
            // Only the first line is used: "3,5,2" yields [3, 5, 2]. An empty file makes line
            // null, and a blank or non-numeric field fails parseInt; both end in the catch and
            // append nothing.
            String line = bufReader.readLine();
            String[] strs = line.split(",");
            for (String str : strs) {
                counts.add(Integer.parseInt(str));
            }
            AppConfig.chapterCounts.add(counts);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //读取每个小章第一次出现的序号
    public void loadChapterIndexes(int bookIndex, String filename) {
        ArrayList<Integer> indexes = new ArrayList<>();
        try (InputStreamReader inputStreamReader = new InputStreamReader(getResources().getAssets().open(filename));
             BufferedReader bufReader = new BufferedReader(inputStreamReader)) {
            // Same comma-separated first-line format as loadChapterCounts, appended to
            // chapterIndexes.
            String line = bufReader.readLine();
            String[] strs = line.split(",");
            for (String str : strs) {
                indexes.add(Integer.parseInt(str));
            }
            AppConfig.chapterIndexes.add(indexes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        //读取用户设置
        loadPreferences();

        // 读取所有小说数据
        final int len = AppConfig.bookTitles.length;
        // The loaders append, so the static lists are emptied first; otherwise a second onCreate
        // in the same process would add every book again.
        AppConfig.essayTexts.clear();
        AppConfig.essayTitles.clear();
        AppConfig.chapterTexts.clear();
        AppConfig.chapterCounts.clear();
        AppConfig.chapterIndexes.clear();
        for (int index = 0; index < len; index++) {
            String key = AppConfig.bookKeys[index];
            String title = AppConfig.bookTitles[index];
            // Example for index 0: book/glcangqiongshenjian/苍穹神剑_essayfile.txt; the other four
            // paths differ only in suffix.
            String essayFile = "book/" + key + "/" + title + "_essayfile.txt";
            String essayTitleFile = "book/" + key + "/" + title + "_essaytitle.txt";
            String chapterFile = "book/" + key + "/" + title + "_chapter.txt";
            String chapterCountFile = "book/" + key + "/" + title + "_chaptercount.txt";
            String chapterIndexFile = "book/" + key + "/" + title + "_chapterindex.txt";
            loadEssayTexts(index, essayFile);
            loadEssayTitles(index, essayTitleFile);
            loadChapterTexts(index, chapterFile);
            loadChapterCounts(index, chapterCountFile);
            loadChapterIndexes(index, chapterIndexFile);
        }

        // Scheduled after loading; java.util.Timer runs the task on its own background thread.
        timer = new Timer();
        timerTask = new SplashTimerTask(this);
        timer.schedule(timerTask, delayMillis);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag means the next resume only sets it again rather than moving on.
        canProceed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume after onCreate the flag is false, so nothing happens here and it is
        // then set; it is true here only if something set it while paused.
        if (canProceed) {
            proceedToMain();
        }
        canProceed = true;
    }
}
