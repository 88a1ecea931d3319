/*
 * Stand-in for com.welderex.framework.repo.db.pojo.AppOrderInfo of the maker's private framework
 * SDK (not served by any registry): one purchase order of a grant (product), with its certificate
 * when it was paid. The billing stand-in records no orders, so none is ever filled in.
 */
package com.welderex.framework.repo.db.pojo;

public class AppOrderInfo {

    private String grant;
    private String card;
    private String uid;
    private String order_id;
    private String cert;
    private String create_time;

    public String getGrant() {
        return grant;
    }

    public String getCard() {
        return card;
    }

    public String getUid() {
        return uid;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getCert() {
        return cert;
    }

    public String getCreate_time() {
        return create_time;
    }
}
