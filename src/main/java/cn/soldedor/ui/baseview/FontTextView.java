/*
 * Adds no behaviour to AppCompatTextView; the constructors only forward to it, so the view
 * inflates from XML exactly like a plain text view.
 */
package cn.soldedor.ui.baseview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that shows an icon glyph given as its text (e.g. the favourite mark).
 */
public class FontTextView extends AppCompatTextView {

    public FontTextView(Context context) {
        super(context);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
