/*
 * A lazily created singleton that answers two statistics queries for the current user by passing
 * them to ReviewProgressDao. These are the same calls FamiliarManager makes for level counts and
 * today's count.
 */
package welderex.hub;

import java.util.Map;

/**
 * Review statistics of the current user's plan.
 */
public class FamiliarStatsManager {
    private static FamiliarStatsManager instance;

    private FamiliarStatsManager() {
    }

    public static synchronized FamiliarStatsManager getInstance() {
        if (instance == null) {
            instance = new FamiliarStatsManager();
        }
        return instance;
    }

    /** Reviewed words per familiar level 1..4, or null on failure. */
    public Map<Integer, Integer> getFamiliarCounts() {
        return ReviewProgressDao.getLevelCounts(CollectionManager.currentUid());
    }

    /** Words reviewed today. */
    public int getReviewedCount() {
        return ReviewProgressDao.countWordsToday(CollectionManager.currentUid());
    }
}
