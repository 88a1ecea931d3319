/*
 * Thin static pass-through that forwards to HtmlUtils.fromHtmlSafe.
 */
package welderex.hub;

import android.text.Spanned;

/**
 * HTML 文本显示，交给 {@link HtmlUtils}。
 */
public final class HtmlHelper {

    private HtmlHelper() {
    }

    public static Spanned fromHtmlSafe(String html) {
        return HtmlUtils.fromHtmlSafe(html);
    }
}
