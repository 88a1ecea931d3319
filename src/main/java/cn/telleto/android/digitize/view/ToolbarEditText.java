/*
 * EditText that tells a registered listener whenever an item of its text context menu, such as
 * copy or paste, is chosen.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Custom EditText view to implements selected listener.
 */
public class ToolbarEditText extends AppCompatEditText {

    public interface ContextMenuListener {
        public void onContextMenuItemSelected();
    }

    private ContextMenuListener listener;

    public ToolbarEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The listener runs before the default handling, and the default result is still returned.
        if (listener !=null)
            listener.onContextMenuItemSelected();
        return super.onTextContextMenuItem(id);
    }

    public void setContextMenuListener(ContextMenuListener listener) {
        this.listener = listener;
    }
}
