/*
 * Shows a card dialog with an optional header title, content and definition text, and up to two
 * buttons on card backgrounds. The constructor inflates and binds the layout and wires the close
 * icon to cancel, and onCreate installs the inflated view as content, so the setters work before
 * show(). The text setters render HTML through HtmlUtils.fromHtmlSafe and hide their view on empty
 * text. The button setters always make their card visible, and they change the text, listener or
 * background only when that argument is given.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import welderex.hub.HtmlUtils;
import welderex.hub.StringUtils;

public class CardStyleDialog extends AppCompatDialog {


    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.fl_head)
    FrameLayout flHead;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_1)
    TextView btn1;
    @BindView(R.id.btn_2)
    TextView btn2;
    @BindView(R.id.tv_def)
    TextView tvDef;
    @BindView(R.id.view_study_dialog_content)
    LinearLayout viewStudyDialogContent;

    @BindView(R.id.btn_parent_1)
    CardView btnParent1;
    @BindView(R.id.btn_parent_2)
    CardView btnParent2;

    private Context context;
    private View rootView;


    /**
     * Unlike CardDialog, this has no null-context fallback and no gravity change.
     */
    public CardStyleDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.dialog_card_style, null);

        ButterKnife.bind(this, rootView);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing uses cancel(), so any cancel listener runs.
                cancel();
            }
        });


    }


    /**
     * The isShowing check makes this a no-op on a hidden dialog.
     */
    public void dismissIfShowing() {
        if (isShowing()) {
            cancel();
        }
    }

    /**
     * Empty text keeps the current label and text color, and a null listener keeps the previous
     * one.
     */
    public void setFirstButton(String buttonText, int buttonTextColor, int backgroundColor, View.OnClickListener listener) {
        btnParent1.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(buttonText)) {
            btn1.setText(HtmlUtils.fromHtmlSafe(buttonText));
            // buttonTextColor is applied as a color value, not a resource id, and only together
            // with new text.
            btn1.setTextColor(buttonTextColor);
        }

        if (listener != null) {
            btn1.setOnClickListener(listener);
        }

        // backgroundColor is a color resource id resolved through ContextCompat.getColor; 0 or a
        // negative value keeps the card's current background.
        if (backgroundColor > 0) {
            btnParent1.setCardBackgroundColor(ContextCompat.getColor(context, backgroundColor));
        }

    }

    /**
     * Works like setFirstButton but never changes the text color; background is likewise a color
     * resource id, applied only when it is positive.
     */
    public void setFirstButtonWithBackground(String buttonText, int background, View.OnClickListener listener) {
        btnParent1.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(buttonText)) {
            btn1.setText(HtmlUtils.fromHtmlSafe(buttonText));
        }

        if (listener != null) {
            btn1.setOnClickListener(listener);
        }

        if (background > 0) {
            btnParent1.setCardBackgroundColor(ContextCompat.getColor(context, background));
        }
    }

    /**
     * Follows the same rules for the second card: text only when non-empty, listener only when
     * non-null, and background only for a positive resource id.
     */
    public void setSecondButton(String buttonText, int backGroundColor, View.OnClickListener listener) {
        btnParent2.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(buttonText)) {
            btn2.setText(HtmlUtils.fromHtmlSafe(buttonText));
        }

        if (listener != null) {
            btn2.setOnClickListener(listener);
        }

        if (backGroundColor > 0) {
            btnParent2.setCardBackgroundColor(ContextCompat.getColor(context, backGroundColor));
        }
    }

    public CardStyleDialog setContent(String content) {
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(HtmlUtils.fromHtmlSafe(content));
        }

        return this;
    }

    public CardStyleDialog setDefinition(String definition) {
        if (TextUtils.isEmpty(definition)) {
            tvDef.setVisibility(View.GONE);
        } else {
            tvDef.setVisibility(View.VISIBLE);
            tvDef.setText(HtmlUtils.fromHtmlSafe(definition));
        }

        return this;
    }


    public CardStyleDialog setHeaderTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(HtmlUtils.fromHtmlSafe(title));
        }
        return this;
    }

    /**
     * Guards against calling show() on a dialog that is already visible.
     */
    public void showIfHidden() {
        if (!isShowing()) {
            show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(rootView);
    }

    public void hideCloseButton() {
        ivClose.setVisibility(View.GONE);
    }

    /**
     * Hides the whole head container, whatever visibility setHeaderTitle gave the title inside it.
     */
    public void hideHead() {
        flHead.setVisibility(View.GONE);
    }
}
