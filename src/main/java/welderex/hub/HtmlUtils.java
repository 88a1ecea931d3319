/*
 * Turns plain or custom-tagged text into HTML strings for Android's Html parser, and then into
 * Spanned text. The highlight methods build runs of font tags and escape every text segment with
 * escapeHtml, so only the tags they add act as markup. The replace methods rewrite custom tags
 * such as em, em1, em2, suoxiao, underdot and underline into tags Html understands. fromHtmlSafe
 * and fromHtmlWithGetter are the last step and choose the parse call by SDK level.
 */
package welderex.hub;

import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class HtmlUtils {
	//使用HTML字体标签将keyword中的text关键词高亮显示
	public static String highlight(String text, String keyword, String highColor, String normalColor) {
		// An empty keyword gives null. An empty or absent text returns keyword unchanged and
		// unescaped.
		if(StringUtils.isEmpty(keyword)) {
			return null;
		}
		if(StringUtils.isEmpty(text)) {
			return keyword;
		}
		if(!keyword.contains(text)) {
			return keyword;
		}
		
		StringBuilder sbuff = new StringBuilder();
		int start = 0, end = 0;
		while(start != -1 && end != -1) {
			try{
				start = keyword.indexOf(text);
				end = start + text.length();
				if (start >= 0 && start < end) {
					sbuff.append("<font color='").append(normalColor).append("'>");
					sbuff.append(escapeHtml(keyword.substring(0, start)));
					sbuff.append("</font>");
					sbuff.append("<font color='").append(highColor).append("'>");
					sbuff.append("<I>");
					sbuff.append(escapeHtml(keyword.substring(start,end)));
					sbuff.append("</I>");
					sbuff.append("</font>");
					keyword = keyword.substring(end);
				} else {
					sbuff.append("<font color='").append(normalColor).append("'>");
					sbuff.append(escapeHtml(keyword));
					sbuff.append("</font>");
				}
			}catch(Exception e){
				Logger.error(HtmlUtils.class.getSimpleName(), e);
				
				sbuff.append("<font color='").append(normalColor).append("'>");
				sbuff.append(escapeHtml(keyword));
				sbuff.append("</font>");
			}
		}
		return sbuff.toString();
	}
	
	/**
	 * Marks the segments between <self> and </self>. Text before each pair goes out in
	 * normalColor, the enclosed text in italic highColor, and scanning continues after the closing
	 * tag. When no complete pair is left, the rest goes out in normalColor and start is set to -1
	 * to stop. A </self> that comes before <self> fails start < end, so the whole remainder is
	 * plain.
	 */
	public static String highlightSelf(String keyword, String highColor, String normalColor) {
		StringBuilder sbuff = new StringBuilder();
		int start = 0, end = 0;
		while(start != -1 && end != -1) {
			try{
				start = keyword.indexOf("<self>");
				end = keyword.indexOf("</self>");
				if (start >= 0 && start < end) {
					sbuff.append("<font color='").append(normalColor).append("'>");
					sbuff.append(escapeHtml(keyword.substring(0, start)));
					sbuff.append("</font>");
					sbuff.append("<font color='").append(highColor).append("'>");
					sbuff.append("<I>");
					sbuff.append(escapeHtml(keyword.substring(start+"<self>".length(),end)));
					sbuff.append("</I>");
					sbuff.append("</font>");
					keyword = keyword.substring(end + "</self>".length());
				} else {
					sbuff.append("<font color='").append(normalColor).append("'>");
					sbuff.append(escapeHtml(keyword));
					sbuff.append("</font>");
					start = -1;
				}
			}catch(Exception e){
				Logger.error(HtmlUtils.class.getSimpleName(), e);
				
				sbuff.append("<font color='").append(normalColor).append("'>");
				sbuff.append(escapeHtml(keyword));
				sbuff.append("</font>");
			}
		}
		return sbuff.toString();
	}
	
	/**
	 * The tags are swapped only when both the opening and closing tags occur. Otherwise the input,
	 * null included, is returned as it is.
	 */
	public static String replaceEm(String text){
		if(!StringUtils.isEmpty(text) &&
				text.contains("<em>") &&
				text.contains("</em>")){
			text = text.replace("<em>", "<b>");
			text = text.replace("</em>", "</b>");
		}
		return text;
	}
	
	/**
	 * Same guard as replaceEm. em1 becomes bold big text, em2 below becomes bold small text, and
	 * suoxiao becomes small text.
	 */
	public static String replaceEm1(String text){
		if(!StringUtils.isEmpty(text) &&
				text.contains("<em1>") &&
				text.contains("</em1>")){
			text = text.replace("<em1>", "<b><big>");
			text = text.replace("</em1>", "</big></b>");
		}
		return text;
	}
	
	public static String replaceEm2(String text){
		if(!StringUtils.isEmpty(text) &&
				text.contains("<em2>") &&
				text.contains("</em2>")){
			text = text.replace("<em2>", "<b><small>");
			text = text.replace("</em2>", "</small></b>");
		}
		return text;
	}
	
	public static String replaceSuoxiao(String text){
		if(!StringUtils.isEmpty(text) &&
				text.contains("<suoxiao>") &&
				text.contains("</suoxiao>")){
			text = text.replace("<suoxiao>", "<small>");
			text = text.replace("</suoxiao>", "</small>");
		}
		return text;
	}

	//下标
	public static String replaceSub(String text){
		// Puts a small tag inside each sub pair so subscripts also shrink.
		if(!StringUtils.isEmpty(text) &&
				text.contains("<sub>") &&
				text.contains("</sub>")){
			text = text.replace("<sub>", "<sub><small>");
			text = text.replace("</sub>", "</small></sub>");
		}
		return text;
	}

	/**
	 * sup and sub are handled separately, each only when both of its tags are present.
	 */
	public static String wrapSupSub(String raw) {
		if (StringUtils.isEmpty(raw)) {
			return raw;
		}
		if (raw.contains("<sup>") && raw.contains("</sup>")) {
			raw = raw.replace("<sup>", "<sup><small>");
			raw = raw.replace("</sup>", "</small></sup>");
		}
		if (raw.contains("<sub>") && raw.contains("</sub>")) {
			raw = raw.replace("<sub>", "<sub><small>");
			raw = raw.replace("</sub>", "</small></sub>");
		}
		return raw;
	}

	/**
	 * Unlike the em helpers, empty or null input gives an empty string, and tags are replaced
	 * without checking that they pair up. underdot becomes a black font.
	 */
	public static String replaceUnderdot(String text){
		if(StringUtils.isEmpty(text))
			return "";
		text = text.replace("<underdot>", "<font color='#000000'>");
		text = text.replace("</underdot>", "</font>");
		return text;
	}
	
	public static String replaceUnderline(String text){
		if(StringUtils.isEmpty(text))
			return "";
		text = text.replace("<underline>", "<u>");
		text = text.replace("</underline>", "</u>");
		return text;
	}

	/**
	 * Both steps wrap sub content, so text inside <sub> ends up inside two nested <small> tags,
	 * while <sup> text gets one.
	 */
	public static String applyScripts(String text) {
		text = wrapSupSub(text);
		text = replaceSub(text);
		return text;

	}
	/**
	 * Empty or null text gives an empty string. Other text is wrapped without escaping.
	 */
	public static String italic(String text) {
		if (StringUtils.isEmpty(text)) {
			return "";
		}
		return "<i>" + text + "</i>";
	}

	public static Spanned fromHtmlSafe(String html) {
		// Empty or null input gives an empty Spanned rather than null. From API 24 the legacy mode
		// flag is passed, which matches the single-argument call used on older levels.
		if (StringUtils.isEmpty(html)) {
			return new SpannableStringBuilder("");
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
		} else {
			return Html.fromHtml(html);
		}
	}

	/**
	 * Same as fromHtmlSafe, but passes imageGetter to resolve img tags and no tag handler.
	 */
	public static Spanned fromHtmlWithGetter(String html, Html.ImageGetter imageGetter) {
		if (StringUtils.isEmpty(html)) {
			return new SpannableStringBuilder("");
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
		} else {
			return Html.fromHtml(html, imageGetter, null);
		}
	}

	/**
	 * 将HTML转义字符还原
	 */
	public static String unescapeHtml(String content){
		// &amp; is decoded first, so "&amp;lt;" ends up as "<".
		return content.replaceAll("&amp;", "&")
				.replaceAll("&lt;", "<")
				.replaceAll("&gt;", ">")
				.replaceAll("&apos;", "'")
				.replaceAll("&quot;", "\"");
	}
	/**
	 * 转义HTML特殊字符，让它原样显示出来
	 */
	public static String escapeHtml(String content) {
		// & is escaped first, otherwise the & in the &lt; and other entities produced below would
		// be escaped again. None of these characters is special in a replaceAll regex.
		return content.replaceAll("&", "&amp;")
				.replaceAll("<", "&lt;")
				.replaceAll(">", "&gt;")
				.replaceAll("'", "&apos;")
				.replaceAll("\"", "&quot;");
	}
}
