/*
 * Groups a touch point and a progress value with the curl view they belong to.
 */
package com.torrimex.zhang.ishareyouenjoy;

import android.graphics.PointF;

class DragState {
    PointF touchPoint;
    float progress;
    final CurlView view;

    DragState(CurlView view) {
        this.view = view;
        this.touchPoint = new PointF();
    }
}
