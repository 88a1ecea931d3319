/*
 * Inflates the shared toolbar frame layout, finds its CoordinatorLayout root, toolbar and content
 * container, and inflates the given layout into that container. The constructor does all of this
 * work, and the two getters only hand back the views it found. When overlay is set, the
 * container's CoordinatorLayout behavior is cleared, so the app bar no longer positions the
 * content.
 */
package welderex.hub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cn.telleto.android.digitize.activity.ToolbarActivity;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

/**
 * Wraps an activity's layout in the common toolbar frame: a CoordinatorLayout with the app bar
 * (toolbar, titles, search box, right-hand buttons) and the content container
 * base_activity_main_container, into which the activity's layout is inflated.
 */
public class ToolbarLayoutHelper {

    private final CoordinatorLayout rootLayout;
    private final Toolbar toolbar;

    /**
     * layoutId 0 leaves the container empty (fragments are added to it later). With overlay the
     * content is laid out under the app bar instead of below it.
     */
    public ToolbarLayoutHelper(ToolbarActivity activity, int layoutId, boolean overlay) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The frame is inflated with a null parent, so it is detached; its root layout params
        // apply only once something adds it to a parent.
        View frame = inflater.inflate(R.layout.layout_tool_bar_base, null);
        if (frame instanceof CoordinatorLayout) {
            rootLayout = (CoordinatorLayout) frame;
        } else {
            // The frame is not itself a CoordinatorLayout, so the coordinator is looked up by id.
            // A view of another type under that id fails the cast, and a missing id leaves null,
            // which throws at the next findViewById.
            rootLayout = (CoordinatorLayout) frame.findViewById(R.id.toolbar_container);
        }
        toolbar = (Toolbar) rootLayout.findViewById(R.id.base_activity_toolbar);
        ViewGroup container = (ViewGroup) rootLayout.findViewById(R.id.base_activity_main_container);
        if (layoutId != 0 && container != null) {
            // attachToRoot is true, so the inflated views are added straight into the container
            // and need no separate addView.
            inflater.inflate(layoutId, container, true);
        }
        // The behavior is cleared only when the container sits directly inside a
        // CoordinatorLayout; otherwise overlay has no effect.
        if (overlay && container != null && container.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) container.getLayoutParams()).setBehavior(null);
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public CoordinatorLayout getRootLayout() {
        return rootLayout;
    }
}
