package com.welnetia;

//needed by KFreedraw

public interface RenderUpdateListener {
	/**
	 * x, y, width and height come in that order from the four-element rect filled by
	 * nativeRenderUpdateRect.
	 */
	void onUpdateRect(int x, int y, int width, int height);
}
