/*
 * Shows dictionary entries for a recognized word in a popup, either dropped below an anchor view
 * or centered on screen. showPopup and showCentered both call updateResults, which refills
 * dataList from DataCache, builds a new expandable list adapter, shows the first entry in the top
 * view and sizes the window before it is displayed. Tapping a child's collect button stores that
 * group's index in selectedPosition and opens a shared collection dialog. When that dialog closes,
 * updateFavoriteIcon repaints that row's icon from CollectionManager's state. dataList and
 * selectedPosition are the state these steps share.
 */
package cn.telleto.android.digitize.popupwindow;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.ui.baseview.FontTextView;
import cn.telleto.android.digitize.insidedata.InsideData;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;
import cn.telleto.android.digitize.view.AddCollectionDialog;
import cn.telleto.android.digitize.view.OcrResultTopView;

import welderex.hub.AddCategoryDialog;
import welderex.hub.CollectionManager;
import welderex.hub.DataCache;
import welderex.hub.DensityUtils;
import welderex.hub.OcrResultAdapter;
import welderex.hub.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描结果弹窗
 *
 */

public class OcrResultPopupWindow extends PopupWindow {

    @BindView(R.id.iv_popup_window_top_triangle)
    ImageView ivPopupWindowTopTriangle;
    @BindView(R.id.rv_popup_window_ocr_result)
    RecyclerView rvPopupWindowOcrResult;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ocr_top_view)
    OcrResultTopView ocrResultTopView;
    @BindView(R.id.expand_listview)
    ExpandableListView expandableListView;

    private Context context;
    private ResultCallback resultCallback;
    private View contentView;
    private AddCategoryDialog collectionHelper;
    private AddCollectionDialog addCollectionDialog;
    private List<InsideData> dataList;
    /**
     * Group index of the entry whose collect button was last tapped; the dismiss listener and
     * updateFavoriteIcon read it later, so it must still match dataList when the dialog closes.
     */
    private int selectedPosition;

    public OcrResultPopupWindow(Context context, ResultCallback resultCallback) {
        this.context = context;
        this.resultCallback = resultCallback;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_popup_window_ocr_result, null);
        // Fills the @BindView fields from the inflated layout; it has to run before any of those
        // fields, such as the triangle used below, is touched.
        ButterKnife.bind(this, contentView);

        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Focusable together with outside-touchable lets the window take key input and be
        // dismissed by a touch outside it; the transparent background keeps the layout's own
        // drawing visible.
        setOutsideTouchable(true);
        setAnimationStyle(android.R.style.Animation_Dialog);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(colorDrawable);
        update();
        //设置三角形的阴影高度
        ViewCompat.setElevation(ivPopupWindowTopTriangle, DensityUtils.dpToPx(context, 8.0F));
        // updateResults clears and refills this list in place instead of replacing it, and the
        // adapter built there holds this same instance.
        initList();
    }


    /**
     * The dialog and its two listeners are built only on the first call, so the dismiss listener
     * keeps the locateType of that first call; later calls only pass the new word and type to
     * addFromPopup.
     */
    private void showAddCollectionDialog(String word, int locateType) {
        if (addCollectionDialog == null) {
            addCollectionDialog = new AddCollectionDialog(context, new AddCollectionDialog.SelectionListener() {
                @Override
                public void onSelected(int categoryId) {
                    selectCollection(categoryId);
                }
            });
            addCollectionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Reads the entry at selectedPosition and asks CollectionManager whether it is
                    // collected; Integer.valueOf requires the uwid to be a decimal integer and
                    // throws NumberFormatException otherwise.
                    InsideData insideData = dataList.get(selectedPosition);
                    String uwid = insideData.getUwid();
                    boolean collected = CollectionManager.getInstance().isCollected(locateType, Integer.valueOf(uwid));
                    if (!collected) {
                        updateFavoriteIcon(false);
                    } else {
                        updateFavoriteIcon(true);
                    }
                }
            });
        }

        addCollectionDialog.addFromPopup(word, locateType, OcrResultPopupWindow.this);
    }

    /**
     * Called from the collection dialog's selection callback, so addCollectionDialog already
     * exists when the category dialog is lazily built around it; pos is the category id that
     * callback delivered.
     */
    private void selectCollection(int pos) {

        if (null == collectionHelper) {
            collectionHelper = new AddCategoryDialog(context, addCollectionDialog);
        }
        collectionHelper.show(pos);
    }


    /**
     * Entries found for the lowercased word come first, then the entry for its base form (looked
     * up with the word as given) is appended if one exists; for example, two matches plus a base
     * entry give three groups and the fixed 300dp height.
     */
    private void updateResults(boolean isUpdateIcon, String word) {
        List<String> uwids = DataCache.getInstance().findUwids(word.toLowerCase());
        final List<InsideData> cikuWords = new ArrayList<>();
        if (!StringUtils.isEmptyList(uwids)) {
            for (String s : uwids) {
                InsideData insideData = DataCache.getInstance().findInsideData(s);
                if (null != insideData) {
                    cikuWords.add(insideData);
                }
            }
        }
        String baseUwid = DataCache.getInstance().getBaseWord(word);
        InsideData baseInsideData = DataCache.getInstance().findInsideData(baseUwid);
        dataList.clear();
        dataList.addAll(cikuWords);
        if (null != baseInsideData){
            dataList.add(baseInsideData);
        }

        // A new adapter is made on every call; a child view's tag carries its group index, which
        // the click listener copies into selectedPosition.
        OcrResultAdapter ocrResultAdapter = new OcrResultAdapter(context, dataList, resultCallback);
        //Todo 点击的时候，可能数据源已经改变了position对应的元素不一样 后面需要处理
        ocrResultAdapter.setChildClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = (int) v.getTag();
                InsideData selectedInsideData = dataList.get(selectedPosition);
                showAddCollectionDialog(selectedInsideData.getUwid(), 1);
            }
        });

        expandableListView.setGroupIndicator(null);
        expandableListView.setAdapter(ocrResultAdapter);
        // Only the first group starts expanded; updateFavoriteIcon asks isGroupExpanded for each
        // group, so groups the user expands later are counted as well.
        expandableListView.expandGroup(0);

        if (!StringUtils.isEmptyList(dataList)) {
            tvEmpty.setVisibility(View.GONE);
            expandableListView.setVisibility(View.VISIBLE);

            //顶部显示第一条结果
            InsideData insideData = dataList.get(0);
            ocrResultTopView.setData(insideData);
            if (dataList.size() > 1) {
                //多条结果时固定高度
                setHeight(DensityUtils.dpToPx(context, 300.0F));
            } else {
                setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            }
        } else {
            //无结果
            expandableListView.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        }

        // Applies the new height to the window, which matters when it is already showing.
        update();
    }

    /**
     * Offsets are in pixels: with offsetStartX 40 and offsetEndYWhenLower 20, the window drops
     * below parentView shifted 40 left and 12 down, because 8 is taken off the vertical offset.
     * Both being zero falls back to a centered window.
     */
    public void showPopup(View parentView, String word, int offsetStartX, int offsetEndYWhenLower) {
        if (StringUtils.isEmpty(word)) {
            return;
        }

        updateResults(true, word);

        //偏移都为0时直接居中显示，不显示三角形
        if (offsetStartX == 0 && offsetEndYWhenLower == 0) {
            ivPopupWindowTopTriangle.setVisibility(View.GONE);
            showAtLocation(parentView, Gravity.CENTER, offsetStartX, offsetEndYWhenLower);
        } else {
            ivPopupWindowTopTriangle.setVisibility(View.VISIBLE);
            showAsDropDown(parentView, -offsetStartX, offsetEndYWhenLower - 8);
        }
    }

    /**
     * Handed to every OcrResultAdapter built in updateResults; the adapter decides when onResult
     * is called.
     */
    public interface ResultCallback {
        void onResult(String word);
    }

    /**
     * Behaves like showPopup with both offsets zero: empty words are ignored, the triangle is
     * hidden and the window is centered.
     */
    public void showCentered(View parentView, String word) {
        if (StringUtils.isEmpty(word)) {
            return;
        }

        updateResults(false, word);

        ivPopupWindowTopTriangle.setVisibility(View.GONE);
        showAtLocation(parentView, Gravity.CENTER, 0, 0);

    }

    /**
     * Finds the row of group selectedPosition by counting flat positions: each earlier group adds
     * one, and one more if it is expanded, which assumes one child row per expanded group. For
     * selectedPosition 2, with group 0 expanded and group 1 collapsed, the offset is 3.
     * Subtracting the first visible position gives the index among the laid-out children, and a
     * row scrolled out of view yields null so nothing changes.
     */
    public void updateFavoriteIcon(boolean isFavorite) {
        ExpandableListView expandableListView = (ExpandableListView) contentView.findViewById(R.id.expand_listview);

        //展开的items偏移
        int expandOffset = 0;
        for (int ii = 0; ii < selectedPosition; ii++) {
            expandOffset++;
            if (expandableListView.isGroupExpanded(ii)) {
                expandOffset++;
            }
        }

        View convertView = expandableListView.getChildAt(expandOffset - expandableListView.getFirstVisiblePosition());
        if (convertView == null) {
            return;
        }
        FontTextView collectionBtn = (FontTextView) convertView.findViewById(R.id.wordAddScb);
        if (collectionBtn == null) {
            return;
        }
        // Text color and text resource switch together so the button matches the collected state.
        if (isFavorite) {
            collectionBtn.setTextColor(context.getResources().getColor(R.color.word_in_scb));
            collectionBtn.setText(context.getResources().getString(R.string.icon_favorite));
        } else {
            collectionBtn.setTextColor(context.getResources().getColor(R.color.word_not_in_scb));
            collectionBtn.setText(context.getResources().getString(R.string.icon_unfavorite));
        }

        collectionBtn.invalidate();
    }

    private void initList() {
        dataList = new ArrayList<>();
    }
}
