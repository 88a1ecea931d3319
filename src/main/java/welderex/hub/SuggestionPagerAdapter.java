/*
 * Drives a ViewPager of suggestion list fragments whose count always equals the number of tab
 * titles. instantiateItem records the ViewPager and each created fragment by position, and
 * destroyItem clears that slot. These records let setTabTitles reset every live page and let
 * onPageIdle ask the settled page to load. Because getItemPosition always answers POSITION_NONE,
 * each notifyDataSetChanged rebuilds every page.
 */
package welderex.hub;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.telleto.android.digitize.fragment.WordSuggestListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One WordSuggestListFragment page per suggestion tab.
 */
public class SuggestionPagerAdapter extends FragmentStatePagerAdapter {
    private final List<String> tabTitles = new ArrayList<>();
    /**
     * Live fragments indexed by position. Slots of destroyed or never-created pages hold null, so
     * the list can be shorter than getCount or contain gaps.
     */
    private final List<WordSuggestListFragment> pages = new ArrayList<>();
    /**
     * Captured from the container on the first instantiateItem; selectPage does nothing before
     * that.
     */
    private ViewPager viewPager;

    public SuggestionPagerAdapter(FragmentManager fragmentManager) {
        // Only the visible fragment is moved to the resumed state; its neighbours stay merely
        // started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * New titles mean new results: every page reloads.
     */
    public void setTabTitles(List<String> titles) {
        tabTitles.clear();
        if (titles != null) {
            tabTitles.addAll(titles);
        }
        for (WordSuggestListFragment page : pages) {
            if (page != null) {
                // Cleared before notifyDataSetChanged, so any page still alive loads again for the
                // new results.
                page.resetLoadedFlag();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The page the user settled on loads its suggestions.
     */
    public void onPageIdle(int position) {
        WordSuggestListFragment page = getPage(position);
        if (page != null) {
            // Pages load lazily: only the page the user stops on requests data, and it is told its
            // own position.
            page.requestSuggestions(position);
        }
    }

    public void selectPage(int index) {
        // Out-of-range indices are ignored rather than passed to the ViewPager; for example, index
        // 3 with three tabs does nothing.
        if (viewPager != null && index >= 0 && index < getCount()) {
            viewPager.setCurrentItem(index);
        }
    }

    private WordSuggestListFragment getPage(int position) {
        return position >= 0 && position < pages.size() ? pages.get(position) : null;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Only the position is passed here; the fragment gets its data later through
        // requestSuggestions.
        return WordSuggestListFragment.newInstance(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (container instanceof ViewPager) {
            viewPager = (ViewPager) container;
        }
        Object item = super.instantiateItem(container, position);
        if (item instanceof WordSuggestListFragment) {
            // Pads with nulls so that set works at any position; for example, creating page 2
            // first grows an empty list to [null, null, page].
            while (pages.size() <= position) {
                pages.add(null);
            }
            pages.set(position, (WordSuggestListFragment) item);
        }
        return item;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The slot is cleared only if it still holds this very fragment, so a newer page created
        // at the same position is not erased.
        if (position < pages.size() && pages.get(position) == object) {
            pages.set(position, null);
        }
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page counts as gone after a data change, so all fragments are recreated and the
        // tabs and pages stay in step when titles change.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return tabTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the last title return null.
        return position < tabTitles.size() ? tabTitles.get(position) : null;
    }
}
