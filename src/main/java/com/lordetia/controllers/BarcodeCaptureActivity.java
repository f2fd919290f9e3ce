/*
 * Runs a one-shot barcode scan whose result goes to the calling activity. onCreate connects a
 * BarcodeDetector to a MultiProcessor built from BarcodeTrackerFactory, wraps it in a CameraSource
 * and asks for the camera permission if it is missing. startCamera is called from onResume and
 * again once the permission is granted, and it does nothing until the permission exists. The
 * camera is stopped in onPause and released in onDestroy. onBarcodedetected keeps only the first
 * report.
 */
package com.lordetia.controllers;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.lordetia.R;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.barcode.BarcodeGraphic;
import com.lordetia.comman.utils.barcode.BarcodeTrackerFactory;
import com.lordetia.comman.utils.barcode.GraphicOverlay;
import com.lordetia.comman.utils.listeners.BarcodeDetectListener;

import java.io.IOException;

/**
 * Scans a barcode with the camera. Each barcode in view gets a tracker from BarcodeTrackerFactory,
 * with its graphic on the overlay. The first value reported ends the scan and goes back to the
 * caller as the result, under Tags.BARCODE_DATA; back leaves with no result. The camera runs while
 * the screen is shown, once the CAMERA permission is granted.
 */
public class BarcodeCaptureActivity extends Activity implements BarcodeDetectListener,
		ActivityCompat.OnRequestPermissionsResultCallback {

	private static final int REQUEST_CODE_CAMERA_PERMISSION = 2;

	private GraphicOverlay<BarcodeGraphic> mGraphicOverlay;
	private CameraSource mCameraSource;
	/**
	 * Set on the first detection so that later reports, which can still arrive before finish takes
	 * effect, neither overwrite the result nor call finish again.
	 */
	private boolean mBooleanDetected = false;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_barcode_capture);
		mGraphicOverlay = (GraphicOverlay<BarcodeGraphic>) findViewById(R.id.activity_barcode_capture_overlay);

		BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(this).build();
		barcodeDetector.setProcessor(new MultiProcessor.Builder<Barcode>(
				new BarcodeTrackerFactory(mGraphicOverlay, this, new Handler())).build());
		mCameraSource = new CameraSource.Builder(this, barcodeDetector).build();

		// onResume still runs while this dialog is open, but startCamera returns early without the
		// permission, so the camera first starts from onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
				!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
					REQUEST_CODE_CAMERA_PERMISSION);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		startCamera();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mCameraSource.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mCameraSource.release();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode != REQUEST_CODE_CAMERA_PERMISSION) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}
		// An empty grantResults array, as when the request is interrupted, counts as a denial and
		// closes the screen.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			startCamera();
		} else {
			finish();
		}
	}

	/**
	 * The check is repeated because this is also reached from onResume before the user has
	 * answered the permission dialog.
	 */
	private void startCamera() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
				!= PackageManager.PERMISSION_GRANTED) {
			return;
		}
		try {
			mCameraSource.start();
			Size size = mCameraSource.getPreviewSize();
			// The preview size is read only after start(), so the overlay gets the size of the
			// running preview.
			mGraphicOverlay.setCameraInfo(size.getWidth(), size.getHeight());
		} catch (IOException e) {
			Utility.debugger("jvs BarcodeCaptureActivity camera failed..." + e);
			// No setResult call happens on this path, so the caller receives RESULT_CANCELED.
			finish();
		}
	}

	@Override
	public void onBarcodedetected(String barcode) {
		if (mBooleanDetected) {
			return;
		}
		mBooleanDetected = true;
		setResult(RESULT_OK, new Intent().putExtra(Tags.BARCODE_DATA, barcode));
		finish();
	}
}
