/*
 * Feeds a pager with word detail fragments built from a word list, titling each page from a
 * parallel list of tab names. The fragments attached at any moment are tracked by position in a
 * SparseArray that instantiateItem fills and destroyItem empties, so the refresh, settings, sleep,
 * reset and activity-result calls reach only pages that exist and are added. The page count is the
 * word list's size, so nothing is shown until setData supplies words, and each new page is told
 * which position was current at the last setData.
 */
package welderex.hub;

import android.content.Intent;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.telleto.android.digitize.fragment.WordDetailWebFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a word group (one WordDetailWebFragment per reading or tab), titled by the tab
 * names. The page that was current when the data was set loads itself; the others load when they
 * are refreshed or selected.
 */
public class DetailPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * May be shorter than words; positions without a title read as empty.
     */
    private final List<String> tabNames = new ArrayList<>();
    private final List<String> words = new ArrayList<>();
    /**
     * Pages by position; a position the pager has not instantiated has no entry here.
     */
    private final SparseArray<WordDetailWebFragment> pages = new SparseArray<>();
    /**
     * The currentIndex given to the last setData; every page made afterwards receives it.
     */
    private int firstOpenPosition = 0;

    public DetailPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Replaces the pages: one per word, the one at currentIndex opened first.
     */
    public void setData(List<String> tabNames, List<String> words, int currentIndex) {
        // Both lists are copied, so later changes to the caller's lists do not reach the adapter
        // until setData is called again.
        this.tabNames.clear();
        this.words.clear();
        if (tabNames != null) {
            this.tabNames.addAll(tabNames);
        }
        if (words != null) {
            this.words.addAll(words);
        }
        this.firstOpenPosition = currentIndex;
        // Because getItemPosition returns POSITION_NONE, this makes the pager rebuild every page.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions 0 to getCount() - 1, so the index stays within words.
        return WordDetailWebFragment.newInstance(words.get(position), position, firstOpenPosition);
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position >= 0 && position < tabNames.size()) {
            return tabNames.get(position);
        }
        return "";
    }

    /**
     * Pages are made again after setData, since their words may have changed.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Recording here rather than in getItem catches every fragment the pager attaches,
        // including ones the superclass gives back without calling getItem.
        Object item = super.instantiateItem(container, position);
        if (item instanceof WordDetailWebFragment) {
            pages.put(position, (WordDetailWebFragment) item);
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed only if it still refers to this fragment, so a newer page already
        // stored at the same position is kept.
        if (pages.get(position) == object) {
            pages.remove(position);
        }
        super.destroyItem(container, position, object);
    }

    /**
     * Loads the page at index (the first time) or refreshes its content when it changed.
     */
    public void refreshPage(int index) {
        WordDetailWebFragment page = pages.get(index);
        // Unknown positions yield null from the map, and a page that is not yet added is skipped;
        // the range check keeps words.get in bounds.
        if (page != null && page.isAdded() && index >= 0 && index < words.size()) {
            page.loadWord(words.get(index), index);
        }
    }

    /**
     * The display style changed: the page at index takes the new settings.
     */
    public void selectTab(int index) {
        WordDetailWebFragment page = pages.get(index);
        if (page != null && page.isAdded()) {
            page.onSettingsChanged();
        }
    }

    /**
     * The page at index is no longer shown: it is put to sleep.
     */
    public void onPageDeselected(int index) {
        WordDetailWebFragment page = pages.get(index);
        if (page != null && page.isAdded()) {
            page.onPageSleep();
        }
    }

    /**
     * Every page will load again; the page at currentIndex loads now.
     */
    public void resetPages(int currentIndex) {
        // Iterates by storage index rather than by position, so every recorded page is reset
        // whatever its position.
        for (int i = 0; i < pages.size(); i++) {
            WordDetailWebFragment page = pages.valueAt(i);
            if (page != null && page.isAdded()) {
                page.onPageReset();
            }
        }
        // All pages are reset first, then only the current page reloads; the others wait until
        // they are refreshed.
        refreshPage(currentIndex);
    }

    /**
     * Hands an activity result to the page at index.
     */
    public void onActivityResult(int index, int requestCode, int resultCode, Intent data) {
        WordDetailWebFragment page = pages.get(index);
        // The result is dropped when the page at index is absent or not added.
        if (page != null && page.isAdded()) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }
}
