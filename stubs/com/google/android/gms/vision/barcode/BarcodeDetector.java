package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play services vision's BarcodeDetector: reads the barcode in view of a stand-in
 * camera frame (see Frame), which lies across the middle of the picture. A barcode keeps its
 * tracking id over the successive frames it stays in view; one that comes back into view gets a
 * new id.
 */
public class BarcodeDetector extends Detector<Barcode> {

	public static class Builder {
		public Builder(Context context) {
		}

		public BarcodeDetector build() {
			return new BarcodeDetector();
		}
	}

	private Map<String, Integer> mIdsInView = new HashMap<String, Integer>();
	private int mNextId;

	private BarcodeDetector() {
	}

	@Override
	public synchronized SparseArray<Barcode> detect(Frame frame) {
		SparseArray<Barcode> barcodes = new SparseArray<Barcode>();
		Map<String, Integer> idsInView = new HashMap<String, Integer>();
		String value = frame.getBarcodeInView();
		if (value != null) {
			Integer id = mIdsInView.get(value);
			if (id == null) {
				id = mNextId++;
			}
			idsInView.put(value, id);
			int width = frame.getWidth();
			int height = frame.getHeight();
			barcodes.put(id, new Barcode(value,
					new Rect(width / 5, height * 2 / 5, width * 4 / 5, height * 3 / 5)));
		}
		mIdsInView = idsInView;
		return barcodes;
	}
}
