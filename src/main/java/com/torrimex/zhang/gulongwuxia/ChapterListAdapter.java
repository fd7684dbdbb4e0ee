/*
 * Presents the current book's chapters as one flat, sectioned list. The section pairs come from
 * SectionStore, each holding a title and its items, and every position method walks them, adding
 * up sizes, to map a flat position to an item or a section. Rows are recycled and styled with the
 * shared typeface, at a size chosen by font type, and their titles are passed through
 * ChineseConverter with the configured conversion type.
 */
package com.torrimex.zhang.gulongwuxia;

import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sks.demo.custom_list.ListItem;
import com.sks.demo.custom_list.SectionStore;
import com.sks.demo.custom_list.list.SectionedAdapter;
import com.torrimex.zhang.ishareyouenjoy.AppConfig;
import com.zqc.opencc.android.lib.ChineseConverter;

import java.util.ArrayList;

class ChapterListAdapter extends SectionedAdapter {
	final MainActivity activity;
	ArrayList<Pair<String, ArrayList<ListItem>>> sections;
	int currentSection = 0;

	public ChapterListAdapter(MainActivity activity) {
		this.activity = activity;
		// The store is loaded for AppConfig.bookIndex first, so the sections read on the next line
		// belong to the current book.
		SectionStore.load(AppConfig.bookIndex);
		sections = SectionStore.getSections();
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		View view;
		// A null convertView means there is no row to recycle, so a new one is inflated; otherwise
		// the old row is restyled and given a new title.
		if (convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			view = inflater.inflate(R.layout.item_composer_single, null);
		} else
			view = convertView;
		TextView text = (TextView) view
				.findViewById(R.id.list_section_title1);
		text.setTypeface(AppConfig.typeface);
		// Font types 4 and 5 get 20dip text, and every other type gets 18dip.
		if ((AppConfig.fontType == 4) || (AppConfig.fontType == 5)) {
			text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		} else
			text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		text.setText(ChineseConverter.convert(getItemAt(position).title, AppConfig.conversionType, activity.getApplicationContext()));
		return view;
	}

	@Override
	protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
		// Both branches set the header text and typeface; only the visibility differs.
		if (displaySectionHeader) {
			view.findViewById(R.id.list_section_header).setVisibility(View.VISIBLE);
			TextView header = (TextView) view.findViewById(R.id.list_section_header);
			header.setTypeface(AppConfig.typeface);
			header.setText(getSectionTitles()[getSectionForPosition(position)]);
		} else {
			TextView header = (TextView) view.findViewById(R.id.list_section_header);
			header.setText(getSectionTitles()[getSectionForPosition(position)]);
			header.setTypeface(AppConfig.typeface);
			view.findViewById(R.id.list_section_header).setVisibility(View.GONE);
		}

	}

	@Override
	public boolean hasSections() {
		// Any count other than one reports sections, zero included.
		if (sections.size() != 1) {
			return true;
		}
		return false;
	}

	@Override
	protected void onLoadPage(int page) {

	}

	@Override
	public void configureHeader(View header, int section, int alpha) {
	}

	public String[] getSectionTitles() {
		String[] sectionTitles = new String[sections.size()];
		for (int i = 0; i < sections.size(); i++) {
			sectionTitles[i] = sections.get(i).first;
		}
		return sectionTitles;
	}

	/**
	 * Example with section sizes 3 and 5: position 4 is outside 0..2, so the offset becomes 3 and
	 * item 1 of the second section is returned. A position past the total gives null.
	 */
	public ListItem getItemAt(int position) {
		int i = 0;
		for (int n = 0; n < sections.size(); n++) {
			if ((position >= i)
					&& (position < sections.get(n).second.size() + i))
				return sections.get(n).second.get(position - i);
			i += sections.get(n).second.size();
		}
		return null;
	}

	@Override
	public int getCount() {
		int count = 0;
		for (int i = 0; i < sections.size(); i++) {
			count += sections.get(i).second.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
		// The section is clamped into range first. With sizes 3 and 5, section 5 becomes 1 and
		// returns offset 3; with no sections the loop never runs and 0 is returned.
		int l;
		if (section < 0)
			l = 0;
		else {
			l = section;
		}
		if (l >= sections.size())
			l = sections.size() - 1;
		int i = 0;
		for (int j = 0; j < sections.size(); j++) {
			if (l == j) {
				return i;
			}
			i += sections.get(j).second.size();
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Same walk as getItemAt, but it returns the section index, or -1 for a position past the
		// last item.
		int i = 0;
		for (int n = 0; n < sections.size(); n++) {
			if ((position >= i)
					&& (position < sections.get(n).second.size() + i))
				return n;
			i += sections.get(n).second.size();
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return getSectionTitles();
	}

}
