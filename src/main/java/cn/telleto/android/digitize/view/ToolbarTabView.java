/*
 * Shows a toolbar strip of up to four radio-button tabs (left, middle, second middle, right)
 * inflated from a layout, plus a number badge beside the right tab; ButterKnife binds the buttons
 * and the radio group is looked up by id. setTabs writes the titles and widens the group for the
 * tab count. selectTab maps a tab constant to a button id, checks that button while the group
 * listener is detached, and then reports an index to the registered OnTabChangeListener. User taps
 * come back through onCheckedChanged, which calls selectTab. With a listener registered, setTabs
 * must run before TAB_MIDDLE_2 is selected, because that path reads tabTitles.length.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.resources.R;

import welderex.hub.StringUtils;

/*
 * 自定义 Tab view
 */
public class ToolbarTabView extends FrameLayout implements RadioGroup.OnCheckedChangeListener {

    /**
     * Tab codes accepted by selectTab and returned by getSelectedTab; TAB_RIGHT is 1 while the two
     * middle tabs are 2 and 3, so the codes do not follow on-screen order.
     */
    public static final int TAB_LEFT = 0;
    public static final int TAB_RIGHT = 1;
    public static final int TAB_MIDDLE = 2;
    public static final int TAB_MIDDLE_2 = 3;

    @BindView(R.id.fl_tab_left_content)
    RadioButton leftBtn;
    @BindView(R.id.fl_tab_middle_content)
    RadioButton middleBtn;
    @BindView(R.id.fl_tab_middle_2_content)
    RadioButton middleBtn2;
    @BindView(R.id.fl_tab_right_content)
    RadioButton rightBtn;
    @BindView(R.id.num_right_text)
    TextView rightNumText;
    RadioGroup tabGroup;

    /**
     * Layout id of the button last chosen through selectTab, or 0 when the tab code matched no
     * case; getSelectedTab maps it back to a tab code.
     */
    private int currentTabId;
    private int selectedIndex; // 0: left, 1: right, 2: middle, second middle: last title index
    private OnTabChangeListener tabChangeListener;
    private String[] tabTitles;

    public ToolbarTabView(Context context) {
        super(context);
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_card_design_tab, this);
        ButterKnife.bind(this);
        tabGroup = itemView.findViewById(R.id.rg_tab_group);
        tabGroup.setOnCheckedChangeListener(this);
    }

    /**
     * set the text for left tab button
     */
    public void setLeftText(String leftText) {
        // When StringUtils.isEmpty reports the text empty, the button keeps the text it already
        // has.
        if (!StringUtils.isEmpty(leftText)) {
            leftBtn.setText(leftText);
        }
    }

    /**
     * set the text for middle tab button
     */
    public void setMiddleText(String middleText) {
        if (!StringUtils.isEmpty(middleText)) {
            middleBtn.setText(middleText);
        }
    }

    /**
     * set the text for second middle tab button
     */
    public void setMiddle2Text(String middleText) {
        if (!StringUtils.isEmpty(middleText)) {
            middleBtn2.setText(middleText);
        }
    }

    /**
     * set the background drawable for left and right tab button
     */
    public void setButtonBackgrounds(int leftBackgroundId, int rightBackgroundId) {
        // Only the left and right buttons get backgrounds; both middle buttons keep the ones from
        // the layout.
        leftBtn.setBackgroundResource(leftBackgroundId);
        rightBtn.setBackgroundResource(rightBackgroundId);
    }

    /**
     * set the text color for left and right tab button
     */
    public void setButtonTextColor(int color) {
        leftBtn.setTextColor(color);
        rightBtn.setTextColor(color);
    }

    /**
     * set the number show on right
     */
    public void setRightNumber(int number) {
        // The badge becomes visible here, and no method in this class hides it again.
        rightNumText.setText(String.valueOf(number));
        rightNumText.setVisibility(View.VISIBLE);
    }

    /**
     * set the text for right tab button
     */
    public void setRightText(String rightText) {
        if (!StringUtils.isEmpty(rightText)) {
            rightBtn.setText(rightText);
        }
    }

    public void selectTab(int tab) {
        // Reset first, so that an unknown tab code leaves 0, which getSelectedTab reports as
        // TAB_LEFT.
        currentTabId = 0;
        // Detaching the listener keeps check() from calling onCheckedChanged, which would call
        // selectTab again; it is reattached after the check.
        tabGroup.setOnCheckedChangeListener(null);
        switch (tab) {
            case TAB_LEFT:
                currentTabId = R.id.fl_tab_left_content;
                break;
            case TAB_RIGHT:
                currentTabId = R.id.fl_tab_right_content;
                break;
            case TAB_MIDDLE:
                currentTabId = R.id.fl_tab_middle_content;
                break;
            case TAB_MIDDLE_2:
                currentTabId = R.id.fl_tab_middle_2_content;
                break;
        }

        // 如果当前选中的tab与要设置的tab不同，则使用check()方法设置当前Tab
        if(tabGroup.getCheckedRadioButtonId() != currentTabId){
            tabGroup.check(currentTabId);
        }
        tabGroup.setOnCheckedChangeListener(this);

        // do more thing when tab change
        if(tabChangeListener != null){
            // The second middle tab reports the last title index, e.g. 3 with four titles; every
            // other tab reports its own code, so the right tab reports 1 and the middle tab
            // reports 2. Nothing is reported, and selectedIndex stays unchanged, while no listener
            // is set.
            if(tab == TAB_MIDDLE_2){
                selectedIndex = tabTitles.length - 1;
            }else{
                selectedIndex = tab;
            }
            tabChangeListener.onTabSelected(selectedIndex);
        }
    }

    /**
     * Scales the group's current layout width by tab count: 2 tabs double it, 3 tabs multiply it
     * by 1.5 (200 becomes 300) and show the middle button, and 4 tabs double it and show both
     * middle buttons. Other counts change nothing. Each call scales whatever width is already set,
     * so repeated calls compound, and the middle buttons are never hidden here.
     */
    public void adjustTabWidth(int tabNum){
        int width = tabGroup.getLayoutParams().width;
        if(tabNum == 2){
            tabGroup.getLayoutParams().width = width * 2;
        }else if(tabNum == 3){
            middleBtn.setVisibility(View.VISIBLE);
            tabGroup.getLayoutParams().width = (int) (width * 1.5);
        }else if(tabNum == 4){
            middleBtn.setVisibility(View.VISIBLE);
            middleBtn2.setVisibility(View.VISIBLE);
            tabGroup.getLayoutParams().width = width * 2;
        }
    }

    /**
     * The first title goes to the left tab and the last to the right tab, so a single title
     * appears on both. An empty array throws at tabTitles[0]. Titles 1 and 2 fill the middle tabs
     * only when there are three or more titles.
     */
    public void setTabs(String[] tabTitles){
        this.tabTitles = tabTitles;
        int length = tabTitles.length;

        adjustTabWidth(length);

        leftBtn.setText(tabTitles[0]);
        rightBtn.setText(tabTitles[length - 1]);

        if(length >= 3){
            middleBtn.setText(tabTitles[1]);
            if(length == 4){
                middleBtn2.setText(tabTitles[2]);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A tap lands here after the group has already checked the button, so selectTab finds the
        // ids equal, skips check() and only notifies the listener.
        switch (checkedId) {
            case R.id.fl_tab_left_content:
                selectTab(TAB_LEFT);
                break;
            case R.id.fl_tab_middle_content:
                selectTab(TAB_MIDDLE);
                break;
            case R.id.fl_tab_middle_2_content:
                selectTab(TAB_MIDDLE_2);
                break;
            case R.id.fl_tab_right_content:
                selectTab(TAB_RIGHT);
                break;
            default:
                break;
        }
    }

    /**
     * The type argument is not read; this builds the same view as the one-argument constructor.
     */
    public ToolbarTabView(Context context, int type) {
        super(context);
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_card_design_tab, this);
        ButterKnife.bind(this);
        tabGroup = itemView.findViewById(R.id.rg_tab_group);
        tabGroup.setOnCheckedChangeListener(this);
    }

    public ToolbarTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_card_design_tab, this);
        ButterKnife.bind(this);
        tabGroup = itemView.findViewById(R.id.rg_tab_group);
        tabGroup.setOnCheckedChangeListener(this);
    }

    public ToolbarTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_card_design_tab, this);
        ButterKnife.bind(this);
        tabGroup = itemView.findViewById(R.id.rg_tab_group);
        tabGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Reflects only the last selectTab call and returns TAB_LEFT before any selection has been
     * made.
     */
    public int getSelectedTab() {
        int result = TAB_LEFT;
        switch (currentTabId) {
            case R.id.fl_tab_left_content:
                result =  TAB_LEFT;
                break;
            case R.id.fl_tab_right_content:
                result = TAB_RIGHT;
                break;
            case R.id.fl_tab_middle_content:
                result = TAB_MIDDLE;
                break;
            case R.id.fl_tab_middle_2_content:
                result = TAB_MIDDLE_2;
                break;
        }
        return result;
    }

    public int getSelectedIndex(){
        return selectedIndex;
    }

    public void setOnTabChangeListener(OnTabChangeListener changeListener){
        // A null listener is ignored, so a registered listener cannot be cleared through this
        // method.
        if(changeListener == null){
            return;
        }
        tabChangeListener = changeListener;
    }

    public interface OnTabChangeListener{
        void onTabSelected(int index);
    }
}
