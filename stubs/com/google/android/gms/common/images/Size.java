package com.google.android.gms.common.images;

/**
 * Stand-in for Play services' Size: a width and a height in pixels (the stand-in camera's picture).
 */
public class Size {
	private final int mWidth;
	private final int mHeight;

	public Size(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}
}
