/*
 * Shows one recognized word as a strip at the top of a result screen: the constructor inflates the
 * ocr_result_top_view layout into this LinearLayout and keeps its ocr_word TextView, and setData
 * later fills that TextView with the word rendered as HTML.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telleto.android.digitize.insidedata.InsideData;
import cn.telleto.android.digitize.resources.R;

import welderex.hub.HtmlUtils;

public class OcrResultTopView extends LinearLayout {

    private LinearLayout.LayoutParams layoutParams;
    TextView wordView;

    private Context context;


    public OcrResultTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layout params come from the XML attributes, so the inflated child gets the layout_width
        // and layout_height given to this view.
        layoutParams = this.generateLayoutParams(attrs);
        this.context = context;
        initView();
    }

    private void initView()
    {
        final View toolbar = ((LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ocr_result_top_view, null);

        addView(toolbar, layoutParams);

        wordView = (TextView) toolbar.findViewById(R.id.ocr_word);

    }

    public void setData(InsideData insideData) {
        wordView.setText(HtmlUtils.fromHtmlSafe(insideData.getWord()));
    }
}
