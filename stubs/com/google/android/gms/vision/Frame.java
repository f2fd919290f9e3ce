package com.google.android.gms.vision;

/**
 * Stand-in for Play services vision's Frame: one picture from the stand-in camera (CameraSource).
 * That camera has no image sensor, so instead of pixels a frame holds the value of the barcode in
 * view (null when none), with the picture's size.
 */
public class Frame {
	private final int mWidth;
	private final int mHeight;
	private final String mBarcodeInView;

	public Frame(int width, int height, String barcodeInView) {
		mWidth = width;
		mHeight = height;
		mBarcodeInView = barcodeInView;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public String getBarcodeInView() {
		return mBarcodeInView;
	}
}
