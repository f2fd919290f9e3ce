package com.google.android.gms.vision;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for Play services vision's MultiProcessor: keeps one Tracker per tracking id, made by
 * its Factory when the item first appears. Each frame updates the trackers of the items in view;
 * a tracker whose item is missing is told so, and is done after more than three missing frames.
 */
public class MultiProcessor<T> implements Detector.Processor<T> {

	public interface Factory<T> {
		Tracker<T> create(T item);
	}

	public static class Builder<T> {
		private final Factory<T> mFactory;

		public Builder(Factory<T> factory) {
			mFactory = factory;
		}

		public MultiProcessor<T> build() {
			return new MultiProcessor<T>(mFactory);
		}
	}

	private static final int MAX_GAP_FRAMES = 3;

	private final Factory<T> mFactory;
	private final Map<Integer, Tracker<T>> mTrackers = new HashMap<Integer, Tracker<T>>();
	private final Map<Integer, Integer> mMissingFrames = new HashMap<Integer, Integer>();

	private MultiProcessor(Factory<T> factory) {
		mFactory = factory;
	}

	@Override
	public void receiveDetections(Detector.Detections<T> detections) {
		SparseArray<T> items = detections.getDetectedItems();
		for (int i = 0; i < items.size(); i++) {
			int id = items.keyAt(i);
			T item = items.valueAt(i);
			Tracker<T> tracker = mTrackers.get(id);
			if (tracker == null) {
				tracker = mFactory.create(item);
				mTrackers.put(id, tracker);
				tracker.onNewItem(id, item);
			}
			mMissingFrames.put(id, 0);
			tracker.onUpdate(detections, item);
		}
		Iterator<Map.Entry<Integer, Tracker<T>>> iterator = mTrackers.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Integer, Tracker<T>> entry = iterator.next();
			int id = entry.getKey();
			if (items.indexOfKey(id) >= 0) {
				continue;
			}
			int missing = mMissingFrames.get(id) + 1;
			if (missing > MAX_GAP_FRAMES) {
				entry.getValue().onDone();
				iterator.remove();
				mMissingFrames.remove(id);
			} else {
				mMissingFrames.put(id, missing);
				entry.getValue().onMissing(detections);
			}
		}
	}

	@Override
	public void release() {
		for (Tracker<T> tracker : mTrackers.values()) {
			tracker.onDone();
		}
		mTrackers.clear();
		mMissingFrames.clear();
	}
}
