/*
 * Holds one browser history record with getters and setters. isHead marks a header entry that
 * carries only a time.
 */
package cn.soldedor.base.dbentrys;

public class WebBroswerHistoryInfo {
	public static final int HISTORY_TYPE_WEB = 7681;
    public static final int HISTORY_TYPE_PASTE = 7682;
	public int uid;
	public String title;
	public String url;
	public long modify_time;
	public String md5Key;
	public boolean isHead;
	
	/**
	 * Regular entries start with isHead false and every other field at its default.
	 */
	public WebBroswerHistoryInfo(){
		isHead = false;
	}
	
	/**
	 * Builds a header entry: isHead is true and modify_time holds last_time, while uid, title, url
	 * and md5Key stay unset.
	 */
	public WebBroswerHistoryInfo(long last_time){
		isHead =true;
		this.modify_time =last_time;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getModify_time() {
		return modify_time;
	}

	public void setModify_time(long modify_time) {
		this.modify_time = modify_time;
	}
	
	public String getMd5Key() {
		return md5Key;
	}

	public void setMd5Key(String md5Key) {
		this.md5Key = md5Key;
	}

	public boolean isHead() {
		return isHead;
	}

	public void setHead(boolean isHead) {
		this.isHead = isHead;
	}

	
}
