/*
 * Hides the on-screen keyboard for the focused view of an activity, and does nothing when the
 * context is not an Activity, the input service is missing, or nothing has focus.
 */
package com.lorralix.honeycomb.spinner.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyboardUtil {

	/**
	 * Hide the soft keyboard
	 */
	public static void hideSoftKeyboard(Context context) {
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null && activity.getCurrentFocus()!=null) {
				imm.hideSoftInputFromWindow(activity.getCurrentFocus()
						.getWindowToken(), 0);
			}
		}
	}
}
