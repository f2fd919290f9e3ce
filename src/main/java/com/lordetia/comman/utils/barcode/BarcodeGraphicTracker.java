package com.lordetia.comman.utils.barcode;

import android.os.Handler;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;
import com.lordetia.comman.utils.listeners.BarcodeDetectListener;

/**
 * Follows one barcode while it is in view: its graphic is on the overlay while the barcode is seen.
 * When the barcode first appears, its value goes to the listener on the handler's thread (the
 * trackers are called on the camera's thread).
 */
public class BarcodeGraphicTracker extends Tracker<Barcode> {
	private final GraphicOverlay<BarcodeGraphic> mOverlay;
	private final BarcodeGraphic mGraphic;
	private final BarcodeDetectListener mListener;
	private final Handler mHandler;

	public BarcodeGraphicTracker(GraphicOverlay<BarcodeGraphic> overlay, BarcodeGraphic graphic,
			BarcodeDetectListener listener, Handler handler) {
		mOverlay = overlay;
		mGraphic = graphic;
		mListener = listener;
		mHandler = handler;
	}

	@Override
	public void onNewItem(int id, final Barcode item) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mListener.onBarcodedetected(item.rawValue);
			}
		});
	}

	@Override
	public void onUpdate(Detector.Detections<Barcode> detections, Barcode item) {
		mOverlay.add(mGraphic);
		mGraphic.updateItem(item);
	}

	@Override
	public void onMissing(Detector.Detections<Barcode> detections) {
		mOverlay.remove(mGraphic);
	}

	@Override
	public void onDone() {
		mOverlay.remove(mGraphic);
	}
}
