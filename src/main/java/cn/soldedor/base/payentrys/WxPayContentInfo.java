/*
 * Serializable holder of seven public string payment fields, each null until assigned.
 */
package cn.soldedor.base.payentrys;

import java.io.Serializable;

public class WxPayContentInfo implements Serializable {
    public String appid;
    public String sign;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String packagevalue;
}
