/*
 * Launches the app the way its launcher would and prints what the chapter list shows. It resolves
 * the manifest's MAIN/LAUNCHER activity, builds it, and waits for the activity it starts. It then
 * builds MainActivity from that intent and prints the book title, followed by each row, with
 * volume headers only where they are visible.
 */
package com.torrimex.zhang.gulongwuxia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher would, with Robolectric as the Android host: the manifest's
 * MAIN/LAUNCHER activity, then whatever it hands on to, and prints what the chapter list shows.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // The first activity that matches the launcher intent in this package is the entry point.
        ResolveInfo info = context.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Activity splash = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        Intent next = null;
        // The hand-on is delayed by a timer, so this polls every 100 ms for up to 10 s.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
            next = shadowOf(splash).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("Book: " + main.toolbar.getTitle());
        for (int i = 0; i < main.chapterListAdapter.getCount(); i++) {
            View row = main.chapterListAdapter.getView(i, null, main.chapterListView);
            TextView header = row.findViewById(R.id.list_section_header);
            // A header is visible only on the first row of a section, and only when the book has
            // sections.
            if (header.getVisibility() == View.VISIBLE) {
                System.out.println("  " + header.getText());
            }
            System.out.println("    " + ((TextView) row.findViewById(R.id.list_section_title1)).getText());
        }
    }
}
