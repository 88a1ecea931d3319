package welderex.hub;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 打开中的页面（按名字记录，弱引用）与当前页面；exitApp 关闭全部页面。
 */
public final class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final Map<String, WeakReference<Activity>> activities = new LinkedHashMap<>();
    private WeakReference<Activity> current;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(String name, Activity activity) {
        if (name == null || activity == null) {
            return;
        }
        // 重新加入时移到最后，保持打开顺序
        activities.remove(name);
        activities.put(name, new WeakReference<>(activity));
    }

    public synchronized void removeActivity(String name) {
        if (name == null) {
            return;
        }
        WeakReference<Activity> ref = activities.remove(name);
        if (ref != null && current != null && ref.get() != null && ref.get() == current.get()) {
            current = null;
        }
    }

    public synchronized void setCurrentActivity(Activity activity) {
        current = activity == null ? null : new WeakReference<>(activity);
    }

    /**
     * 从最后打开的页面起依次关闭所有记录的页面。
     */
    public void exitApp() {
        List<Activity> toFinish = new ArrayList<>();
        synchronized (this) {
            for (WeakReference<Activity> ref : activities.values()) {
                Activity activity = ref.get();
                if (activity != null) {
                    toFinish.add(0, activity);
                }
            }
            activities.clear();
            current = null;
        }
        for (Activity activity : toFinish) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
