package com.torrimex.zhang.ishareyouenjoy;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Shows the current page through its CurlRenderer. A horizontal drag flips pages, a tap in the
 * middle third toggles full screen and a downward swipe leaves the reader.
 */
public class CurlView extends GLSurfaceView implements CurlRendererListener {

    CurlRenderer renderer;
    private final CurlPage page = new CurlPage();
    private final DragState dragState = new DragState(this);
    private CurlPageProvider pageProvider;
    private PageChangeListener resetListener;
    private int currentIndex = 0;
    private int pageWidth = 0;
    private int pageHeight = 0;
    private boolean dragging = false;

    public CurlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer = new CurlRenderer(this);
        setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setPageProvider(CurlPageProvider pageProvider) {
        this.pageProvider = pageProvider;
    }

    public void setResetListener(PageChangeListener resetListener) {
        this.resetListener = resetListener;
    }

    public void setCurrentPage(int index) {
        int oldIndex = currentIndex;
        currentIndex = index;
        updatePage();
        if (resetListener != null) {
            resetListener.onPageChanged(oldIndex, index);
        }
    }

    /**
     * The background is the GL clear colour, so it goes to the renderer.
     */
    @Override
    public void setBackgroundColor(int color) {
        renderer.setBackgroundColor(color);
        requestRender();
    }

    public void setPageMode(int mode) {
        renderer.setPageMode(mode);
        requestRender();
    }

    public void setMargins(float left, float top, float right, float bottom) {
        renderer.setMargins(left, top, right, bottom);
        requestRender();
    }

    /**
     * Once the renderer reports a page rect, the page is drawn at the view's own size, the size the
     * activity laid it out for; the page rect then shows it whole, scaled.
     */
    private void updatePage() {
        if (pageProvider != null && pageWidth > 0 && pageHeight > 0) {
            pageProvider.drawPage(page, getWidth(), getHeight(), currentIndex);
        }
        requestRender();
    }

    @Override
    public void onSurfaceReady() {
        page.resetTexture();
    }

    @Override
    public void onSurfaceSized(int width, int height) {
        if (width != pageWidth || height != pageHeight) {
            pageWidth = width;
            pageHeight = height;
            updatePage();
        }
    }

    @Override
    public void drawFrame() {
        RectF rect = new RectF(renderer.getPageRect(2));
        if (dragging) {
            rect.offset(dragState.progress * rect.width(), 0);
        }
        page.setRect(rect);
        renderer.addChild(page);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - dragState.touchPoint.x;
        float dy = event.getY() - dragState.touchPoint.y;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragState.touchPoint.set(event.getX(), event.getY());
                dragState.progress = 0;
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                dragState.progress = dx / getWidth();
                requestRender();
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (dy > getHeight() / 3f) {
                    pageProvider.finishActivity();
                } else if (dx < -getWidth() / 10f) {
                    flipForward();
                } else if (dx > getWidth() / 10f) {
                    flipBack();
                } else if (event.getX() > getWidth() / 3f && event.getX() < getWidth() * 2 / 3f) {
                    pageProvider.toggleFullscreen();
                }
                requestRender();
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                requestRender();
                break;
        }
        return true;
    }

    /**
     * The next page; after the last page, the next chapter from its first page.
     */
    private void flipForward() {
        if (currentIndex < pageProvider.getPageCount() - 1) {
            setCurrentPage(currentIndex + 1);
        } else {
            setCurrentPage(pageProvider.nextChapter());
            pageProvider.resetProgress();
        }
    }

    /**
     * The previous page; before the first page, the previous chapter from its first page.
     */
    private void flipBack() {
        if (currentIndex > 0) {
            setCurrentPage(currentIndex - 1);
        } else {
            pageProvider.previousChapter();
            setCurrentPage(0);
        }
    }
}
