package com.lordetia.comman.utils;

import android.view.animation.Animation;

/**
 * Declared by the track order screen, which animates its bar with an ObjectAnimator instead;
 * nothing is added to the plain Animation.
 */
public class ProgressBarAnimation extends Animation {
}
