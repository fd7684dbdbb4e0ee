/*
 * Callbacks a page-curl view uses to draw pages and trigger chapter moves, progress reset, full
 * screen and exit.
 */
package com.torrimex.zhang.ishareyouenjoy;

public interface CurlPageProvider {

    int getPageCount();

    void drawPage(CurlPage page, int width, int height, int index);

    int nextChapter();
    void previousChapter();
    void finishActivity();

    void resetProgress();

    void toggleFullscreen();

}
