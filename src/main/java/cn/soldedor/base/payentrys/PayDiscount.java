/*
 * Mutable holder for one payment discount: a price as a float, a summary text and an int picked
 * value, with plain accessors.
 */
package cn.soldedor.base.payentrys;

public class PayDiscount {

	/**
	 * Kept as a float, so a price is only a binary approximation; 0.1, for example, is not stored
	 * exactly.
	 */
	private float discount_price;
	private String discount_summary;
	private int picked;

	public float getDiscount_price() {
		return discount_price;
	}

	public String getDiscount_summary() {
		return discount_summary;
	}

	public int getPicked() {
		return picked;
	}

	public void setDiscount_price(float discount_price) {
		this.discount_price = discount_price;
	}

	public void setDiscount_summary(String discount_summary) {
		this.discount_summary = discount_summary;
	}

	public void setPicked(int picked) {
		this.picked = picked;
	}
}
