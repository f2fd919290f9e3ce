package com.google.android.gms.vision.barcode;

import android.graphics.Rect;

/**
 * Stand-in for Play services vision's Barcode: a barcode found in a frame, with its value and where
 * it lies in the frame.
 */
public class Barcode {
	/** The value as encoded in the barcode. */
	public String rawValue;
	/** The value as it is shown to a user. */
	public String displayValue;

	private final Rect mBoundingBox;

	public Barcode(String value, Rect boundingBox) {
		rawValue = value;
		displayValue = value;
		mBoundingBox = boundingBox;
	}

	/** Where the barcode lies, in frame pixels. */
	public Rect getBoundingBox() {
		return new Rect(mBoundingBox);
	}
}
