/*
 * Fills BaseQuickAdapter rows for a list of InsideData results. Each row shows a symbol line built
 * from the item's pos and first pronunciation symbol, plus an optional translation and definition,
 * a sound button and a favourite icon. A tap on the row reports the item's uwid to the
 * ResultCallback given at construction. A tap on the sound button passes the first pronunciation
 * to the hosting BaseActivity. A tap on the favourite icon goes to the listener set through
 * setAddScbClickListener, which can read the uwid from the icon's tag. The icon's look comes from
 * CollectionManager each time a row is bound.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soldedor.dictionary.inside.Pronounce;
import cn.soldedor.ui.baseview.FontImageView;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.insidedata.InsideData;
import cn.telleto.android.digitize.resources.R;
import cn.telleto.android.digitize.popupwindow.OcrResultPopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import welderex.hub.CollectionManager;
import welderex.hub.HtmlUtils;
import welderex.hub.ImageLoader;
import welderex.hub.StringUtils;
import welderex.hub.ToastHelper;

import java.util.List;

public class OcrResultListAdapter extends BaseQuickAdapter<InsideData, BaseViewHolder> {
    /**
     * This is applied on every bind, so a change affects only rows that are bound afterwards.
     */
    private boolean addScbVisible = true;
    private OcrResultPopupWindow.ResultCallback resultListener;
    private View.OnClickListener addScbClickListener;
    
    public OcrResultListAdapter(List<InsideData> data, OcrResultPopupWindow.ResultCallback resultListener) {
        super(R.layout.layout_ocr_result_list_item, data);
        this.resultListener = resultListener;
    }
    
    @Override
    protected void convert(final BaseViewHolder helper, final InsideData item) {
        helper.setVisible(R.id.iv_ocr_result_item_add_scb, addScbVisible);
        
        // The row listener is replaced on every bind, so a recycled row reports the item it now
        // shows; with a null callback, taps do nothing.
        LinearLayout itemLayout = (LinearLayout) helper.getConvertView().findViewById(R.id.ly_click_search_item);
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resultListener != null) {
                    resultListener.onResult(item.getUwid());
                }
            }
        });
        
        final FontImageView soundView = (FontImageView) helper.getConvertView().findViewById(R.id.scbDetailSound);
        TextView symbolView = (TextView) helper.getConvertView().findViewById(R.id.tv_ocr_result_item_symbol);
        // pos and the symbol are joined with no separator, so pos "n." and symbol "[x]" give
        // "n.[x]". The result is then passed through HtmlUtils.fromHtmlSafe.
        StringBuffer symbolBuffer = new StringBuffer();
        if (!StringUtils.isEmpty(item.pos)) {
            symbolBuffer.append(item.pos);
        }
        // Only the first pronunciation is used. The sound button shows only when that
        // pronunciation's name is non-empty, and it is hidden when the list is empty.
        if (item.getPronounceList() != null) {
            final List<Pronounce> pronounceList = item.getPronounceList();
            if (!StringUtils.isEmptyList(pronounceList)) {
                if (!StringUtils.isEmpty(pronounceList.get(0).getSymbol())) {
                    symbolBuffer.append(pronounceList.get(0).getSymbol());
                }
                if (StringUtils.isEmpty(pronounceList.get(0).getName())) {
                    soundView.setVisibility(View.GONE);
                } else {
                    soundView.setVisibility(View.VISIBLE);
                }
            } else {
                soundView.setVisibility(View.GONE);
            }
        }
        symbolView.setText(HtmlUtils.fromHtmlSafe(symbolBuffer.toString()));
        if (StringUtils.isEmpty(item.getFanyi())) {
            helper.setVisible(R.id.tv_ocr_result_item_fanyi, false);
        } else {
            helper.setVisible(R.id.tv_ocr_result_item_fanyi, true);
            helper.setText(R.id.tv_ocr_result_item_fanyi, HtmlUtils.fromHtmlSafe(item.getFanyi()));
        }
        
        // The listener reads the pronunciation list when the click happens. The mContext cast
        // requires the adapter's context to be a BaseActivity. The constant "5" is passed on as it
        // stands.
        soundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null) {
                    List<Pronounce> pronounceItems = item.getPronounceList();
                    if (!StringUtils.isEmptyList(pronounceItems)) {
                        Pronounce pronounce = pronounceItems.get(0);
                        ((BaseActivity) mContext).loadImageWithActivation(item.getUwid(),
                                pronounce.getName(), pronounce.getLang(), "5", soundView);
                    }
                }
            }
        });
        TextView defView = (TextView) helper.getConvertView().findViewById(R.id.tv_ocr_result_item_def);
        // An empty definition hides the view, but its text is still set from the definition.
        defView.setVisibility(!StringUtils.isEmpty(item.getDef()) ?
                View.VISIBLE : View.GONE);
        defView.setText(HtmlUtils.fromHtmlSafe(item.getDef()));
        
        ImageView icon = (ImageView) helper.getConvertView().findViewById(R.id.iv_ocr_result_item_add_scb);
        // The tag carries the uwid so that the shared addScbClickListener can tell which word's
        // icon was tapped.
        icon.setTag(item.getUwid());
        icon.setOnClickListener(addScbClickListener);
        // Passing false means binding only restyles the icon and never shows a toast.
        updateFavoriteIcon(icon, item.getUwid(), false);
    }
    
    /**
     * Tints and swaps the icon to match whether the word is collected as TYPE_WORD. The id must be
     * a decimal integer string, because Integer.valueOf parses it. With isBtn true it also shows
     * the memo_addword_success string when the word is collected and memo_delword_success when it
     * is not.
     */
    private void updateFavoriteIcon(ImageView imageView, String id, boolean isBtn) {
        boolean flag = CollectionManager.getInstance().isCollected(CollectionManager.TYPE_WORD, Integer.valueOf(id));
        if (flag) {
            ImageLoader.tintImage(mContext, imageView, R.color.toolbar_icon_color);
            imageView.setImageResource(R.drawable.ic_favorite_state_1);
            if (isBtn) {
                ToastHelper.getInstance().showToast(mContext, mContext.getString(R.string.memo_addword_success), 1000);
            }
        } else {
            ImageLoader.tintImage(mContext, imageView, R.color.base_gray);
            imageView.setImageResource(R.drawable.ic_favorite_state_0);
            if (isBtn) {
                ToastHelper.getInstance().showToast(mContext, mContext.getString(R.string.memo_delword_success), 1000);
            }
        }
    }
    
    public void setAddScbClickListener(View.OnClickListener listener) {
        addScbClickListener = listener;
    }
    
    public void setAddScbVisible(boolean addScbVisible) {
        this.addScbVisible = addScbVisible;
    }
}
