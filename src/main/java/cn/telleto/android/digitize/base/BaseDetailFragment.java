/*
 * Abstract fragment base that only declares callback types for detail screens. These are two empty
 * interfaces, a single-method text callback, and DetailView, which lists the operations a detail
 * screen must supply for titles, content, hints, messages, colors and selection state.
 */
package cn.telleto.android.digitize.base;

public abstract class BaseDetailFragment extends BaseFragment {
    public interface MarkerCallback {
    }

    public interface ActionCallback {
    }

    /**
     * 文本回调
     */
    public interface TextCallback {
        void onText(String text);
    }

    /**
     * 业务文本内容设置
     */
    public interface DetailView {
        void setTextColor(String text, int color);
        String getQuery();
        String getDetailTitle();
        void showSelectedWord(String word);
        void setContent(String text);
        void setHint(String hint);
        void setSelected(String action, boolean selected);
        void showMessage(String msg, int duration);
        void showTitle(String title);
        /**
         * 显示正文内容
         */
        void showContent();
    }
}
