/*
 * Carries a product selection: the mainGrant and grant strings, whether it is selected, and the
 * oriPrice and disPrice strings. The constructor sets all five public fields, and they can be
 * changed later.
 */
package cn.soldedor.base.evententrys;

public class UpdateDetailSelectProductEnvent extends BaseEvent{
    public String mainGrant;
    public String grant;
    public boolean isSelect;
    public String oriPrice;
    public String disPrice;

    public UpdateDetailSelectProductEnvent(String mainGrant, String grant, boolean isSelect, String oriPrice, String disPrice) {
        this.mainGrant = mainGrant;
        this.grant = grant;
        this.isSelect = isSelect;
        this.oriPrice = oriPrice;
        this.disPrice = disPrice;
    }
}
