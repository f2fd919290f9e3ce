package com.google.android.gms.vision;

import android.util.SparseArray;

/**
 * Stand-in for Play services vision's Detector: finds items in each Frame it receives and gives
 * them, keyed by tracking id, to its Processor.
 */
public abstract class Detector<T> {

	/** Receives the detections of every frame. */
	public interface Processor<T> {
		void receiveDetections(Detections<T> detections);

		void release();
	}

	/** The items found in one frame, keyed by tracking id. */
	public static class Detections<T> {
		private final SparseArray<T> mDetectedItems;

		public Detections(SparseArray<T> detectedItems) {
			mDetectedItems = detectedItems;
		}

		public SparseArray<T> getDetectedItems() {
			return mDetectedItems;
		}
	}

	private final Object mProcessorLock = new Object();
	private Processor<T> mProcessor;

	public abstract SparseArray<T> detect(Frame frame);

	public void setProcessor(Processor<T> processor) {
		synchronized (mProcessorLock) {
			if (mProcessor != null) {
				mProcessor.release();
			}
			mProcessor = processor;
		}
	}

	public void receiveFrame(Frame frame) {
		synchronized (mProcessorLock) {
			if (mProcessor == null) {
				return;
			}
			mProcessor.receiveDetections(new Detections<T>(detect(frame)));
		}
	}

	public void release() {
		synchronized (mProcessorLock) {
			if (mProcessor != null) {
				mProcessor.release();
				mProcessor = null;
			}
		}
	}
}
