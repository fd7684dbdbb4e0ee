package com.sks.demo.custom_list;

import android.util.Pair;

import com.torrimex.zhang.ishareyouenjoy.AppConfig;

import java.util.ArrayList;

/**
 * Groups a book's chapter titles by volume. Each section is a Pair of the volume title and an
 * ArrayList of ListItem, so that flattened, a position is the chapter index.
 */
public class SectionStore {

	private static ArrayList<Pair<String, ArrayList<ListItem>>> sections = new ArrayList<>();

	public static void load(int book) {
		ArrayList<String> volumes = AppConfig.chapterTexts.get(book);
		ArrayList<Integer> counts = AppConfig.chapterCounts.get(book);
		ArrayList<Integer> indexes = AppConfig.chapterIndexes.get(book);
		ArrayList<String> titles = AppConfig.essayTitles.get(book);
		sections = new ArrayList<>();
		for (int j = 0; j < volumes.size(); j++) {
			int first = indexes.get(j);
			ArrayList<ListItem> items = new ArrayList<>();
			for (int i = first; i < first + counts.get(j); i++) {
				items.add(new ListItem(titles.get(i)));
			}
			sections.add(new Pair<>(volumes.get(j), items));
		}
	}

	public static ArrayList<Pair<String, ArrayList<ListItem>>> getSections() {
		return sections;
	}
}
