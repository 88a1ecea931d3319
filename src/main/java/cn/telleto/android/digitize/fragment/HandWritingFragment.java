/*
 * Hosts a handwriting canvas and shows recognised candidate words in a two-column grid. Each
 * finished stroke adds its points to strokePoints and sends the whole set to HandwritingManager,
 * and the results replace resultWords. Tapping a candidate passes it to the WordSelectListener and
 * clears the canvas. The clear button clears the canvas while strokes exist; otherwise it asks the
 * listener to delete typed text and recolours itself based on how much text is left.
 */
package cn.telleto.android.digitize.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soldedor.base.protocol.BusinessCallback3;
import cn.soldedor.ui.signaturepad.views.SignaturePad;
import cn.telleto.android.digitize.activity.WordSuggestionActivity;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;
import cn.telleto.android.digitize.quickadapter.HandwritingResultAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import welderex.hub.HandwritingManager;
import welderex.hub.Logger;
import welderex.hub.StringUtils;
import welderex.hub.StrokePoint;
import welderex.hub.ToastHelper;
import welderex.hub.ViewTreeObserverCompat;

import java.util.ArrayList;
import java.util.List;

public class HandWritingFragment extends BaseFragment {

    @BindView(R.id.hand_canvas)
    SignaturePad handCanvas;
    @BindView(R.id.pad_parent)
    RelativeLayout padParent;
    @BindView(R.id.rv_hand_result)
    RecyclerView rvHandResult;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.iv_toggle)
    ImageView ivToggle;

    private HandwritingResultAdapter resultAdapter;
    /**
     * Points accumulate across calls to onSigned() and are emptied only in onClear().
     */
    private List<StrokePoint> strokePoints;
    /**
     * One list instance shared with resultAdapter; it is cleared and refilled in place rather than
     * replaced.
     */
    private List<String> resultWords = new ArrayList<>();
    /**
     * Canvas top offset from the first layout pass, subtracted from each y so coordinates are
     * relative to the canvas.
     */
    private float canvasY;
    private WordSelectListener listener;

    /**
     * Attaches an empty argument bundle; no arguments are read anywhere.
     */
    public static HandWritingFragment newInstance() {
        HandWritingFragment fragment = new HandWritingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupViews() {
        strokePoints = new ArrayList<>();
        handCanvas.setOnSignedListener(signatureListener);
        // The listener removes itself after its first call, so canvasY keeps the first layout's
        // value even if the canvas moves later.
        handCanvas.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                canvasY = handCanvas.getY();
                Logger.debug(tag, "canvasY: " + canvasY);
                ViewTreeObserverCompat.removeGlobalLayoutListener(handCanvas.getViewTreeObserver(), this);
            }
        });
        resultAdapter = new HandwritingResultAdapter(resultWords);
        rvHandResult.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        rvHandResult.setAdapter(resultAdapter);
        rvHandResult.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // listener must be set through setWordSelectListener before a candidate is tapped,
                // since it is called without a check.
                listener.onWordSelected(resultAdapter.getItem(position));
                handCanvas.clear();
                ivClear.setImageResource(R.drawable.ic_backspace_thin);
                ivClear.setColorFilter(getColorCompat(R.color.toolbar_bg_color));
            }
        });
    }

    private SignaturePad.OnSignedListener signatureListener = new SignaturePad.OnSignedListener() {
        @Override
        public void onSigned() {
            Logger.debug(tag, "onSigned");
            // Appended, not replaced, so each request carries all strokes since the last onClear().
            strokePoints.addAll(handCanvas.getPoints());
            // each point as "x" + "a" + "y relative to the canvas" + "a"
            StringBuilder sb = new StringBuilder();
            // Coordinates are truncated to int; e.g. a point at (120.7, 310.2) with canvasY 300
            // becomes "120a10a".
            for (StrokePoint point : strokePoints) {
                sb.append((int) point.x).append("a").append((int) (point.y - canvasY)).append("a");
            }
            Logger.debug(tag, "mPoints: " + sb);
            HandwritingManager.getInstance().recognize(sb.toString(), new BusinessCallback3() {
                @Override
                public void OnSuccess(Object result) {
                    // Results replace the previous candidates rather than adding to them, and the
                    // grid becomes visible.
                    resultWords.clear();
                    resultWords.addAll((List<String>) result);
                    rvHandResult.setVisibility(View.VISIBLE);
                    resultAdapter.setNewData(resultWords);
                }

                @Override
                public void OnError(String error) {
                    ToastHelper.getInstance().showToast(context, error, 1000);
                }

                @Override
                public void OnNoNetErr() {
                    ((BaseActivity) context).showNetworkSettingDialog();
                }
            });

        }

        @Override
        public void onClear() {
            Logger.debug(tag, "onClear");
            strokePoints.clear();
            resultWords.clear();
            resultAdapter.setNewData(resultWords);
            rvHandResult.setVisibility(View.INVISIBLE);
            ivClear.setColorFilter(getColorCompat(R.color.main_detail_font_second));
        }

        @Override
        public void onStartSigning() {
            Logger.debug(tag, "onStartSigning");

            ivClear.setImageResource(R.drawable.ic_keyboard_refresh);
            ivClear.setColorFilter(getColorCompat(R.color.toolbar_bg_color));
        }
    };

    @OnClick({R.id.iv_clear, R.id.iv_toggle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // With no strokes on the canvas the button acts as backspace for the host's typed
                // text. Outside WordSuggestionActivity the text counts as "0", one character, so
                // the listener is told to delete once and the icon turns grey. Exactly one
                // character left before deleting means nothing remains after it, so the icon
                // greys; longer text keeps the active colour.
                if (StringUtils.isEmptyList(strokePoints)) {
                    String typedWords = context instanceof WordSuggestionActivity ? ((WordSuggestionActivity) context).getInputText() : "0";
                    if (StringUtils.isEmpty(typedWords)) {
                        ivClear.setColorFilter(getColorCompat(R.color.main_detail_font_second));
                    } else {
                        listener.onClear();
                        if (!StringUtils.isEmpty(typedWords) && typedWords.length() == 1) {
                            ivClear.setColorFilter(getColorCompat(R.color.main_detail_font_second));
                        } else {
                            ivClear.setColorFilter(getColorCompat(R.color.toolbar_bg_color));
                        }
                    }
                } else {
                    handCanvas.clear();
                }

                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_handwriting, container, false);
        ButterKnife.bind(this, view);
        setupViews();
        setupExtras();
        return view;
    }

    private void setupExtras() {

    }

    /**
     * Callbacks to the host: a chosen candidate word, or a request to delete typed input when the
     * canvas is empty.
     */
    public interface WordSelectListener {
        void onWordSelected(String word);
        void onClear();
    }

    public void setWordSelectListener(WordSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
