/*
 * On every page change, whatever the pages, resets the curl view to single-page mode with margins
 * of .1 on each side.
 */
package com.torrimex.zhang.ishareyouenjoy;

class ViewResetListener implements PageChangeListener {

    final EssayPageActivity activity;

    ViewResetListener(EssayPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(int oldPage, int newPage) {
        activity.curlView.setPageMode(1);
        activity.curlView.setMargins(.1f, .1f, .1f, .1f);
    }

}
