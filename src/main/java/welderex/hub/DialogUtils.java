/*
 * Builds and shows AlertDialogs. A button is added only when both its label and its listener are
 * given. The shown dialog cannot be closed by touching outside it or by pressing back, so only its
 * buttons dismiss it.
 */
package welderex.hub;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

public class DialogUtils {

	/**
	 * 返回ALertDailog的默认构建器
	 */
	public static AlertDialog.Builder createDialogBuilder(Context context, String title, String cancelStr,
			DialogInterface.OnClickListener cancel, String oklStr, DialogInterface.OnClickListener okl) {
		AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(context);
		// An empty label or a null listener leaves that button out.
		if (!TextUtils.isEmpty(oklStr) && okl != null) {
			dlgBuilder.setPositiveButton(oklStr, okl);
		}
		if (!TextUtils.isEmpty(cancelStr) && cancel != null) {
			dlgBuilder.setNegativeButton(cancelStr, cancel);
		}
		return dlgBuilder;
	}

	public static Dialog showDialog(Context context, String title, String message, String leftBtnStr, DialogInterface.OnClickListener leftListener,
									 String rightBtnStr, DialogInterface.OnClickListener rightListener) {
		// The left button becomes the negative button and the right button the positive one.
		AlertDialog.Builder builder = createDialogBuilder(context, title, leftBtnStr, leftListener, rightBtnStr, rightListener);
		builder.setTitle(title);
		builder.setMessage(message);
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true consumes the back key, so it does not cancel the dialog. All
				// other keys get their default handling.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}
		});
		// An exception from show is logged, and the dialog is still returned even though it was
		// not shown.
		try {
			dialog.show();
		} catch (Throwable e) {
			Logger.error("mspl", "showDialog ", e);
		}
		return dialog;
	}
}
