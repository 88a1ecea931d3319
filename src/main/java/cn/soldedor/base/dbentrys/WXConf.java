/*
 * Plain pair of a text string and a times count, held by ServerAppInfo as wxconf.
 */
package cn.soldedor.base.dbentrys;

public class WXConf {
	public String text;
	public int times;
}
