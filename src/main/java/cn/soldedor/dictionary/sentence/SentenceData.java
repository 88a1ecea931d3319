/*
 * Public field holder for an example sentence: its word, def, ids and pronunciations.
 */
package cn.soldedor.dictionary.sentence;

import java.util.List;

/**
 * @Description
 * <p>
 *  例句的实体
 */
public class SentenceData {
	public String def;
	public String parentUwid;
	public List<SentencePron> pron;
	public String uwid;
	public String word;
}
