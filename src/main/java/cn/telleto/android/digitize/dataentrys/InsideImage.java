/*
 * Serializable holder of one image source: a URL or a drawable resource id. Until they are set,
 * getUrl returns null and getRes returns 0.
 */
package cn.telleto.android.digitize.dataentrys;

import java.io.Serializable;

/**
 * An image shown by ImageShowActivity: a URL to load, or a drawable resource id.
 */
public class InsideImage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;
    private int res;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }
}
