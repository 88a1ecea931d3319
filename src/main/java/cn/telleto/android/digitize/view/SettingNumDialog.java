/*
 * Lets the user pick an hour range on two endless wheels and reports it as text such as
 * "08:00-17:00". onCreate inflates dialog_setting_num, finds the buttons and both wheels, gives
 * each wheel an HourWheelAdapter and attaches the shared listeners, so setTimeRange and
 * setWheelPositions must run after the dialog is created. A wheel item maps to an hour by its
 * index modulo 24 into HOURS, and onClick confirms, reports an error or cancels through the
 * listener from setListener.
 */
package cn.telleto.android.digitize.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.telleto.android.digitize.resources.R;

import welderex.hub.BaseWheelAdapter;
import welderex.hub.WheelChangedListener;
import welderex.hub.WheelScrollStopListener;
import welderex.hub.StringUtils;

import java.util.HashMap;

public class SettingNumDialog extends AlertDialog implements View.OnClickListener {

    /**
     * onConfirm gets the start-end text after the dialog closes, onError fires while it stays open
     * when the start hour comes after the end hour, and onCancel follows a dismissal by the cancel
     * button.
     */
    public static interface TimeSelectListener {
        public void onConfirm(String timeRange);

        public void onCancel();

        public void onError();
    }

    private Context context;

    public SettingNumDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Index order runs 01:00 to 23:00 with 00:00 last at index 23, so midnight counts as the
     * latest hour in comparisons.
     */
    private static String[] HOURS = new String[]{"01:00", "02:00",
            "03:00", "04:00", "05:00", "06:00", "07:00", "08:00",
            "09:00", "10:00", "11:00", "12:00", "13:00", "14:00",
            "15:00", "16:00", "17:00", "18:00", "19:00", "20:00",
            "21:00", "22:00", "23:00", "00:00"};

    private static HashMap<String, Integer> hourIndexMap = new HashMap<>();

    public Button firstButton = null;
    public Button secondButton = null;
    public Button numControlButton = null;

    public boolean scrolling = false;

    /**
     * Fills the shared static map from label to index, e.g. "08:00" to 7 and "00:00" to 23; repeat
     * calls overwrite the same keys.
     */
    public static HashMap<String, Integer> buildHourIndex() {
        for (int i = 0; i < HOURS.length; i++) {
            hourIndexMap.put(HOURS[i], i);
        }
        return hourIndexMap;
    }

    private void bindListeners() {
        numControlButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    private void findViews() {
        numControlButton = (Button) findViewById(R.id.num_control);
        okButton = (Button) findViewById(R.id.btn_num_ok);
    }


    // Positions the cyclic wheel near its middle so the item index maps to the given hour
    private void setWheelPosition(int value, WheelView wheel) {
        // Integer.MAX_VALUE / 2 is 1073741823, which is 15 past a multiple of 24, so subtracting
        // 15 lands on a multiple of 24 and the item modulo 24 equals value; value 7 gives item
        // 1073741815, shown as "08:00".
        wheel.setCurrentItem(Integer.MAX_VALUE / 2 + value - ((Integer.MAX_VALUE / 2) % HOURS.length));
        wheel.getId();
    }

    public void setTimeRange(String timerange) {
        // Both halves must be exact HOURS labels; an unknown label gives null from the map and the
        // unboxing to int throws.
        if (!StringUtils.isEmpty(timerange) && timerange.contains("-")) {
            String[] times = timerange.split("-");
            HashMap<String, Integer> hourIndex = SettingNumDialog.buildHourIndex();
            // The end label goes to the second wheel and the start label to the first, so
            // "08:00-17:00" puts them at 16 and 7.
            setWheelPositions("", hourIndex.get(times[1]), hourIndex.get(times[0]));
        }
    }

    public void setWheelPositions(String timename, int endPosition, int startPosition) {
        setWheelPosition(endPosition, secondWheel);
        setWheelPosition(startPosition, firstWheel);

        okButton.getBackground().setAlpha(255);
        okButton.setClickable(true);
    }


    private class HourWheelAdapter extends BaseWheelAdapter {

        protected HourWheelAdapter(Context context) {
            super(context, R.layout.country_layout, 0);
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            View view = super.getView(index, convertView, parent);

            // index is the wheel item position, which can be huge; reducing it modulo 24 picks the
            // label, so item 31 shows HOURS[7], "08:00".
            int cyclicIndex = index;
            if (index <= 2) {
                cyclicIndex += HOURS.length;
            }

            TextView countryName = (TextView) view.findViewById(R.id.country_name);
            countryName.setText(HOURS[cyclicIndex % HOURS.length]);

            return view;
        }

        @Override
        protected CharSequence getItemLabel(int index) {
            return null;
        }

        @Override
        public int getCount() {
            // A count of Integer.MAX_VALUE makes the wheel look endless; onCreate starts it in the
            // middle so it can scroll both ways.
            return Integer.MAX_VALUE;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_num_ok:
                StringBuilder sb = new StringBuilder();
                sb.append(HOURS[firstWheel.getCurrentItem() % HOURS.length]);
                sb.append("-");
                sb.append(HOURS[secondWheel.getCurrentItem() % HOURS.length]);

                // Compares hour indexes, not item positions: a start of "00:00" (index 23) against
                // any other end reports an error, while equal hours are accepted.
                if ((firstWheel.getCurrentItem() % HOURS.length) > (secondWheel.getCurrentItem() % HOURS.length)) {
                    if (this.listener != null) this.listener.onError();
                } else {
                    this.dismiss();
                    if (this.listener != null) this.listener.onConfirm(sb.toString());
                }
                break;
            case R.id.num_control:
                this.dismiss();
                if (this.listener != null) this.listener.onCancel();
                break;
        }
    }

    /**
     * Wheel scrolled listener
     */
    WheelScrollStopListener scrollListener = new WheelScrollStopListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
            scrolling = true;
        }

        @Override
        public void onScrollingFinished(WheelView wheel)
        {
            scrolling = false;

        }
    };

    /**
     * Wheel changed listener
     */
    WheelChangedListener changeListener = new WheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
        }
    };


    private WheelView firstWheel;
    private WheelView secondWheel;
    private Button okButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_setting_num);

        findViews();

        firstWheel = (WheelView) findViewById(R.id.country1);
        firstWheel.setVisibleItems(3);
        firstWheel.setViewAdapter(new HourWheelAdapter(context));
        // The middle item 1073741823 is 15 modulo 24, so a fresh wheel shows "16:00".
        firstWheel.setCurrentItem(Integer.MAX_VALUE / 2);

        secondWheel = (WheelView) findViewById(R.id.country2);
        secondWheel.setVisibleItems(3);
        secondWheel.setViewAdapter(new HourWheelAdapter(context));
        secondWheel.addChangedListener(this.changeListener);
        secondWheel.addScrollStopListener(this.scrollListener);
        secondWheel.setCurrentItem(Integer.MAX_VALUE / 2);


        firstWheel.addChangedListener(this.changeListener);
        firstWheel.addScrollStopListener(this.scrollListener);


        bindListeners();

    }

    private TimeSelectListener listener = null;

    public void setListener(TimeSelectListener listener) {
        this.listener = listener;
    }


}
