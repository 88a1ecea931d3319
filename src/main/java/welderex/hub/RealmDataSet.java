package welderex.hub;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;

import io.realm.RealmObject;
import io.realm.RealmResults;

/**
 * Line styling for a Realm-backed chart data set. Both line directions start enabled, width starts
 * at 0.5 and there is no dash.
 */
public abstract class RealmDataSet <T extends RealmObject, S extends Entry>
        extends BaseRealmDataSet<T, S> implements LineStyledDataSet<S> {

    protected boolean horizontalEnabled = true;

    protected boolean verticalEnabled = true;

    /**
     * This default is stored as is, while setLineWidth stores a converted value.
     */
    protected float lineWidth = 0.5f;

    protected DashPathEffect dashPathEffect = null;

    public RealmDataSet(RealmResults<T> result, String label) {
        super(result, label);
    }

    /**
     * Enables / disables both vertical and horizontal lines.
     */
    public void setDrawEnabled(boolean enabled) {
        setHorizontalEnabled(enabled);
        setVerticalEnabled(enabled);
    }

    public RealmDataSet(RealmResults<T> result, String label,
                        String idColumn) {
        super(result, label, idColumn);
    }

    /**
     * Enables / disables vertical lines.
     */
    public void setVerticalEnabled(boolean enabled) {
        this.verticalEnabled = enabled;
    }

    /**
     * Enables / disables horizontal lines.
     */
    public void setHorizontalEnabled(boolean enabled) {
        this.horizontalEnabled = enabled;
    }

    /**
     * Sets the width of the lines in screen pixels. Default 0.5f.
     */
    public void setLineWidth(float width) {
        // The stored value is the result of ChartUtils.toPixels, and getLineWidth returns it
        // unchanged.
        this.lineWidth = ChartUtils.toPixels(width);
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * Returns true if horizontal lines are enabled, false if not.
     */
    @Override
    public boolean isHorizontalEnabled() {
        return horizontalEnabled;
    }

    /**
     * Returns true if vertical lines are enabled, false if not.
     */
    @Override
    public boolean isVerticalEnabled() {
        return verticalEnabled;
    }

    @Override
    public DashPathEffect getDashPathEffect() {
        return dashPathEffect;
    }

    /**
     * A null effect means lines are drawn without dashes.
     */
    public void clearDashPathEffect() {
        dashPathEffect = null;
    }

    /**
     * Drawn length, then gap length. phase shifts where the pattern starts.
     */
    public void setDashPattern(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public boolean hasDashPathEffect() {
        return dashPathEffect != null;
    }
}
