package com.torrimex.zhang.gulongwuxia;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torrimex.zhang.ishareyouenjoy.AppConfig;

/**
 * Opens the tapped chapter and records it as the current book's last chapter.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivity activity;

	ItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TextView text = (TextView) view.findViewById(R.id.list_section_title1);
		String str = text.getText().toString();
		activity.chapterListView.selectItem(position, true);
		// reopening the last read chapter resumes at its saved position
		if (((Integer) AppConfig.essayIndexes.get(AppConfig.bookIndex)).intValue() == position) {
			activity.openChapter(position, 0, ((Float) AppConfig.readingPercents.get(AppConfig.bookIndex)).floatValue());
		} else {
			activity.openChapter(position, 0, 0.0f);
		}
		// Stored only after opening, so the check above still compares against the chapter read
		// before this tap.
		AppConfig.essayIndexes.set(AppConfig.bookIndex, position);
	}
}
