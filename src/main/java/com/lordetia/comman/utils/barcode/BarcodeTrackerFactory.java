/*
 * Supplies the Mobile Vision MultiProcessor with one tracker per detected barcode.
 */
package com.lordetia.comman.utils.barcode;

import android.os.Handler;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;
import com.lordetia.comman.utils.listeners.BarcodeDetectListener;

public class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {
    private GraphicOverlay<BarcodeGraphic> mGraphicOverlay;
	private BarcodeDetectListener listener;
	private Handler handler;

    public BarcodeTrackerFactory(GraphicOverlay<BarcodeGraphic> barcodeGraphicOverlay, BarcodeDetectListener listener, Handler handler) {
        mGraphicOverlay = barcodeGraphicOverlay;
		this.listener = listener;
		this.handler = handler;
    }

    /**
     * Each barcode gets its own BarcodeGraphic on the shared overlay. Its tracker shares this
     * factory's listener and handler.
     */
    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        BarcodeGraphic graphic = new BarcodeGraphic(mGraphicOverlay);
        return new BarcodeGraphicTracker(mGraphicOverlay, graphic, listener, handler);
    }

}
