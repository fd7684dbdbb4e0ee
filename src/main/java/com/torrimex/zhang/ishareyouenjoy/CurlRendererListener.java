/*
 * Renderer callbacks: surface ready, page pixel size, and a hook before each frame.
 */
package com.torrimex.zhang.ishareyouenjoy;

public interface CurlRendererListener {

	void onSurfaceReady();

	void onSurfaceSized(int width, int height);

	void drawFrame();
}
