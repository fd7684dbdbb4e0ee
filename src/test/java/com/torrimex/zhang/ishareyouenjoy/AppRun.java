package com.torrimex.zhang.ishareyouenjoy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.torrimex.zhang.gulongwuxia.MainActivity;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;

/**
 * Runs the app as its user does, with Robolectric as the host and the test as the GL thread.
 */
public class AppRun {

    /** A GL that does nothing: no GL thread runs under Robolectric. */
    static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[]{GL10.class}, (proxy, method, args) -> null);

    /** AppConfig is process-wide: each start here is a new process, as far as the splash doesn't reload it. */
    public static void newProcess() {
        AppConfig.isFullScreen = true;
    }

    /** Starts the app at its splash screen, which loads the saved settings, and returns the chapter list it hands on to. */
    public static MainActivity start() {
        newProcess();
        RSplashActivity splash = Robolectric.buildActivity(RSplashActivity.class).setup().get();
        splash.goToMainActivity();
        return next(splash, MainActivity.class);
    }

    /** Starts the activity that the given one started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent inside the chooser that the activity started last. */
    public static Intent chosen(Activity from) {
        return shadowOf(from).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The GL thread's part: the surface is made and sized as the reader sized its view, and a frame drawn. */
    public static void drawFrame(EssayPageActivity reader) {
        reader.curlView.renderer.onSurfaceCreated(GL, null);
        reader.curlView.renderer.onSurfaceChanged(GL, reader.screenWidth, reader.screenHeight);
        reader.curlView.renderer.onDrawFrame(GL);
    }

    /** The reader's seek bar dragged by the user to a page. */
    public static void seek(EssayPageActivity reader, int page) {
        reader.onProgressChanged(reader.seekBar, page, true);
    }

    /** A finger drag on the page from one point to another, in fractions of its width and height. */
    public static void swipe(EssayPageActivity reader, float fromX, float fromY, float toX, float toY) {
        View view = reader.curlView;
        float w = view.getWidth(), h = view.getHeight();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX * w, fromY * h, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX * w, toY * h, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX * w, toY * h, 0));
    }
}
