/*
 * Wraps a task's own fetch and read calls so that failures reach the task's control, and retries
 * fetches that fail with a RetryableException.
 */
package download;

import androidx.annotation.NonNull;

import connection.Connection.StreamResult;
import task.DownloadTask;
import task.TaskControl;
import exception.Cancellation;
import exception.RetryableException;

import java.io.IOException;

public class RetryingDownloader implements DownloadChain.FetchStep, DownloadChain.ReadStep {

    @Override
    public long read(DownloadTask task) throws IOException {
        try {
            long fetchCost = task.readChunk();
            return fetchCost;
        } catch (IOException e) {
            // The control is told of the error before it is rethrown, so callers still see the
            // original exception.
            task.getControl().onError(e);
            throw e;
        }
    }

    @NonNull
    @Override
    public StreamResult fetch(DownloadTask task) throws IOException {
        TaskControl taskControl = task.getControl();
        // No attempt limit is kept here. Each RetryableException resets the stream and loops, a
        // cancelled control stops the next attempt, and any other IOException is reported to
        // control and metrics, then thrown.
        while (true) {
            try {
                if (taskControl.isCancelled()) throw Cancellation.CANCELLED;
                StreamResult streamResult = task.fetchResponse();
                return streamResult;
            } catch (IOException e) {
                if (e instanceof RetryableException) {
                    task.resetStream();
                } else {
                    task.getControl().onError(e);
                    task.getMetrics().onFailed(task.getRequest());
                    throw e;
                }
            }
        }
    }
}
