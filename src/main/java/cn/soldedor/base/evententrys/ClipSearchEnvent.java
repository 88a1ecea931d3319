/*
 * Mutable holder pairing a clip text with the Android View it relates to. The constructor sets
 * both fields, and either can be replaced later through its setter.
 */
package cn.soldedor.base.evententrys;

import android.view.View;

public class ClipSearchEnvent extends BaseEvent {
    private String clipText;
    private View view;

    public ClipSearchEnvent(String clipText, View view) {
        this.clipText = clipText;
        this.view = view;
    }

    public String getClipText() {
        return clipText;
    }

    public View getView() {
        return view;
    }

    public void setClipText(String clipText) {
        this.clipText = clipText;
    }

    public void setView(View view) {
        this.view = view;
    }
}
