package com.like;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the LikeButton library's LikeButton (not served): a toggle that shows its liked
 * drawable when liked and its unliked drawable otherwise. Until set, the liked drawable is a red
 * disc and the unliked one a grey disc.
 */
public class LikeButton extends ImageView {
	private Drawable mLikeDrawable;
	private final Drawable mUnlikeDrawable;
	private boolean mIsLiked;

	public LikeButton(Context context) {
		this(context, null);
	}

	public LikeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLikeDrawable = disc(Color.rgb(0xE5, 0x39, 0x35));
		mUnlikeDrawable = disc(Color.rgb(0xBD, 0xBD, 0xBD));
		setScaleType(ScaleType.CENTER_INSIDE);
		showState();
	}

	public void setLiked(Boolean status) {
		mIsLiked = status != null && status;
		showState();
	}

	public void setLikeDrawableRes(int resId) {
		mLikeDrawable = ContextCompat.getDrawable(getContext(), resId);
		showState();
	}

	private void showState() {
		setImageDrawable(mIsLiked ? mLikeDrawable : mUnlikeDrawable);
	}

	private Drawable disc(int color) {
		GradientDrawable disc = new GradientDrawable();
		disc.setShape(GradientDrawable.OVAL);
		disc.setColor(color);
		int size = Math.round(24 * getResources().getDisplayMetrics().density);
		disc.setSize(size, size);
		return disc;
	}
}
