/*
 * Gathers what a trade screen needs in one object: banner and ctype string lists, discounts, a
 * single grant item next to a list of items, and a notice text.
 */
package cn.soldedor.base.payentrys;

import java.util.List;

public class TradeEntity {

    /**
     * No field is initialised, so each getter returns null until its setter has run, and callers
     * must check before iterating.
     */
    private List<String> banners;
    private List<String> ctypes;
    private List<PayDiscount> discounts;
    private PayGrantInfo item;
    private List<PayGrantInfo> items;
    private String notice;

    public List<String> getBanners() {
        return banners;
    }

    public List<String> getCtypes() {
        return ctypes;
    }

    public List<PayDiscount> getDiscounts() {
        return discounts;
    }

    public PayGrantInfo getItem() {
        return item;
    }

    public List<PayGrantInfo> getItems() {
        return items;
    }

    public String getNotice() {
        return notice;
    }

    /**
     * Setters keep the list they are given rather than a copy, so later changes by the caller show
     * through the getters.
     */
    public void setBanners(List<String> banners) {
        this.banners = banners;
    }

    public void setCtypes(List<String> ctypes) {
        this.ctypes = ctypes;
    }

    public void setDiscounts(List<PayDiscount> discounts) {
        this.discounts = discounts;
    }

    public void setItem(PayGrantInfo item) {
        this.item = item;
    }

    public void setItems(List<PayGrantInfo> items) {
        this.items = items;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
