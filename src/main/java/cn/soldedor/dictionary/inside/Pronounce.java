/*
 * Serializable bean of pronunciation strings with getters and setters; check() treats an entry as
 * usable when name, symbol or scode is non-empty.
 */
package cn.soldedor.dictionary.inside;

import welderex.hub.StringUtils;

import java.io.Serializable;

/**
 * 发音信息
 */
public class Pronounce implements Serializable {
	/**
	 * Every field starts null, so a new instance fails check() until one of the three checked
	 * fields is set.
	 */
	private String lang = null;
	private String symbol = null;
	private String scode = null;
	private String version = null;
	private String aw = null;
	private String name = null;
	private String def = null;
	private String pos = null;

	public Pronounce() {
	}

	/**
	 * lang, version, aw, def and pos have no effect here; an entry with only lang set returns
	 * false.
	 */
	public boolean check() {
		return !StringUtils.isEmpty(name) || !StringUtils.isEmpty(symbol) || !StringUtils.isEmpty(scode);
	}

	public String getAw() {
		return aw;
	}

	public String getDef() {
		return def;
	}

	public String getLang() {
		return lang;
	}

	public String getName() {
		return name;
	}

	public String getPos() {
		return pos;
	}

	public String getScode() {
		return scode;
	}

	public String getSymbol() {
		return symbol;
	}

	public String getVersion() {
		return version;
	}

	public void setAw(String aw) {
		this.aw = aw;
	}

	public void setDef(String def) {
		this.def = def;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public void setScode(String scode) {
		this.scode = scode;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
