/*
 * Holds a volatile static reading-finished flag that any thread can read but only code in the
 * engine package can set.
 */
package engine;

/**
 * 搜索页运行时状态
 */
public class SearchVariables {
    private static volatile boolean finishReading;

    public static boolean isFinishReading() {
        return finishReading;
    }

    /** 阅读奖励发放后由 SearchReporter 置位 */
    static void setFinishReading(boolean finish) {
        finishReading = finish;
    }
}
