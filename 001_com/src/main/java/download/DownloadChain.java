/*
 * Two steps of a download: FetchStep must return a non-null stream result for a task, and ReadStep
 * reads one chunk and returns a long.
 */
package download;

import androidx.annotation.NonNull;

import connection.Connection.StreamResult;
import task.DownloadTask;

import java.io.IOException;

public interface DownloadChain {
    interface FetchStep {
        @NonNull
        StreamResult fetch(DownloadTask task) throws IOException;
    }

    interface ReadStep {
        long read(DownloadTask task) throws IOException;
    }
}
