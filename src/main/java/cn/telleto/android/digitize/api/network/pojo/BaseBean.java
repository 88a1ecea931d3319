/*
 * Status fields inherited by response beans: a message, an integer state and the server time as
 * text.
 */
package cn.telleto.android.digitize.api.network.pojo;

public class BaseBean {

    public String msg;
    public int state;
    public String servertime;

}
