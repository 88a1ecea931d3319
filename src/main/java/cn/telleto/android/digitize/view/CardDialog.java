/*
 * Builds a centered card dialog with a title, an image, up to three messages, a message list,
 * negative and positive buttons and a close icon. Each constructor inflates the layout and binds
 * the fields through ButterKnife right away, so the setters work before show(); the inflated view
 * becomes the content only in onCreate. The message constructors fill in the message and button
 * labels, while the plain constructor leaves all of that to the setters. Title, message and
 * negative-button setters hide their view on empty text, and positive-button setters fall back to
 * the sure string. Setters returning CardDialog return this for chaining.
 */
package cn.telleto.android.digitize.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.ui.dictview.DictImageView;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import welderex.hub.HtmlUtils;
import welderex.hub.MessageAdapter;
import welderex.hub.StringUtils;

import java.util.List;

public class CardDialog extends AppCompatDialog {

    @BindView(R.id.btn_card_dialog_negative)
    TextView btnCardDialogNegative;
    @BindView(R.id.btn_card_dialog_positive)
    TextView btnCardDialogPositive;
    @BindView(R.id.iv_study_index_dialog_close)
    ImageView ivStudyIndexDialogClose;
    @BindView(R.id.ll_card_dialog_message)
    LinearLayout llCardDialogMessage;
    @BindView(R.id.ll_study_index_dialog_btn_content)
    LinearLayout llStudyIndexDialogBtnContent;
    @BindView(R.id.rv_card_dialog_message)
    RecyclerView rvCardDialogMessage;
    @BindView(R.id.tv_card_dialog_image)
    DictImageView tvCardDialogImage;
    @BindView(R.id.tv_card_dialog_message)
    TextView tvCardDialogMessage;
    @BindView(R.id.tv_card_dialog_message2)
    TextView tvCardDialogMessage2;
    @BindView(R.id.tv_card_dialog_message3)
    TextView tvCardDialogMessage3;
    @BindView(R.id.tv_card_dialog_title)
    TextView tvCardDialogTitle;
    @BindView(R.id.view_study_dialog_content)
    LinearLayout viewStudyDialogContent;

    /**
     * Used for strings, inflation and back-key forwarding; the full constructor puts the
     * application context here when it is given null.
     */
    private Context context;
    /**
     * Inflated and bound in the constructor but attached to the window only in onCreate.
     */
    private View rootView;


    public CardDialog(Context context, String message, String cancelText, View.OnClickListener cancelListener, String sureText, View.OnClickListener sureListener) {
        super(context, R.style.MyDialog);
        if (context == null) {
            // Only this constructor has this fallback; the inflater lookup and string reads below
            // need a non-null context.
            context = DigitizeApplication.getInstance().getApplicationContext();
        }
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.view_card_dialog_ui, null);

        ButterKnife.bind(this, rootView);
        // Gravity is set on the window's layout attributes in place.
        getWindow().getAttributes().gravity = Gravity.CENTER;

        if (TextUtils.isEmpty(message)) {
            tvCardDialogMessage.setVisibility(View.GONE);
        } else {
            tvCardDialogMessage.setVisibility(View.VISIBLE);
            tvCardDialogMessage.setText(message);
        }

        if (TextUtils.isEmpty(sureText)) {
            // An empty or null sure text falls back to the sure string, so the positive button
            // always has a label.
            btnCardDialogPositive.setText(context.getString(R.string.sure));
        } else {
            btnCardDialogPositive.setText(sureText);
        }


        if (TextUtils.isEmpty(cancelText)) {
            btnCardDialogNegative.setVisibility(View.GONE);
        } else {
            btnCardDialogNegative.setVisibility(View.VISIBLE);
            btnCardDialogNegative.setText(cancelText);
        }

        // The null check is needed because equals is called on cancelText. When the negative label
        // matches the cancle or abundon string, the close icon is hidden.
        if (cancelText != null) {
            if (cancelText.equals(context.getString(R.string.cancle)) || cancelText.equals(context.getString(R.string.abundon))) {
                ivStudyIndexDialogClose.setVisibility(View.GONE);
            }
        }


        // Listeners are assigned even when they are null or the negative button is hidden.
        btnCardDialogNegative.setOnClickListener(cancelListener);
        btnCardDialogPositive.setOnClickListener(sureListener);
        ivStudyIndexDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public CardDialog(Context context, String message, View.OnClickListener cancelListener, View.OnClickListener sureListener) {
        // Passes the abundon and sure strings as labels, so the negative button is always shown
        // and, by the check above, the close icon is hidden.
        this(context, message, context.getString(R.string.abundon), cancelListener, context.getString(R.string.sure), sureListener);
    }

    public CardDialog(Context context, String s, int resId, View.OnClickListener cancelListener, View.OnClickListener sureListener) {
        // Uses the same labels as the four-argument form, with s as the message.
        this(context, s, context.getString(R.string.abundon), cancelListener, context.getString(R.string.sure), sureListener);
    }

    /**
     * Has no null-context fallback and sets no message or button text; callers configure the
     * dialog through the setters.
     */
    public CardDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.view_card_dialog_ui, null);
        ButterKnife.bind(this, rootView);
        getWindow().getAttributes().gravity = Gravity.CENTER;


        ivStudyIndexDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    private void initMessageList(List<String> data) {
        MessageAdapter messageAdapter = new MessageAdapter(context);
        messageAdapter.setData(data);
        rvCardDialogMessage.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvCardDialogMessage.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        rvCardDialogMessage.setAdapter(messageAdapter);
    }

    /**
     * Calls cancel() rather than dismiss(), so a cancel listener also runs; the isShowing check
     * skips a dialog that is already hidden.
     */
    public void dismissIfShowing() {
        if (isShowing() && context != null) {
            cancel();
        }
    }


    public CardDialog setThirdMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            tvCardDialogMessage3.setVisibility(View.GONE);
        } else {
            tvCardDialogMessage3.setVisibility(View.VISIBLE);
            // Message texts go through HtmlUtils.fromHtmlSafe and may carry HTML markup, while the
            // title is set as plain text.
            tvCardDialogMessage3.setText(HtmlUtils.fromHtmlSafe(message));
        }
        return this;
    }

    public CardDialog setCloseIcon(int resId) {
        // A resId of 0 hides the icon; any other value is used as a drawable resource.
        if (resId == 0) {
            ivStudyIndexDialogClose.setVisibility(View.GONE);
        } else {
            ivStudyIndexDialogClose.setVisibility(View.VISIBLE);
            ivStudyIndexDialogClose.setImageResource(resId);
        }
        return this;
    }

    public CardDialog setMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            tvCardDialogMessage.setVisibility(View.GONE);
        } else {
            tvCardDialogMessage.setVisibility(View.VISIBLE);
        }
        // The text is set even when the view is hidden, which clears old content when the message
        // is empty.
        tvCardDialogMessage.setText(HtmlUtils.fromHtmlSafe(message));
        return this;
    }

    public CardDialog setImage(int resId) {
        if (resId == 0) {
            tvCardDialogImage.setVisibility(View.GONE);
        } else {
            tvCardDialogImage.setVisibility(View.VISIBLE);
            tvCardDialogImage.setImageResource(resId);
        }
        return this;
    }

    public CardDialog setMessageList(List<String> list) {
        // An empty list, as judged by StringUtils.isEmptyList, hides the whole list container;
        // otherwise a new MessageAdapter is installed.
        if (StringUtils.isEmptyList(list)) {
            llCardDialogMessage.setVisibility(View.GONE);
        } else {
            llCardDialogMessage.setVisibility(View.VISIBLE);
            initMessageList(list);
        }
        return this;
    }

    public CardDialog setNegativeButton(String text, View.OnClickListener listener) {
        // Empty text hides the button but keeps its earlier listener; the listener is replaced
        // only when text is given.
        if (TextUtils.isEmpty(text)) {
            btnCardDialogNegative.setVisibility(View.GONE);
        } else {
            btnCardDialogNegative.setVisibility(View.VISIBLE);
            btnCardDialogNegative.setText(text);
            btnCardDialogNegative.setOnClickListener(listener);
            if (text.equals(context.getString(R.string.cancle)) || text.equals(context.getString(R.string.abundon))) {
                ivStudyIndexDialogClose.setVisibility(View.GONE);
            }
        }
        return this;
    }


    public CardDialog setPositiveButtonStyled(String text, int resId, View.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            btnCardDialogPositive.setText(context.getString(R.string.sure));
        } else {
            btnCardDialogPositive.setText(text);
        }

        // A resId of 0 keeps the button's current background.
        if (resId != 0) {
            btnCardDialogPositive.setBackgroundResource(resId);
        }

        btnCardDialogPositive.setOnClickListener(listener);

        return this;
    }

    public CardDialog setPositiveButton(String text, View.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            btnCardDialogPositive.setText(context.getString(R.string.sure));

        } else {
            btnCardDialogPositive.setText(text);
        }

        btnCardDialogPositive.setOnClickListener(listener);
        return this;
    }

    public CardDialog setSecondMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            tvCardDialogMessage2.setVisibility(View.GONE);
        } else {
            tvCardDialogMessage2.setVisibility(View.VISIBLE);
            tvCardDialogMessage2.setText(HtmlUtils.fromHtmlSafe(message));
        }
        return this;
    }

    public CardDialog setDialogTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            tvCardDialogTitle.setVisibility(View.GONE);
        } else {
            tvCardDialogTitle.setVisibility(View.VISIBLE);
            tvCardDialogTitle.setText(title);
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(rootView);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // BACK is handed to the context's Activity.onKeyDown and that result is returned, so
            // the context must be an Activity or the cast throws. The dialog's own handling of
            // this key is skipped.
            return ((Activity) context).onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }


    public void showIfHidden() {
        // Guards against calling show() on a dialog that is already visible.
        if (!isShowing() && context != null) {
            show();
        }
    }

    public void hideCloseButton() {
        ivStudyIndexDialogClose.setVisibility(View.GONE);
    }

    public void setMessageResource(int resId) {
        // Only positive ids are looked up; 0 leaves the current message untouched.
        if (resId > 0) {
            setMessage(context.getString(resId));
        }
    }
}
