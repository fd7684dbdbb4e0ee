package com.torrimex.zhang.ishareyouenjoy;

import static org.junit.Assert.assertArrayEquals;

import com.torrimex.zhang.gulongwuxia.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Line breaking needs real character widths, which Robolectric's legacy graphics do not measure.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LineBreakTest {

    @Test
    public void linesBreakAtLineFeedsAndBeforeTheCharacterThatPassesTheWidth() {
        MainActivity main = AppRun.start();
        main.openChapter(0, 0, 0f);
        EssayPageActivity reader = AppRun.next(main, EssayPageActivity.class);
        // an "a" is 11 pixels wide at the default 20: three fit in 40, four do not
        assertArrayEquals(new String[]{"aaa", "aaa", "aaa", "a"}, reader.splitLines("aaaaaaaaaa", 40));
        assertArrayEquals(new String[]{"aa", "aa", ""}, reader.splitLines("aa\naa\n", 40));
    }
}
