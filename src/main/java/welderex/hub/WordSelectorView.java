/*
 * Declares a selectable word bar: bindView finds its views, bindWords fills it and selects one,
 * then selectWord, setStyle and setVisible adjust it.
 */
package welderex.hub;

import android.view.View;

import java.util.List;

/**
 * A bar of the words of a word group, one of them selected.
 */
public interface WordSelectorView {

    /** Finds the bar's views in the given layout. */
    void bindView(View view);

    /** Shows the words with the one at selectedIndex selected. */
    void bindWords(List<String> words, int selectedIndex);

    void selectWord(int index);

    /** Applies the display style (0 or 1). */
    void setStyle(int style);

    void setVisible(boolean visible);
}
