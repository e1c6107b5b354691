/*
 * Lets Glide re-read a ByteBuffer from its start: the nested factory wraps each buffer in a
 * rewinder, whose rewindAndGet resets the position and hands back the same buffer, while cleanup
 * releases nothing.
 */
package app.image;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferFetcher implements DataRewinder<ByteBuffer> {
    private final ByteBuffer buffer;

    public ByteBufferFetcher(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void cleanup() {
        // 什么都不需要做
    }

    @NonNull
    @Override
    public ByteBuffer rewindAndGet() {
        // 返回 ByteBuffer
        ((Buffer) buffer).position(0);
        return buffer;
    }

    public static class ByteBufferFetcherFactory implements DataRewinder.Factory<ByteBuffer> {
        @NonNull
        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @NonNull
        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer model) {
            return new ByteBufferFetcher(model);
        }
    }
}
