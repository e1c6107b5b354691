/*
 * Writes byte ranges of one file through a single RandomAccessFile and keeps a next-write offset
 * per block, so blocks may arrive interleaved from several threads.
 */
package output;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Writes downloaded bytes into the target file; each block writes on from its own start offset.
 */
public class ChunkSink implements Closeable {

    private final RandomAccessFile file;
    private final long[] positions;

    /** @param blockStarts where each block's next byte goes */
    public ChunkSink(File target, long... blockStarts) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        this.file = new RandomAccessFile(target, "rw");
        // Cloned, so advancing offsets never changes the caller's array.
        this.positions = blockStarts.clone();
        // With 1500 bytes on disk and a single start of 1000, the last 500 bytes are dropped.
        if (positions.length == 1) {
            // 单块下载：丢掉断点之后的残余
            file.setLength(positions[0]);
        }
    }

    /**
     * Synchronized because seek and write share one file pointer. Each call advances its block, so
     * two 100-byte writes to a block starting at 0 land at 0 and 100.
     */
    public synchronized void write(int blockIndex, byte[] buffer, int length) throws IOException {
        file.seek(positions[blockIndex]);
        file.write(buffer, 0, length);
        positions[blockIndex] += length;
    }

    @Override
    public synchronized void close() throws IOException {
        file.close();
    }
}
