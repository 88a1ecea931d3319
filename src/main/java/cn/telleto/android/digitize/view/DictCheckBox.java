/*
 * Image view acting as a four-state check box: each state constant maps to one drawable, and
 * setState records the state and swaps the image. setChecked and setRadioChecked map a boolean to
 * checked or radio versus unchecked. The constructors apply the default unchecked image.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.telleto.android.digitize.resources.R;

public class DictCheckBox extends androidx.appcompat.widget.AppCompatImageView {

    public final static int STATE_CHECKED = 1;
    public final static int STATE_UNCHECKED = 2;
    public final static int STATE_RADIO = 3;
    public final static int STATE_INDETERMINATE = 4;

    /**
     * Starts unchecked, so a new view shows the empty box image.
     */
    private int state = STATE_UNCHECKED;

    public DictCheckBox(Context context) {
        super(context);
        applyState();
    }

    public DictCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyState();
    }

    protected void applyState() {
        setState(this.state);
    }

    /**
     * checked is a boxed Boolean, so a null argument throws when it is unboxed in the test.
     */
    public void setRadioChecked(Boolean checked) {
        if (checked) {
            setState(STATE_RADIO);
        } else {
            setState(STATE_UNCHECKED);
        }
    }

    public void setChecked(Boolean checked) {
        if (checked) {
            setState(STATE_CHECKED);
        } else {
            setState(STATE_UNCHECKED);
        }
    }

    /**
     * Any state except unchecked counts, so radio and indeterminate also return true.
     */
    public boolean isChecked() {
        return (state != STATE_UNCHECKED);
    }

    public void setState(int state) {
        this.state = state;
        // A value outside the four constants is stored but leaves the image unchanged.
        switch (state) {
            case STATE_CHECKED:
                setImageResource(R.drawable.ic_check_box_black_24dp);
                break;
            case STATE_UNCHECKED:
                setImageResource(R.drawable.ic_check_box_outline_blank_black_24dp);
                break;
            case STATE_RADIO:
                setImageResource(R.drawable.ic_radio_button_checked_black_24dp);
                break;
            case STATE_INDETERMINATE:
                setImageResource(R.drawable.ic_indeterminate_check_box_black_24dp);
                break;
        }
    }
}
