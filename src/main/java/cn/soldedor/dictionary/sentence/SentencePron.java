/*
 * Public field holder for one pronunciation of an example sentence.
 */
package cn.soldedor.dictionary.sentence;

/**
 * @Description
 * <p>
 * 例句发音实体类
 */
public class SentencePron {
	public String lang;
	public String name;
	public int v;
}
