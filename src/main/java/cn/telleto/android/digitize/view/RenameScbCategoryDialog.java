/*
 * Centered dialog holding one text field: the constructor inflates dialog_edittext_dialog, lets
 * ButterKnife fill et_name from it, and centers the window, while onCreate installs the inflated
 * view as content. The back key is handed on to the owning Activity's onKeyDown instead of the
 * dialog's default handling.
 */
package cn.telleto.android.digitize.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.resources.R;

public class RenameScbCategoryDialog extends AppCompatDialog {

    private Context context;
    private View contentView;
    @BindView(R.id.et_card_group_name)
    EditText et_name;

    public RenameScbCategoryDialog(Context context, String buttonText,
                                   View.OnClickListener sureListener, View.OnClickListener cancelListener) {
        super(context, R.style.MyDialog);
        // A null context falls back to the application context, so the inflater and the stored
        // field still have a context to use.
        if (context == null) context = DigitizeApplication.getInstance().getApplicationContext();
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_edittext_dialog, null);
        ButterKnife.bind(this, contentView);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
    }

    public void showDialog() {
        // Skips show() when the dialog is already visible, so repeated calls do not show it again.
        if (!isShowing() && context != null) {
            show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // context is cast to Activity here, so the back key path needs the dialog to have been
            // built with an Activity.
            return ((Activity) context).onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
