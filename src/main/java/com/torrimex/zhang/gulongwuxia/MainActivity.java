/*
 * Shows the current book's chapters grouped by volume, with the last-read chapter checked and
 * scrolled into view, and opens the reader through openChapter. The state lives in the
 * process-wide AppConfig: bookIndex picks the book, essayIndex is the current chapter and
 * essayIndexes keeps each book's last chapter. showBook must run after the toolbar and list view
 * are found, since it sets both. onResume copies essayIndex back into essayIndexes and writes it,
 * with the book's reading fraction, to "MyPrefsFile", so progress survives the reader and a
 * restart.
 */
package com.torrimex.zhang.gulongwuxia;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.me.kareluo.custom.toolbar.TitleToolbar;
import com.sks.demo.custom_list.list.SectionedListView;
import com.torrimex.zhang.ishareyouenjoy.AppConfig;
import com.torrimex.zhang.ishareyouenjoy.EssayPageActivity;
import com.torrimex.zhang.ishareyouenjoy.MoreActivity;
import com.zqc.opencc.android.lib.ChineseConverter;

/**
 * The chapter list of the current book, grouped by volume. It opens the reader, the book chooser
 * and the settings, and keeps each book's reading progress in the preferences.
 */
public class MainActivity extends AppCompatActivity {

    SectionedListView chapterListView;
    ChapterListAdapter chapterListAdapter;
    TitleToolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (TitleToolbar) findViewById(R.id.mainActivityToolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        chapterListView = (SectionedListView) findViewById(R.id.chapterListView);
        chapterListView.setOnItemClickListener(new ItemClickListener(this));
        showBook();
    }

    //显示当前书籍的章节，从上次阅读的章节开始
    void showBook() {
        // The chapter is restored from the chosen book's saved entry before the adapter is built,
        // so the checked row and the scroll position match it.
        AppConfig.essayIndex = AppConfig.essayIndexes.get(AppConfig.bookIndex);
        chapterListAdapter = new ChapterListAdapter(this);
        chapterListView.setAdapter(chapterListAdapter);
        // Checking the row (single-choice mode) and scrolling to it are separate: selectItem only
        // marks it, and setSelection brings it on screen.
        chapterListView.selectItem(AppConfig.essayIndex, true);
        chapterListView.setSelection(AppConfig.essayIndex);
        toolbar.setTitle(ChineseConverter.convert(AppConfig.bookTitles[AppConfig.bookIndex], AppConfig.conversionType, getApplicationContext()));
    }

    //选择书籍
    void chooseBook(int book) {
        AppConfig.bookIndex = book;
        // commit writes synchronously, so the choice is stored before the list is rebuilt; the
        // next start reads "bookIndex" back.
        getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit().putInt("bookIndex", book).commit();
        showBook();
    }

    //打开章节
    public void openChapter(int chapter, int page, float percent) {
        // onResume later saves whatever essayIndex holds as this book's progress.
        AppConfig.essayIndex = chapter;
        // The reader receives the chapter as "File", plus page and percent, all inside one Bundle
        // extra named "bundle".
        Bundle bundle = new Bundle();
        bundle.putInt("File", chapter);
        bundle.putInt("page", page);
        bundle.putFloat("percent", percent);
        Intent intent = new Intent(this, EssayPageActivity.class);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.right_left_in, R.anim.right_left_out);
    }

    //从阅读返回：保存阅读进度
    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on first show and on every return from the reader, so it saves progress
        // each time.
        int book = AppConfig.bookIndex;
        AppConfig.essayIndexes.set(book, AppConfig.essayIndex);
        chapterListView.selectItem(AppConfig.essayIndex, true);
        // The two keys use different prefixes: the chapter goes under the book title, and the
        // fraction under bookKeys.
        getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit()
                .putInt(AppConfig.bookTitles[book] + "EssayIndex", AppConfig.essayIndex)
                .putFloat(AppConfig.bookKeys[book] + "ReadingPercent", AppConfig.readingPercents.get(book))
                .commit();
        toolbar.setTitle(ChineseConverter.convert(AppConfig.bookTitles[book], AppConfig.conversionType, getApplicationContext()));
        // Rebinds the visible rows with the current AppConfig values.
        chapterListAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_books) {
            String[] titles = new String[AppConfig.bookTitles.length];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = ChineseConverter.convert(AppConfig.bookTitles[i], AppConfig.conversionType, getApplicationContext());
            }
            // The dialog's item index equals the book index, because the titles were built in
            // bookTitles order.
            new AlertDialog.Builder(this).setItems(titles, (dialog, which) -> chooseBook(which)).show();
            return true;
        } else if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, MoreActivity.class));
            overridePendingTransition(R.anim.right_left_in, R.anim.right_left_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
