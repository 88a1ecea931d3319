package welderex.hub;

/**
 * The fragment that holds the pages of a word group, as its pages and selector use it.
 */
public interface WordGroupHost {

    /** Index of the page shown. */
    int getCurrentIndex();

    /** uwid of the word shown. */
    String getCurrentUwid();

    /** Number of pages whose content is ready. */
    int getTabCount();

    /** Index of the entry word among the group's words. */
    int getWordIndex();

    /** Whether a page is being loaded. */
    boolean isLoading();

    /** Called before (true) and after (false) a page loads its HTML. */
    void onPageLoading(boolean loading, int index);

    /** The display style changed to the index. */
    void onTabChanged(int index);

    /** A word of the group was chosen. */
    void onWordSelected(String word);
}
