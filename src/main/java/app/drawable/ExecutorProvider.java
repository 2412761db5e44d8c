package app.drawable;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * The two executors the reader's page and thumbnail views load with: the main-thread one for
 * showing results and the worker pool for decoding.
 */
public class ExecutorProvider {

    private final Executor uiExecutor;
    private final ExecutorService workerExecutor;

    public ExecutorProvider(Executor uiExecutor, ExecutorService workerExecutor) {
        this.uiExecutor = uiExecutor;
        this.workerExecutor = workerExecutor;
    }

    public Executor getUiExecutor() {
        return uiExecutor;
    }

    public Executor mainThread() {
        return uiExecutor;
    }

    public ExecutorService getWorkerExecutor() {
        return workerExecutor;
    }

    public ExecutorService background() {
        return workerExecutor;
    }

    public ExecutorService getExecutor() {
        return workerExecutor;
    }
}
