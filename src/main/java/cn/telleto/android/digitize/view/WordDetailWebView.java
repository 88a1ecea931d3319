/*
 * Turns a WebView into a word-detail view that reports scroll positions and forwards
 * text-selection action mode callbacks, telling a listener when a mode is created, destroyed or
 * restored. Once a dictionary listener is set, touch handling changes: a second finger down starts
 * pinch tracking and sets selecting, and further moves are then consumed until a pointer lifts.
 * All other events go to the WebView as usual. The WebViewClient is kept so getWebViewClient can
 * return it.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.soldedor.framwork.manager.DictionaryManager;

public class WordDetailWebView extends WebView {

    private static String TAG = WordDetailWebView.class.getSimpleName();

    public interface OnActionModeListener {
        void onActionModeCreated();
        void onActionModeDestroyed();
        void onActionModeRestored();
    }
    public interface OnScrollChangedListener {
        void onScrollPositionChanged(int l, int t);
    }

    /**
     * Distance in pixels between the two pointers when the second one touched down, or -1 when
     * there were not exactly two.
     */
    private int pinchDistance;
    /**
     * The callback from the latest startActionMode; ActionModeWrapper forwards every call to it,
     * so each new mode replaces it.
     */
    private ActionMode.Callback wrappedCallback;

    private OnScrollChangedListener scrollCallback;
    private OnActionModeListener actionModeCallback;
    private ActionModeWrapper actionModeWrapper;

    /**
     * When true at the moment a mode is destroyed, the listener also gets onActionModeRestored; it
     * is cleared afterwards.
     */
    private boolean pendingRefresh = false;

    private WebViewClient webViewClient;

    public WordDetailWebView(Context context) {
        super(context);
    }

    public WordDetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WordDetailWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Straight-line distance between pointers 0 and 1; the event must carry at least two pointers.
     */
    private float getPointerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return Float.parseFloat("" + Math.hypot(Math.abs(x), Math.abs(y)));
    }

    private void startPinch(MotionEvent event) {
        pinchDistance = -1;
        if (event.getPointerCount() == 2) {
            this.pinchDistance = (int) getPointerDistance(event);
        }
    }

    private void updatePinch(MotionEvent event) {
        int newDistance = -1;
        if (event.getPointerCount() == 2) {
            newDistance = (int) getPointerDistance(event);
        }

        if (newDistance > 0 && this.pinchDistance > 0) {
            int diff = Math.abs(newDistance - this.pinchDistance);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollCallback != null) {
            scrollCallback.onScrollPositionChanged(l, t);
        }
    }

    /**
     * Never takes touch events away from child views.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a dictionary listener the view behaves like a plain WebView.
        if (dictionaryListener == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            // Returning true without calling super keeps this second-finger down from the WebView,
            // and it starts a selecting gesture.
            case MotionEvent.ACTION_POINTER_DOWN: {
                startPinch(event);
                selecting = true;
                return true;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                selecting = false;
                updatePinch(event);
                return super.onTouchEvent(event);
            }
            // While selecting, moves are consumed here and never reach the WebView.
            case MotionEvent.ACTION_MOVE: {
                if (selecting) {
                    return true;
                } else {
                    return super.onTouchEvent(event);
                }
            }
            case MotionEvent.ACTION_UP: {
                selecting = false;
                return super.onTouchEvent(event);
            }
            default:
                return super.onTouchEvent(event);
        }

    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        this.webViewClient = client;
        super.setWebViewClient(client);
    }

    /**
     * Returns the client stored by setWebViewClient.
     */
    @Override
    public WebViewClient getWebViewClient() {
        return this.webViewClient;
    }

    /**
     * One wrapper is created and reused; only the forwarded callback changes with each mode.
     */
    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        if(actionModeWrapper == null) {
            actionModeWrapper = new ActionModeWrapper();
        }

        wrappedCallback = callback;

        return super.startActionMode(actionModeWrapper);
    }

    private class ActionModeWrapper implements ActionMode.Callback {


        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // The listener is told before the wrapped callback builds the menu.
            if(actionModeCallback != null) {
                actionModeCallback.onActionModeCreated();
            }
            return wrappedCallback.onCreateActionMode(mode, menu);
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return wrappedCallback.onPrepareActionMode(mode, menu);
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return wrappedCallback.onActionItemClicked(mode, item);
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Order on destroy: the wrapped callback first, then the destroyed notification, then
            // the optional restored one.
            wrappedCallback.onDestroyActionMode(mode);
            if( actionModeCallback != null ) {
                actionModeCallback.onActionModeDestroyed();
            }
            if(pendingRefresh && actionModeCallback != null) {
                actionModeCallback.onActionModeRestored();
            }
            pendingRefresh = false;
        }
    }

    public void setOnScrollChangedCallback(OnScrollChangedListener callback) {
        this.scrollCallback = callback;
    }

    public void setOnActionModeCallBack(OnActionModeListener callback) {
        this.actionModeCallback = callback;
    }

    /**
     * Only checked for null here, to switch the custom touch handling on.
     */
    DictionaryManager.DictionaryListener dictionaryListener;

    public void setOnWebViewListener(DictionaryManager.DictionaryListener listener) {
        this.dictionaryListener = listener;
    }

    /**
     * True from a second-finger down until a pointer or the last finger lifts.
     */
    private boolean selecting = false;
}
