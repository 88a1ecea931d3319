/*
 * Drives a radio group of six translation buttons inside a view. bindView must run first: it finds
 * the group and its container layout, attaches the check listener and applies any cached style.
 * bindWords then puts translations on the buttons and hides unused ones, and setStyle switches
 * backgrounds and text colours between two styles. When a button is checked, the index stored as a
 * string in its tag is parsed and passed to the listener.
 */
package welderex.hub;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import java.util.List;

public class WordGroupSelector implements WordSelectorView {

    private Context context;
    private RadioGroup radioGroup;
    private LinearLayout radioGroupLayout;
    private OnWordSelectedListener listener;

    public interface OnWordSelectedListener {
        void onWordSelected(int offset);
    }

    public WordGroupSelector(Context context, OnWordSelectedListener listener) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Index into the three style arrays below; only 0 and 1 exist, so any other value throws
     * ArrayIndexOutOfBoundsException in setStyle.
     */
    private int selectedStyle = 0;
    private final Integer[] styleBackgroundColors = {R.color.detail_toolbar_style_0, R.color.detail_toolbar_style_1};
    private final Integer[] styleButtonBackgrounds = {R.drawable.word_group_radiobtn_bg_style_0, R.drawable.word_group_radiobtn_bg_style_1};
    private final Integer[] styleTextColors = {R.drawable.word_group_radiobtn_text_style_0, R.drawable.word_group_radiobtn_text_style_1};


    @Override
    public void setStyle(int style) {
        // Nothing is done when the style is unchanged. Because selectedStyle starts at 0,
        // setStyle(0) on a fresh instance leaves the layout's own styling in place.
        if (selectedStyle != style) {
            selectedStyle = style;
            radioGroupLayout.setBackgroundResource(styleBackgroundColors[selectedStyle]);
            // The group must have at least six children, all RadioButtons, or this loop and the
            // one in bindWords fail.
            for (int i = 0; i < 6; i++) {
                RadioButton btn = (RadioButton) radioGroup.getChildAt(i);
                // styleTextColors holds colour state list resources, so each button's text colour
                // can differ between its checked and unchecked states.
                btn.setTextColor(context.getResources().getColorStateList(styleTextColors[selectedStyle]));
                btn.setBackgroundResource(styleButtonBackgrounds[selectedStyle]);
            }
        }
    }

    @Override
    public void bindWords(List<String> translations, int selectedTranslationIndex) {
        // If isEmptyList reports the list empty, the buttons keep their previous text, visibility
        // and check state.
        if (!StringUtils.isEmptyList(translations)) {
            for (int i = 0; i < 6; i++) {
                RadioButton btn = (RadioButton) radioGroup.getChildAt(i);
                btn.setTypeface(AppConfig.getInstance().getTypeface());
                // Only the matching button is set checked, and RadioGroup unchecks the others
                // itself. A change in the checked button fires the listener set in bindView, so
                // binding can report a selection.
                if (i == selectedTranslationIndex) {
                    btn.setChecked(true);
                }
                // Buttons past the end of the list are hidden; three translations show buttons 0–2
                // and hide 3–5. A selected index that points to a hidden button is still checked.
                if (i <= translations.size() - 1) {
                    btn.setVisibility(View.VISIBLE);
                    btn.setText(HtmlUtils.fromHtmlSafe(translations.get(i)));
                } else {
                    btn.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void selectWord(int index) {
        ((RadioButton) radioGroup.getChildAt(index)).setChecked(true);
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            radioGroup.setVisibility(View.VISIBLE);
        } else {
            radioGroup.setVisibility(View.GONE);
        }
    }


    @Override
    public void bindView(View view) {
        radioGroup = (RadioGroup) view.findViewById(R.id.word_select_group);
        radioGroupLayout = (LinearLayout) view.findViewById(R.id.radio_group_layout);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);

                // the button's tag holds the index of its translation
                String translationIndex = (String) rb.getTag();
                if (!StringUtils.isEmpty(translationIndex)) {
                    // Integer.valueOf throws NumberFormatException for a tag that is not a number;
                    // tags that isEmpty rejects are skipped without calling the listener.
                    int translationOffset = Integer.valueOf(translationIndex);
                    listener.onWordSelected(translationOffset);
                }
            }
        });
        // A cached UiStyle, when present, sets the first style. This needs radioGroupLayout, so it
        // must run after the lookups above.
        UiStyle uiStyle = CacheManager.getInstance().get(4, UiStyle.class);
        if (uiStyle != null) {
            setStyle(uiStyle.styleIndex);
        }
    }
}
