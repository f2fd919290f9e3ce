package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookException. The app only receives it in
 * FacebookCallback.onError, which the stand-in sign-in never calls.
 */
public class FacebookException extends RuntimeException {
	private static final long serialVersionUID = 1L;
}
