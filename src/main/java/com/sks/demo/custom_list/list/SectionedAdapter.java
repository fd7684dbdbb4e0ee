package com.sks.demo.custom_list.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * A list adapter whose rows fall into sections. Each row comes from getItemView; the first row of
 * a section shows that section's header when the list has sections.
 */
public abstract class SectionedAdapter extends BaseAdapter implements SectionIndexer {

	public abstract View getItemView(int position, View convertView, ViewGroup parent);

	protected abstract void bindSectionHeader(View view, int position, boolean displaySectionHeader);

	public abstract boolean hasSections();

	protected abstract void onLoadPage(int page);

	public abstract void configureHeader(View header, int section, int alpha);

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = getItemView(position, convertView, parent);
		boolean firstOfSection = getPositionForSection(getSectionForPosition(position)) == position;
		bindSectionHeader(view, position, hasSections() && firstOfSection);
		return view;
	}
}
