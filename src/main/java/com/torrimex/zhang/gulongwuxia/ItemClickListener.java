/*
 * Handles a tap on a chapter row. It highlights the row and opens the chapter, at the saved
 * percent if it was the book's last read chapter and at the start otherwise, then records it as
 * last read.
 */
package com.torrimex.zhang.gulongwuxia;

import android.view.View;
import android.widget.AdapterView;

import com.torrimex.zhang.ishareyouenjoy.AppConfig;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivity activity;

	ItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.chapterListView.selectItem(position, true);
		// reopening the last read chapter resumes at its saved position
		if (AppConfig.essayIndexes.get(AppConfig.bookIndex) == position) {
			activity.openChapter(position, 0, AppConfig.readingPercents.get(AppConfig.bookIndex));
		} else {
			activity.openChapter(position, 0, 0.0f);
		}
		// This is stored only after the comparison above, so the check still sees the previously
		// read chapter.
		AppConfig.essayIndexes.set(AppConfig.bookIndex, position);
	}
}
