package com.sks.demo.custom_list;

/**
 * One row of the sectioned list: a chapter title.
 */
public class ListItem {

	public final String title;

	public ListItem(String title) {
		this.title = title;
	}
}
