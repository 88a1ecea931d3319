/*
 * Free usage limit data: a tip text, a daily limit count and a limited value.
 */
package cn.soldedor.base.dbentrys;

public class FreeLimitsList {
    public String tips;                 // 提示文字
    public int daily_limits;
    public int limited;
}
