/*
 * Mutable holder for a lesson group's int type and its id, word, size and package name strings,
 * read and written only through plain getters and setters.
 */
package cn.soldedor.base.lessonentrys;

public class LessonGroup {
	/**
	 * type defaults to 0, while every string field starts as null until its setter runs; size is
	 * kept as a string, not a number.
	 */
	private int type;
	private String id = null;
	private String word = null;
	private String size = null;
	private String packagename = null;

	public String getId() {
		return id;
	}

	public String getPackagename() {
		return packagename;
	}

	public String getSize() {
		return size;
	}

	public int getType() {
		return type;
	}

	public String getWord() {
		return word;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setWord(String word) {
		this.word = word;
	}
}
