package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK's CallbackManager: the app hands it the activity results it gets,
 * and it passes each to the handler registered for its request code (the stand-in LoginManager
 * registers one for its login page).
 */
public final class CallbackManager {

	/** Handles the result of the page opened with one request code. */
	public interface ResultHandler {
		boolean onActivityResult(int resultCode, Intent data);
	}

	private final Map<Integer, ResultHandler> mHandlers = new HashMap<Integer, ResultHandler>();

	private CallbackManager() {
	}

	public void registerHandler(int requestCode, ResultHandler handler) {
		mHandlers.put(requestCode, handler);
	}

	/** Returns true when the result was for a page this manager handles. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		ResultHandler handler = mHandlers.get(requestCode);
		return handler != null && handler.onActivityResult(resultCode, data);
	}

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}
}
