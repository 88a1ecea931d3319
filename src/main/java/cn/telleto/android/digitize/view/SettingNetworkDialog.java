/*
 * Dialog that points the user to network settings. The constructor inflates
 * dialog_setting_netword, binds its views through ButterKnife and wires two clicks: the floating
 * close button dismisses the dialog and the activate card starts NetworkSettingActivity from the
 * stored context. onCreate sets the inflated view as content, and cancelIfShowing and
 * showIfNotShowing act only when the dialog is in the matching state.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.activity.NetworkSettingActivity;
import cn.telleto.android.digitize.resources.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SettingNetworkDialog extends AppCompatDialog {

    private Context context;
    private View contentView;
    @BindView(R.id.cv_activate_dialog_activate)
    CardView cvActivateDialogActivate;
    @BindView(R.id.iv_activate_dialog_activate)
    TextView ivActivateDialogActivate;
    @BindView(R.id.view_study_dialog_content)
    LinearLayout viewStudyDialogContent;
    @BindView(R.id.cv_activate_popup_content)
    CardView cvActivatePopupContent;
    @BindView(R.id.fab_popup_stroke_close)
    FloatingActionButton fabPopupStrokeClose;

    public SettingNetworkDialog(Context context) {
        super(context, R.style.MyDialog);

        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_setting_netword, null);
        // Binding has to come before the listener setup below, since fabPopupStrokeClose and
        // cvActivateDialogActivate stay null until ButterKnife fills them.
        ButterKnife.bind(this, contentView);

        fabPopupStrokeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        cvActivateDialogActivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NetworkSettingActivity.class);
                // The dialog is not dismissed here, so it stays open behind the settings screen.
                context.startActivity(intent);
            }
        });
    }

    public void cancelIfShowing() {
        // cancel() rather than dismiss(), so any cancel listener set on the dialog also fires.
        if (isShowing())
            cancel();
    }

    public void showIfNotShowing() {
        if (!isShowing())
            show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }
}
