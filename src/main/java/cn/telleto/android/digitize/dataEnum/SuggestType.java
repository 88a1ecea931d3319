/*
 * Names the kinds of suggestion content, including pinyin and phrase suggestions.
 */
package cn.telleto.android.digitize.dataEnum;

/**
 * 建议内容
 * 
 */
public enum SuggestType {
	
	SUGGEST_YIXIANG,
	SUGGEST_LIZHENG,
	SUGGEST_NOHEAD,
	SUGGEST_PINYIN, //拼音
	
	SUGGEST_CIZU //词组
	
}
