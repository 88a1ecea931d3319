/*
 * Reports a payment result code, one of the HUAWEI_PAY_RESULT_* values 1 to 3, together with the
 * requestId string it belongs to.
 */
package cn.soldedor.base.evententrys;

public class HuaWeiPayEnvent extends BaseEvent {

    // 1：表示支付成功
    // 2：表示支付失败
    // 3：表示支付取消
    public static final int HUAWEI_PAY_RESULT_SUCCESS = 1;
    public static final int HUAWEI_PAY_RESULT_FAILED = 2;
    public static final int HUAWEI_PAY_RESULT_CANCLE = 3;

    public int hwPayResult;
    public String requestId;

    public HuaWeiPayEnvent(int hwPayResult, String requestId) {
        this.hwPayResult = hwPayResult;
        this.requestId = requestId;
    }
}
