package com.google.android.gms.vision;

import android.content.Context;

import com.google.android.gms.common.images.Size;

import java.io.IOException;

/**
 * Stand-in for Play services vision's CameraSource. The camera is a device: this is a stand-in
 * camera that, once started, takes a 640x480 frame every 100 ms on its own thread and gives each
 * to the detector. What it sees is set by the system property "stub.camera.barcode", read at every
 * frame: the value of the barcode held in front of it. Unset or empty, no barcode is in view.
 */
public class CameraSource {
	public static final String PROPERTY_BARCODE = "stub.camera.barcode";

	private static final int PREVIEW_WIDTH = 640;
	private static final int PREVIEW_HEIGHT = 480;
	private static final long FRAME_INTERVAL_MS = 100;

	public static class Builder {
		private final Detector<?> mDetector;

		public Builder(Context context, Detector<?> detector) {
			mDetector = detector;
		}

		public CameraSource build() {
			return new CameraSource(mDetector);
		}
	}

	private final Detector<?> mDetector;
	private Thread mCameraThread;

	private CameraSource(Detector<?> detector) {
		mDetector = detector;
	}

	public synchronized CameraSource start() throws IOException {
		if (mCameraThread != null) {
			return this;
		}
		mCameraThread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!Thread.currentThread().isInterrupted()) {
					try {
						Thread.sleep(FRAME_INTERVAL_MS);
					} catch (InterruptedException e) {
						return;
					}
					String barcode = System.getProperty(PROPERTY_BARCODE, "");
					mDetector.receiveFrame(new Frame(PREVIEW_WIDTH, PREVIEW_HEIGHT,
							barcode.length() > 0 ? barcode : null));
				}
			}
		}, "stand-in camera");
		mCameraThread.start();
		return this;
	}

	public void stop() {
		Thread thread;
		synchronized (this) {
			thread = mCameraThread;
			mCameraThread = null;
		}
		if (thread != null) {
			thread.interrupt();
			try {
				thread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Stops the camera and releases the detector. */
	public void release() {
		stop();
		mDetector.release();
	}

	/** The size of the frames it takes; null while the camera is not started. */
	public synchronized Size getPreviewSize() {
		return mCameraThread == null ? null : new Size(PREVIEW_WIDTH, PREVIEW_HEIGHT);
	}
}
