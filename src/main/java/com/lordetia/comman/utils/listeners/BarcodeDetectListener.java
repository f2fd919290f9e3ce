/*
 * Callback that receives a detected barcode as a string.
 */
package com.lordetia.comman.utils.listeners;

public interface BarcodeDetectListener {
	public void onBarcodedetected(String barcode);
}
