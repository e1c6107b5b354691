/*
 * Reads up to one buffer's worth from a block's input stream per call, writes it to the sink under
 * that block index and counts it on the task. Progress notices are gated by the engine's retry
 * policy.
 */
package download;

import androidx.annotation.NonNull;

import com.garlaren.dsp.internal.engine.DownloadEngine;
import com.garlaren.dsp.internal.engine.DownloadOptions;

import strategy.RetryPolicy;
import task.DownloadTask;
import exception.Cancellation;
import output.ChunkSink;

import java.io.IOException;
import java.io.InputStream;

public class StreamChunkReader implements DownloadChain.ReadStep {

    public final int blockIndex;
    public final InputStream inputStream;
    public final ChunkSink sink;
    public final DownloadOptions options;
    public final RetryPolicy policy;
    public final byte[] buffer;

    public StreamChunkReader(int blockIndex, @NonNull InputStream inputStream, @NonNull ChunkSink sink, DownloadOptions options) {
        this.blockIndex = blockIndex;
        this.inputStream = inputStream;
        // The buffer size is fixed from the options at construction; each read fills at most this
        // many bytes.
        this.buffer = new byte[options.getBufferSize()];
        this.sink = sink;
        this.options = options;
        this.policy = DownloadEngine.getInstance().getRetryPolicy();
    }

    @Override
    public long read(DownloadTask task) throws IOException {
        if (task.getControl().isCancelled()) throw Cancellation.CANCELLED;
        DownloadEngine.getInstance().getInspector().inspect(task.getUrl());

        int chunkRead = inputStream.read(buffer);
        // End of stream returns -1 with nothing written, so callers can stop looping; a read of
        // 4096 bytes instead writes 4096 bytes and adds 4096 to the task.
        if (chunkRead == -1) return chunkRead;

        sink.write(blockIndex, buffer, chunkRead);
        task.addBytes(chunkRead);
        if (policy.shouldFlush(options)) {
            task.notifyProgress();
        }
        return chunkRead;
    }
}
