package com.torrimex.zhang.ishareyouenjoy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Something CurlRenderer draws each frame, in the order the children were added.
 */
public interface CurlChild {

    void draw(GL10 gl);
}
