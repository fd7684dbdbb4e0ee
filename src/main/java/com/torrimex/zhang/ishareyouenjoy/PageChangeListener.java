/*
 * Callback receiving the old and new page numbers when the current page changes.
 */
package com.torrimex.zhang.ishareyouenjoy;

public interface PageChangeListener {

	public void onPageChanged(int oldPage, int newPage);

}
