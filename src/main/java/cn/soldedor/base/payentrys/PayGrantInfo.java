/*
 * Mutable holder for one purchasable grant: an int grant value, a title, and a price and a print
 * price, each kept both as a value string and as a separate text string.
 */
package cn.soldedor.base.payentrys;

public class PayGrantInfo {

	private int grant;
	/**
	 * Prices are strings rather than numbers, so any arithmetic needs parsing first; every string
	 * field is null until set.
	 */
	private String price;
	private String print_price;
	private String price_txt;
	private String print_price_txt;
	private String title;

	public int getGrant() {
		return grant;
	}

	public String getPrice() {
		return price;
	}

	public String getPrice_txt() {
		return price_txt;
	}

	public String getPrint_price() {
		return print_price;
	}

	public String getPrint_price_txt() {
		return print_price_txt;
	}

	public String getTitle() {
		return title;
	}

	public void setGrant(int grant) {
		this.grant = grant;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPrice_txt(String price_txt) {
		this.price_txt = price_txt;
	}

	public void setPrint_price(String print_price) {
		this.print_price = print_price;
	}

	public void setPrint_price_txt(String print_price_txt) {
		this.print_price_txt = print_price_txt;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
