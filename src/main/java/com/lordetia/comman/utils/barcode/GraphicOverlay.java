package com.lordetia.comman.utils.barcode;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Draws the graphics of the detected barcodes over the camera picture, scaled from the camera's
 * picture size to the size of this view. Graphics are added and removed from the camera's thread,
 * so the set is guarded by a lock.
 */
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {
	private final Object mLock = new Object();
	private final Set<T> mGraphics = new HashSet<T>();
	private int mPreviewWidth;
	private int mPreviewHeight;
	private float mWidthScaleFactor = 1.0f;
	private float mHeightScaleFactor = 1.0f;

	/**
	 * One thing drawn on the overlay. It works in camera picture pixels and maps them to the view
	 * with translateX and translateY.
	 */
	public static abstract class Graphic {
		private final GraphicOverlay<?> mOverlay;

		public Graphic(GraphicOverlay<?> overlay) {
			mOverlay = overlay;
		}

		public abstract void draw(Canvas canvas);

		public float translateX(float x) {
			return x * mOverlay.mWidthScaleFactor;
		}

		public float translateY(float y) {
			return y * mOverlay.mHeightScaleFactor;
		}

		public void postInvalidate() {
			mOverlay.postInvalidate();
		}
	}

	public GraphicOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void add(T graphic) {
		synchronized (mLock) {
			mGraphics.add(graphic);
		}
		postInvalidate();
	}

	public void remove(T graphic) {
		synchronized (mLock) {
			mGraphics.remove(graphic);
		}
		postInvalidate();
	}

	/** Sets the size of the camera's picture, which the graphics' coordinates are in. */
	public void setCameraInfo(int previewWidth, int previewHeight) {
		synchronized (mLock) {
			mPreviewWidth = previewWidth;
			mPreviewHeight = previewHeight;
		}
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		synchronized (mLock) {
			if (mPreviewWidth != 0 && mPreviewHeight != 0) {
				mWidthScaleFactor = (float) getWidth() / mPreviewWidth;
				mHeightScaleFactor = (float) getHeight() / mPreviewHeight;
			}
			for (Graphic graphic : mGraphics) {
				graphic.draw(canvas);
			}
		}
	}
}
