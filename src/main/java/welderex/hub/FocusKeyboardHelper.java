/*
 * Gives a group of EditText fields one shared focus listener that hides the soft keyboard once
 * none of them holds focus. It then focuses the first field and shows the keyboard after a 100 ms
 * delay.
 */
package welderex.hub;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.google.android.material.internal.ViewUtils;

public final class FocusKeyboardHelper<S> {
	public static void attachKeyboardBehavior(@NonNull EditText... fields) {
		// Returning here also keeps fields[0] below from failing on an empty array.
		if (fields.length == 0) {
			return;
		}
		View.OnFocusChangeListener listener = (focusedField, hasFocus) -> {
			boolean anyFocused = false;
			for (EditText field : fields) {
				if (field.hasFocus()) {
					anyFocused = true;
					break;
				}
			}
			if (!anyFocused) {
				ViewUtils.hideKeyboard(focusedField, false);
			}
		};

		for (EditText field : fields) {
			field.setOnFocusChangeListener(listener);
		}
		final EditText movableInput = fields[0];
		movableInput.postDelayed(
				() -> ViewUtils.requestFocusAndShowKeyboard(movableInput, false),
				100);
	}
}
