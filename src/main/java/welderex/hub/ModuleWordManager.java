/*
 * A lazily created singleton whose only work is asking ReviewProgressDao, using the current user
 * id from CollectionManager.
 */
package welderex.hub;

import java.util.List;

/**
 * The reviewed words grouped by familiar level.
 */
public class ModuleWordManager {
    private static ModuleWordManager instance;

    private ModuleWordManager() {
    }

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public static synchronized ModuleWordManager getInstance() {
        if (instance == null) {
            instance = new ModuleWordManager();
        }
        return instance;
    }

    /** The reviewed words now at this level (level 1 also takes those without a level). */
    public List<Integer> getWordIds(int level) {
        return ReviewProgressDao.getWordIdsByLevel(CollectionManager.currentUid(), level);
    }
}
