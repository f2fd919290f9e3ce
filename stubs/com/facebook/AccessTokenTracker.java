package com.facebook;

/**
 * Stand-in for the Facebook SDK's AccessTokenTracker. The app only declares a field of this type
 * and never makes one, so the stand-in has no members.
 */
public abstract class AccessTokenTracker {
}
