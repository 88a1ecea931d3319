/*
 * Has no instances. It only groups the listener through which the host learns what the detail
 * page's scripts report. The methods cover the page life cycle (loaded, reset, sleep, params),
 * navigation and close requests, word and text interactions, collection and definition choices,
 * and media or app actions. The code that implements each callback decides what it does.
 */
package welderex.hub;

import java.util.Map;

/**
 * The word detail web page (http://localhost/word_detail.php) as its host sees it: the messages the
 * page's scripts send are delivered to an HtmlDetailWebViewListener.
 */
public final class HtmlDetailWebView {

    /**
     * The private constructor keeps this a pure namespace for the listener interface.
     */
    private HtmlDetailWebView() {
    }

    /**
     * Messages from the detail page.
     */
    public interface HtmlDetailWebViewListener {

        /** The page finished its first layout. */
        void onPageLoaded();

        /** The page asks to be loaded again from the start. */
        void onPageReset();

        /** The page was put in the background. */
        void onPageSleep();

        /** Parameters the page reports about itself. */
        void onPageParams(Map<String, String> params);

        /** The page asks to close the detail. */
        void onCloseRequest();

        /** A linked word was tapped; displayType says how to show it. */
        void onWordClick(String word, int displayType);

        /** A word should be looked up. */
        void onSearchWord(String word);

        /** A definition was chosen for the entry. */
        void onDefinition(String uwid, String definition);

        /** Collect (name "1") an entry with its display and original text. */
        void onCollect(String uwid, String name, String display, String definition);

        /** Open the content panel for a word, with its score. */
        void onPopupContentPanel(String word, String score);

        /** Open another app by package name. */
        void onOpenApp(String packageName);

        /** Play a sound of the page. */
        void onPlayAudio(String name);

        /** Text was selected on the page. */
        void onTextSelected(String text);

        /** Show the OCR result popup for a word. */
        void onShowOcr(String word);

        /** A message about a book of the page. */
        void onQBookMessage(String word);

        /** The page's display settings were changed. */
        void onSettingsChanged();

        /** The page's content was changed by its scripts. */
        void onContentChanged();
    }
}
