package com.lordetia.comman.utils.barcode;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.gms.vision.barcode.Barcode;

/**
 * Draws one detected barcode on the overlay: a frame around it and its value under the frame.
 */
public class BarcodeGraphic extends GraphicOverlay.Graphic {
	private final Paint mRectPaint;
	private final Paint mTextPaint;
	private volatile Barcode mBarcode;

	public BarcodeGraphic(GraphicOverlay<?> overlay) {
		super(overlay);
		mRectPaint = new Paint();
		mRectPaint.setColor(Color.GREEN);
		mRectPaint.setStyle(Paint.Style.STROKE);
		mRectPaint.setStrokeWidth(4.0f);
		mTextPaint = new Paint();
		mTextPaint.setColor(Color.GREEN);
		mTextPaint.setTextSize(36.0f);
	}

	/** Shows the barcode as it is in the latest frame. */
	public void updateItem(Barcode barcode) {
		mBarcode = barcode;
		postInvalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		Barcode barcode = mBarcode;
		if (barcode == null) {
			return;
		}
		RectF rect = new RectF(barcode.getBoundingBox());
		rect.left = translateX(rect.left);
		rect.top = translateY(rect.top);
		rect.right = translateX(rect.right);
		rect.bottom = translateY(rect.bottom);
		canvas.drawRect(rect, mRectPaint);
		canvas.drawText(barcode.rawValue, rect.left, rect.bottom + mTextPaint.getTextSize(), mTextPaint);
	}
}
