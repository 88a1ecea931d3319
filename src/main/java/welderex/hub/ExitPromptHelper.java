/*
 * Decides at exit whether to show the rating prompt by comparing two counters kept in
 * SettingsStore, and moves the quit counter forward.
 */
package welderex.hub;

/**
 * 退出时的应用市场评分提示：服务器给出的次数（SettingsStore.getMarketTimes，0 为不提示）与
 * 退出次数（getQuitAppTimes，从 1 开始）相等的那一次退出时提示一次。
 */
public final class ExitPromptHelper {

    private ExitPromptHelper() {
    }

    public static boolean shouldPrompt() {
        SettingsStore store = SettingsStore.getInstance();
        int marketTimes = store.getMarketTimes();
        // With market times 3, the prompt shows only while the quit count is exactly 3. Later
        // counts of 4, 5 and so on never match again, so it shows once.
        return marketTimes > 0 && store.getQuitAppTimes() == marketTimes;
    }

    /**
     * 记一次退出。
     */
    public static void onExit() {
        SettingsStore store = SettingsStore.getInstance();
        store.setQuitAppTimes(store.getQuitAppTimes() + 1);
    }
}
