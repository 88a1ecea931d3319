/*
 * A lazily created singleton that turns the current user's actions into rows. setFamiliar writes a
 * level through FamiliarDao, and updateFamiliar writes a day-keyed review row through
 * ReviewProgressDao; both mark the row state 2. The read methods all query ReviewProgressDao for
 * CollectionManager.currentUid(), so a change of user changes every result with no state kept
 * here.
 */
package welderex.hub;

import cn.soldedor.base.dbentrys.CollectionInfo;
import cn.soldedor.base.dbentrys.FamiliarInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Familiar levels (1 new .. 4 mastered) of the current user's words and their review records.
 */
public class FamiliarManager {
    private static FamiliarManager instance;

    private FamiliarManager() {
    }

    public static synchronized FamiliarManager getInstance() {
        if (instance == null) {
            instance = new FamiliarManager();
        }
        return instance;
    }

    /**
     * Sets a word's level (changed, to be synced).
     */
    public void setFamiliar(int uwid, int level) {
        // A one-element list is built because FamiliarDao saves lists only.
        FamiliarInfo info = new FamiliarInfo();
        info.uid = CollectionManager.currentUid();
        info.uwid = uwid;
        info.level = level;
        info.modify_time = CollectionManager.nowSeconds();
        info.state = 2;
        List<FamiliarInfo> infos = new ArrayList<>();
        infos.add(info);
        FamiliarDao.saveFamiliars(infos);
    }

    /**
     * Records today's review of a word: status 1 (known) raises its level, status 0 (not known)
     * puts it back to level 1.
     */
    public void updateFamiliar(int uwid, int familiar, int status) {
        long now = CollectionManager.nowSeconds();
        CollectionInfo progress = new CollectionInfo();
        progress.uid = CollectionManager.currentUid();
        progress.uwid = uwid;
        // now is in seconds. It is multiplied by 1000 for TimeUtils and the start of the day is
        // divided back, so a review at 15:30 stores that day's 00:00 in seconds.
        progress.day = DayUtil.getDay(now);
        // Progress rows are keyed by day: their modify_time is the start of the day, in seconds,
        // which the day counts and the results chart read.
        progress.modify_time = TimeUtils.getStartOfDayMillis(now * 1000) / 1000;
        progress.status = status;
        progress.state = 2;
        // Only status 1 keeps the caller's familiar value; status 0 or any other value stores
        // level 1.
        progress.familiar = status == 1 ? familiar : 1;
        ReviewProgressDao.saveProgress(progress);
    }

    /**
     * Reviews per day over the last days (modify_time -> count), or null when there are none.
     */
    public Map<Long, Integer> getReviewCounts(int days) {
        return ReviewProgressDao.getDayCounts(CollectionManager.currentUid(), days);
    }

    /**
     * Today's reviewed words per level 1..4, or null.
     */
    public List<Integer> getMasteryLevels() {
        int uid = CollectionManager.currentUid();
        List<Integer> levels = ReviewProgressDao.getTodayLevels(uid);
        // When there is no data for today, it falls back to the user's overall counts per level,
        // so {1:5, 4:2} becomes [5, 0, 0, 2]. It returns null only when both queries give null.
        if (levels == null) {
            Map<Integer, Integer> counts = ReviewProgressDao.getLevelCounts(uid);
            if (counts != null) {
                levels = new ArrayList<>();
                for (int level = 1; level <= 4; level++) {
                    Integer count = counts.get(level);
                    levels.add(count == null ? 0 : count);
                }
            }
        }
        return levels;
    }

    /** Words reviewed today. */
    public int getReviewedCount() {
        return ReviewProgressDao.countWordsToday(CollectionManager.currentUid());
    }

    /** Reviewed words now at level 4. */
    public int getMasteredCount() {
        Map<Integer, Integer> counts = ReviewProgressDao.getLevelCounts(CollectionManager.currentUid());
        // A null map and a missing level 4 entry both count as 0.
        Integer count = counts == null ? null : counts.get(4);
        return count == null ? 0 : count;
    }

    /** Days with reviews. */
    public int getDaysCount() {
        return ReviewProgressDao.countStudyDays(CollectionManager.currentUid());
    }
}
