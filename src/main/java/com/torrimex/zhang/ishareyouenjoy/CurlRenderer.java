/*
 * OpenGL ES renderer for a page-curl view. It maps the surface to an orthographic space running
 * from 1 at the top to -1 at the bottom, with width following the aspect ratio. Inside that space
 * it lays out one or two page rectangles from fractional margins. Each frame it draws the
 * registered children over a cleared background. Layout is recomputed when margins, page mode or
 * surface size change, and every recompute reports the page size in pixels to the listener. Most
 * mutators, and the size and draw callbacks, synchronize on the renderer, so changes from other
 * threads don't interleave with a frame.
 */
package com.torrimex.zhang.ishareyouenjoy;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CurlRenderer implements GLSurfaceView.Renderer {

    private Vector<CurlChild> children;
    /**
     * Fractions of the page bounds' width and height, not pixels: 0.1 trims a tenth of the size on
     * that side.
     */
    private RectF margins;
    /**
     * 1 lays out a single page, 2 lays out two pages side by side.
     */
    private int pageMode;
    /**
     * Visible area in GL units, set by onSurfaceChanged. RectF.height() is bottom minus top, which
     * here is -2, so every y computation below works with a negative height.
     */
    private RectF pageBounds;
    /**
     * In single-page mode this is the page rect shifted one full page width to the left.
     */
    private RectF leftPageRect;
    private RectF rightPageRect;
    private CurlRendererListener listener;
    private int backgroundColor;

    /**
     * Surface size in pixels, used to convert between pixels and GL units.
     */
    private int viewWidth;
    private int viewHeight;

    public CurlRenderer(CurlRendererListener listener) {
        this.listener = listener;
        this.margins = new RectF();
        this.pageMode = 1;
        this.pageBounds = new RectF();
        this.children = new Vector<>();
        this.leftPageRect = new RectF();

        this.rightPageRect = new RectF();
    }


    private void updateLayout() {

        // Before the surface is sized the bounds are all zero, and the pixel sizes below divide by
        // these extents, so layout waits.
        if (pageBounds.width() == 0 || pageBounds.height() == 0) {
            return;
        }

        // Mode 1: a single page
        if (pageMode == 1) {

            rightPageRect.set(pageBounds);
            rightPageRect.left += pageBounds.width() * margins.left;
            rightPageRect.right -= pageBounds.width() * margins.right;
            rightPageRect.top += pageBounds.height() * margins.top;
            rightPageRect.bottom -= pageBounds.height() * margins.bottom;



            leftPageRect.set(rightPageRect);
            leftPageRect.offset(-rightPageRect.width(), 0);

            // Example: a 1080x1920 surface gives bounds width 1.125 and height -2. With 0.1
            // margins the rect is 0.9 by -1.6, so the listener gets about 864 by 1536 pixels; the
            // two negative heights cancel.
            int pageWidth = (int) ((rightPageRect.width() * viewWidth) / pageBounds.width());
            int pageHeight = (int) ((rightPageRect.height() * viewHeight) / pageBounds.height());


            listener.onSurfaceSized(pageWidth, pageHeight);

        // Mode 2: two pages side by side
        } else if (pageMode == 2) {

            rightPageRect.set(pageBounds);
            rightPageRect.left += pageBounds.width() * margins.left;
            rightPageRect.right -= pageBounds.width() * margins.right;
            rightPageRect.top += pageBounds.height() * margins.top;
            rightPageRect.bottom -= pageBounds.height() * margins.bottom;

            leftPageRect.set(rightPageRect);
            // The margin-trimmed area is split at its horizontal midpoint; the left rect keeps the
            // left half and the right rect starts where it ends, so the pages share an edge.
            leftPageRect.right = (leftPageRect.right + leftPageRect.left) / 2;
            rightPageRect.left = leftPageRect.right;


            int pageWidth = (int) ((rightPageRect.width() * viewWidth) / pageBounds.width());
            int pageHeight = (int) ((rightPageRect.height() * viewHeight) / pageBounds.height());


            listener.onSurfaceSized(pageWidth, pageHeight);

        }
    }


    /**
     * Page 1 is the left rect and 2 the right; any other value returns null. The field itself is
     * returned, so later layouts change the caller's rect in place.
     */
    public RectF getPageRect(int page) {
        if (page == 1) {
            return leftPageRect;
        } else if (page == 2) {
            return rightPageRect;
        }

        return null;
    }


    public synchronized void setMargins(float left, float top, float right, float bottom) {
        margins.left = left;
        margins.top = top;
        margins.right = right;
        margins.bottom = bottom;
        updateLayout();
    }


    /**
     * Converts view pixels to GL units in place; because pageBounds.height() is negative, y
     * becomes 1 - 2*y/viewHeight. For example, pixel (0, 0) maps to (pageBounds.left, 1), the
     * top-left corner. Meaningful only after onSurfaceChanged has set the view size.
     */
    public void mapToPage(PointF pt) {
        pt.x = pageBounds.left + (pageBounds.width() * pt.x) / viewWidth;
        pt.y = pageBounds.top - (-pageBounds.height() * pt.y) / viewHeight;
    }


    /**
     * Removing first keeps at most one entry per child, so re-adding moves it to the end of the
     * draw order, on top of the others.
     */
    public synchronized void addChild(CurlChild pChild) {
        removeChild(pChild);
        children.add(pChild);
    }


    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }


    /**
     * Vector.remove drops only the first match, so this loops until no copy is left.
     */
    public synchronized void removeChild(CurlChild child) {
        while(children.remove(child));
    }


    /**
     * Values other than 1 and 2 are ignored and leave the mode and layout unchanged.
     */
    public synchronized void setPageMode(int mode) {
        if (mode == 1) {
            pageMode = mode;
            updateLayout();
        } else if (mode == 2) {
            pageMode = mode;
            updateLayout();
        }
    }


    @Override
    public synchronized void onDrawFrame(GL10 gl) {
        // The listener runs first so it can update children before they are drawn.
        listener.drawFrame();

        // Color channels are the 0-255 ARGB parts scaled to the 0-1 range GL expects.
        gl.glClearColor(Color.red(backgroundColor) / 255f, Color.green(backgroundColor) / 255f,
                Color.blue(backgroundColor) / 255f, Color.alpha(backgroundColor) / 255f);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        gl.glLoadIdentity();

        // Children draw in list order; with depth testing off, later ones paint over earlier ones.
        for (int i = 0; i < children.size(); ++i) {
            children.get(i).draw(gl);
        }
    }


    @Override
    public synchronized void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
        viewWidth = width;
        viewHeight = height;

        // Height is fixed at 2 units and width scales with the aspect ratio; for example 1080x1920
        // gives left -0.5625 and right 0.5625. The projection below uses the same bounds, so GL
        // units cover the whole viewport.
        float ratio = (float) width / (float) height;
        pageBounds.top = 1.0f;
        pageBounds.bottom = -1.0f;
        pageBounds.left = -ratio;
        pageBounds.right = ratio;

        updateLayout();

        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        GLU.gluOrtho2D(gl, pageBounds.left, pageBounds.right, pageBounds.bottom, pageBounds.top);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }


    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        gl.glShadeModel(GL10.GL_SMOOTH);

        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        gl.glHint(GL10.GL_LINE_SMOOTH_HINT, GL10.GL_NICEST);
        gl.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_NICEST);
        gl.glEnable(GL10.GL_LINE_SMOOTH);
        // Depth testing and face culling are off, so overlapping children resolve purely by draw
        // order and both sides of curled geometry are drawn.
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glDisable(GL10.GL_CULL_FACE);
        // Called last, once the GL state above is set.
        listener.onSurfaceReady();
    }
}
