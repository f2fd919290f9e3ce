/*
 * Declares one method that builds a Bundle from any object.
 */
package com.lordetia.views;

import android.os.Bundle;

public interface BundleInterface {

	public Bundle getBundle(Object mObjects);
	
}
