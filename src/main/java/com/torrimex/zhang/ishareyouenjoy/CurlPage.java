package com.torrimex.zhang.ishareyouenjoy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One page of the curl view. The page curl deformation (a GL mesh) is not rebuilt here: the page
 * is drawn flat, its front texture tinted by its front colour, as a quad in the rect it is given.
 * A flat page never shows its back, so only the front side's texture and colour are kept.
 */
public class CurlPage implements CurlChild {

    public static final int SIDE_FRONT = 1;

    private Bitmap texture;
    private boolean textureChanged;
    private int[] textureIds;
    private int color = Color.WHITE;
    private final RectF rect = new RectF();
    private final FloatBuffer vertices = floats(8);
    private final FloatBuffer textureCoords = floats(8);

    public synchronized void setTexture(Bitmap bitmap, int side) {
        if ((side & SIDE_FRONT) != 0) {
            texture = bitmap;
            textureChanged = true;
        }
    }

    public synchronized void setColor(int color, int side) {
        if ((side & SIDE_FRONT) != 0) {
            this.color = color;
        }
    }

    public synchronized void setRect(RectF rect) {
        this.rect.set(rect);
    }

    /**
     * A new GL surface has none of the old textures: the next draw loads the texture anew.
     */
    public synchronized void resetTexture() {
        textureIds = null;
        textureChanged = true;
    }

    @Override
    public synchronized void draw(GL10 gl) {
        if (texture == null) {
            return;
        }
        if (textureIds == null) {
            textureIds = new int[1];
            gl.glGenTextures(1, textureIds, 0);
        }
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
        if (textureChanged) {
            loadTexture(gl);
            textureChanged = false;
        }
        gl.glColor4f(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, Color.alpha(color) / 255f);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        vertices.put(new float[]{rect.left, rect.top, rect.left, rect.bottom, rect.right, rect.top, rect.right, rect.bottom}).position(0);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureCoords);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisable(GL10.GL_TEXTURE_2D);
    }

    /**
     * GL ES 1.0 takes textures whose sides are powers of two: the page goes into the top left of
     * the smallest such bitmap, and the texture coordinates cover just the page.
     */
    private void loadTexture(GL10 gl) {
        int width = Integer.highestOneBit(Math.max(1, texture.getWidth() - 1)) << 1;
        int height = Integer.highestOneBit(Math.max(1, texture.getHeight() - 1)) << 1;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawBitmap(texture, 0, 0, null);
        float right = texture.getWidth() / (float) width;
        float bottom = texture.getHeight() / (float) height;
        textureCoords.put(new float[]{0f, 0f, 0f, bottom, right, 0f, right, bottom}).position(0);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        bitmap.recycle();
    }

    private static FloatBuffer floats(int count) {
        return ByteBuffer.allocateDirect(count * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }
}
