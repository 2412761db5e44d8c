package app.executor

import java.util.concurrent.ScheduledThreadPoolExecutor

/**
 * [ScheduledThreadPoolExecutor] を作成する Factory クラス
 */
class ScheduledExecutorFactory {
    /**
     * [ScheduledThreadPoolExecutor] を作成する。
     * SingleThread 用を作成する。
     */
    fun createScheduledExecutor(): ScheduledThreadPoolExecutor {
        // One core thread, so scheduled tasks run one after another.
        return ScheduledThreadPoolExecutor(1)
    }
}
