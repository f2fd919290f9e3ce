package com.google.android.gms.vision;

/**
 * Stand-in for Play services vision's Tracker: follows one detected item from the frame it first
 * appears in until it is gone. The MultiProcessor calls it on the camera's thread.
 */
public class Tracker<T> {

	/** The item was first seen, with this tracking id. */
	public void onNewItem(int id, T item) {
	}

	/** The item is in view in the latest frame. */
	public void onUpdate(Detector.Detections<T> detections, T item) {
	}

	/** The item was not seen in the latest frame. */
	public void onMissing(Detector.Detections<T> detections) {
	}

	/** The item has been gone too long, or the processing ended; this tracker is not called again. */
	public void onDone() {
	}
}
