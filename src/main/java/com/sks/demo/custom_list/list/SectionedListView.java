package com.sks.demo.custom_list.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView of a SectionedAdapter in which one row, the current one, is marked.
 */
public class SectionedListView extends ListView {

	public SectionedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setChoiceMode(CHOICE_MODE_SINGLE);
	}

	/**
	 * Marks the row at position as the current one (selected true) or unmarks it.
	 */
	public void selectItem(int position, boolean selected) {
		setItemChecked(position, selected);
	}
}
