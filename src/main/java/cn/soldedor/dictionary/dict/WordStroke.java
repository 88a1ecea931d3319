/*
 * Plain holder for one word's sorder, cvec and pinyins strings plus a numeric status; check()
 * reports whether any of those three strings has data.
 */
package cn.soldedor.dictionary.dict;

import welderex.hub.StringUtils;

/**
 * 笔顺、手写数据
 */
public class WordStroke {

	/**
	 * Values for the public status field, which starts at STATUS_0; no method here reads or
	 * changes it.
	 */
	public static final int STATUS_0 = 0;
	public static final int STATUS_1 = 1;
	public static final int STATUS_2 = 2;
	public static final int STATUS_3 = 3;
	public static final int STATUS_4 = 4;

	public int status = STATUS_0;
	public String word = null;
	public String sorder = null;
	public String cvec = null;
	public String pinyins = null;

	public WordStroke() {
	}

	/**
	 * The word field does not count, so an entry with only word set fails this check.
	 */
	public boolean check() {
		return !StringUtils.isEmpty(sorder) || !StringUtils.isEmpty(cvec) || !StringUtils.isEmpty(pinyins);
	}

	public String getCvec() {
		return cvec;
	}

	public String getPinyins() {
		return pinyins;
	}

	public String getSorder() {
		return sorder;
	}

	public String getWord() {
		return word;
	}

	public void setCvec(String cvec) {
		this.cvec = cvec;
	}

	public void setPinyins(String pinyins) {
		this.pinyins = pinyins;
	}

	public void setSorder(String sorder) {
		this.sorder = sorder;
	}

	public void setWord(String word) {
		this.word = word;
	}

}
