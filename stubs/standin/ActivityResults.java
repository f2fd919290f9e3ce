package standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in helper, not a library class: gives the result of a stand-in sign-in page or account
 * picker back to the activity that opened it, as the system does when such a page finishes: the
 * activity's own onActivityResult runs later on the main thread with the request code it gave.
 */
public final class ActivityResults {

	private ActivityResults() {
	}

	public static void deliver(final Activity activity, final int requestCode, final int resultCode,
			final Intent data) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class,
							int.class, Intent.class);
					method.setAccessible(true);
					method.invoke(activity, requestCode, resultCode, data);
				} catch (InvocationTargetException e) {
					if (e.getCause() instanceof RuntimeException) {
						throw (RuntimeException) e.getCause();
					}
					throw new RuntimeException(e.getCause());
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
		});
	}
}
