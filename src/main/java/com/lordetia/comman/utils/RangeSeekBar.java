/*
 * Draws a track with two draggable thumbs and reports the chosen range. Both thumbs are kept as
 * normalized positions, with the minimum never above the maximum. Setters and drags convert into
 * that space, and onDraw converts it to pixels. normalizedToValue converts back to the bounds'
 * type only when the listener is called. In onTouchEvent, thumbAt picks a thumb on touch down and
 * moveThumb follows the finger. Lifting the finger reports both values once.
 */
package com.lordetia.comman.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that pick a range between the bounds given to setRangeValues. The thumbs
 * are kept as positions from 0 to 1 along the bar; the listener gets their values, in the type of
 * the bounds, when a drag ends.
 */
public class RangeSeekBar<T extends Number> extends View {

    /**
     * Called only when a finger lifts after dragging a thumb; the setters and cancelled drags do
     * not call it.
     */
    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private static final int THUMB_NONE = 0, THUMB_MIN = 1, THUMB_MAX = 2;

    private T mAbsoluteMinValue, mAbsoluteMaxValue;
    /**
     * Each path that writes these keeps both within 0..1 and the minimum not above the maximum.
     */
    private double mNormalizedMinValue = 0d, mNormalizedMaxValue = 1d;
    private int mPressedThumb = THUMB_NONE;
    private OnRangeSeekBarChangeListener<T> mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius, mLineHeight, mPadding;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    /**
     * Until setRangeValues runs the bounds are Double, so normalizedToValue hands back Double
     * values.
     */
    @SuppressWarnings("unchecked")
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbRadius = dp(12);
        mLineHeight = dp(4);
        mPadding = dp(16);
        // Bounds used until setRangeValues is called.
        mAbsoluteMinValue = (T) Double.valueOf(0d);
        mAbsoluteMaxValue = (T) Double.valueOf(100d);
        setFocusable(true);
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Sets the bounds and puts the thumbs back at both ends.
     */
    public void setRangeValues(T minValue, T maxValue) {
        mAbsoluteMinValue = minValue;
        mAbsoluteMaxValue = maxValue;
        // The thumbs are reset because their positions are relative to the old bounds.
        mNormalizedMinValue = 0d;
        mNormalizedMaxValue = 1d;
        invalidate();
    }

    /**
     * Moves the left thumb to the value, kept inside the bounds and not past the right thumb.
     */
    public void setSelectedMinValue(T value) {
        // With bounds 0..100 and the right thumb at 60, a value of 80 gives 0.8, which is held at
        // 0.6 so the thumbs meet. A value of -10 gives -0.1, which is held at 0.
        mNormalizedMinValue = Math.max(0d, Math.min(valueToNormalized(value), mNormalizedMaxValue));
        invalidate();
    }

    /**
     * Moves the right thumb to the value, kept inside the bounds and not before the left thumb.
     */
    public void setSelectedMaxValue(T value) {
        // Each setter clamps against the other thumb, so order matters. Setting the minimum to 50
        // and then the maximum to 30 leaves both at 50. Setting the maximum to 30 first and then
        // the minimum to 20 gives 20..30.
        mNormalizedMaxValue = Math.min(1d, Math.max(valueToNormalized(value), mNormalizedMinValue));
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        mListener = listener;
    }

    private double valueToNormalized(T value) {
        double min = mAbsoluteMinValue.doubleValue(), max = mAbsoluteMaxValue.doubleValue();
        // Equal bounds leave nothing to choose: the thumb goes to the left end.
        if (max == min) {
            return 0d;
        }
        // For example, bounds 100..500 and value 200 give (200 - 100) / 400 = 0.25. Values outside
        // the bounds fall below 0 or above 1 and are clamped by the setters.
        return (value.doubleValue() - min) / (max - min);
    }

    @SuppressWarnings("unchecked")
    private T normalizedToValue(double normalized) {
        double min = mAbsoluteMinValue.doubleValue(), max = mAbsoluteMaxValue.doubleValue();
        // Integer bounds 100..500 and position 0.3 give about 220.0, rounded to 220. The return
        // type follows the class of the minimum bound, and any other Number class comes back as
        // Double.
        double value = min + normalized * (max - min);
        if (mAbsoluteMinValue instanceof Integer) {
            return (T) Integer.valueOf((int) Math.round(value));
        } else if (mAbsoluteMinValue instanceof Long) {
            return (T) Long.valueOf(Math.round(value));
        } else if (mAbsoluteMinValue instanceof Float) {
            return (T) Float.valueOf((float) value);
        }
        return (T) Double.valueOf(value);
    }

    private float normalizedToScreen(double normalized) {
        // Maps 0..1 onto the track between the paddings. With a 400 px view and 32 px padding,
        // 0.25 lands at 32 + 0.25 * 336 = 116.
        return (float) (mPadding + normalized * (getWidth() - 2 * mPadding));
    }

    private double screenToNormalized(float x) {
        float width = getWidth() - 2 * mPadding;
        // Before layout the width is 0, so a touch maps to the left end instead of dividing by a
        // non-positive width.
        if (width <= 0) {
            return 0d;
        }
        return Math.max(0d, Math.min(1d, (x - mPadding) / width));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact or at-most width is taken in full; 200 dp is used only when the parent sets no
        // limit.
        int width = (int) dp(200);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        // The default height fits one thumb plus 8 dp above and below, 40 dp in all, and shrinks
        // to an at-most limit.
        int height = (int) (2 * mThumbRadius + dp(16));
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float minX = normalizedToScreen(mNormalizedMinValue), maxX = normalizedToScreen(mNormalizedMaxValue);

        // Drawn in layers: the gray full track, then the blue part between the thumbs, then both
        // thumbs on top.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#BDBDBD"));
        canvas.drawRect(mPadding, centerY - mLineHeight / 2, getWidth() - mPadding, centerY + mLineHeight / 2, mPaint);
        mPaint.setColor(Color.parseColor("#1565C0"));
        canvas.drawRect(minX, centerY - mLineHeight / 2, maxX, centerY + mLineHeight / 2, mPaint);

        drawThumb(canvas, minX, centerY, mPressedThumb == THUMB_MIN);
        drawThumb(canvas, maxX, centerY, mPressedThumb == THUMB_MAX);
    }

    // A thumb at rest is white with a blue ring; while dragged it is filled blue.
    private void drawThumb(Canvas canvas, float x, float y, boolean isPressed) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(isPressed ? Color.parseColor("#1565C0") : Color.WHITE);
        canvas.drawCircle(x, y, mThumbRadius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(2));
        mPaint.setColor(Color.parseColor("#1565C0"));
        canvas.drawCircle(x, y, mThumbRadius - dp(1), mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPressedThumb = thumbAt(x);
                if (mPressedThumb == THUMB_NONE) {
                    // Returning false on a miss means the rest of this gesture is not delivered
                    // here, so a drag that starts away from both thumbs does nothing.
                    return false;
                }
                setPressed(true);
                if (getParent() != null) {
                    // Stops a scrolling parent from taking the horizontal drag away in the middle
                    // of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
                // The lift point is applied first so the reported values match where the finger
                // ended.
                moveThumb(x);
                mPressedThumb = THUMB_NONE;
                setPressed(false);
                invalidate();
                if (mListener != null) {
                    mListener.onRangeSeekBarValuesChanged(this, normalizedToValue(mNormalizedMinValue), normalizedToValue(mNormalizedMaxValue));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag keeps the positions reached so far but reports nothing.
                mPressedThumb = THUMB_NONE;
                setPressed(false);
                invalidate();
                return true;
        }
        return false;
    }

    // The nearer thumb within reach of x. When both sit on one spot, the one that can still move
    // towards the middle of the bar is taken.
    private int thumbAt(float x) {
        float minDistance = Math.abs(x - normalizedToScreen(mNormalizedMinValue));
        float maxDistance = Math.abs(x - normalizedToScreen(mNormalizedMaxValue));
        // A thumb is within reach when the touch is at most two radii, 24 dp, from its center.
        float reach = 2 * mThumbRadius;
        if (minDistance > reach && maxDistance > reach) {
            return THUMB_NONE;
        }
        if (minDistance == maxDistance) {
            return mNormalizedMinValue > 0.5d ? THUMB_MIN : THUMB_MAX;
        }
        return minDistance < maxDistance ? THUMB_MIN : THUMB_MAX;
    }

    private void moveThumb(float x) {
        double normalized = screenToNormalized(x);
        if (mPressedThumb == THUMB_MIN) {
            // Neither thumb can pass the other: dragging the left thumb to 0.7 while the right
            // sits at 0.5 leaves it at 0.5.
            mNormalizedMinValue = Math.min(normalized, mNormalizedMaxValue);
        } else if (mPressedThumb == THUMB_MAX) {
            mNormalizedMaxValue = Math.max(normalized, mNormalizedMinValue);
        }
        invalidate();
    }
}
