/*
 * Holds detail fields for one character and a list of related word entries, and joins those
 * entries' keys into a single recommendation string.
 */
package cn.soldedor.base.lessonentrys;

import java.util.List;

public class WordDetailEntity {
	public String key;
	public String pindex;
	public String bushou;
	public String bihua;
	public String pinyin;
	public String jiegou;
	public String ziji;
	public String yinjie;
	public String remainBihua;
	public List<WordPinyinInfo> word;

	class WordPinyinInfo{
		public String key;
		public String pinyin;
		public String show;
	}

	public String getRecommendWord(){
		// Keys are concatenated with no separator, so keys "ab" and "cd" give "abcd"; a null or
		// empty list returns a fixed placeholder text instead.
		if(word == null||word.size()==0) return "暂无词语";
		String recommendWord = "";
		for(WordPinyinInfo info : word){
			recommendWord += info.key;
		}
		return recommendWord;
	}
}
