/*
 * Behaves exactly as AppCompatTextView does; its three constructors only forward, so it can be
 * created in code or inflated from layouts with styles.
 */
package cn.soldedor.ui.baseview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view for the phonetic symbols of a word.
 */
public class SymbolTextView extends AppCompatTextView {

    public SymbolTextView(Context context) {
        super(context);
    }

    public SymbolTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SymbolTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
