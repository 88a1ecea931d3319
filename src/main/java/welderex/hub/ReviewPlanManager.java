/*
 * A lazily created singleton that reports the current user's count of due plan words from
 * CollectionDao.
 */
package welderex.hub;

/**
 * The review plan's due words.
 */
public class ReviewPlanManager {
    private static ReviewPlanManager instance;

    private ReviewPlanManager() {
    }

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized ReviewPlanManager getInstance() {
        if (instance == null) {
            instance = new ReviewPlanManager();
        }
        return instance;
    }

    /** Plan words due for review now (not mastered, their interval passed). */
    public int getOverdueReviewCount() {
        return CollectionDao.countDueWords(CollectionManager.currentUid(), false);
    }
}
