/*
 * Response bean that adds a single cid string to the inherited status fields.
 */
package cn.telleto.android.digitize.api.network.pojo;

public class CidBean extends BaseBean {

    public String cid;

}
