/*
 * Opens one HTTP connection for a download, asking for the bytes from an offset onward when
 * resuming, and turns the outcome into a StreamResult or an exception. Callers read the result's
 * stream and must close it, which also disconnects. Server errors (5xx), refused connections and
 * timeouts come back as RetryableException so they can be retried; other codes come back as
 * IOException.
 */
package connection;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import exception.RetryableException;

/**
 * One HTTP GET of a download, from a byte offset on (Range).
 */
public class Connection {

    /** The open response: where its bytes start in the file, how many follow, and the stream. */
    public static class StreamResult implements Closeable {
        public final int responseCode;
        /** 本次数据在文件中的起点：206 为请求的断点，200 为 0 */
        public final long offset;
        /** 本次响应的字节数，未知为 -1 */
        public final long contentLength;
        public final InputStream inputStream;
        private final HttpURLConnection connection;

        StreamResult(int responseCode, long offset, long contentLength, InputStream inputStream, HttpURLConnection connection) {
            this.responseCode = responseCode;
            this.offset = offset;
            this.contentLength = contentLength;
            this.inputStream = inputStream;
            this.connection = connection;
        }

        /** 文件总长，未知为 -1 */
        public long totalLength() {
            // For example, resuming at offset 1000 with a 206 carrying 500 bytes gives 1500; an
            // unknown length stays -1.
            return contentLength < 0 ? -1 : offset + contentLength;
        }

        @Override
        public void close() {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
            // Disconnecting releases the connection, and it still runs when closing the stream
            // fails with IOException.
            connection.disconnect();
        }
    }

    /**
     * Server errors (5xx), refused connections and timeouts throw {@link RetryableException};
     * other failures a plain IOException. A server that ignores Range answers 200 from byte 0.
     */
    public static StreamResult open(String url, long offset, int timeoutMs) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeoutMs);
        conn.setReadTimeout(timeoutMs);
        // Offset 0 sends no Range header, so a fresh download is a plain GET expecting 200.
        if (offset > 0) {
            conn.setRequestProperty("Range", "bytes=" + offset + "-");
        }
        int code;
        try {
            // getResponseCode performs the connect and the request, so connection and timeout
            // failures surface here.
            code = conn.getResponseCode();
        } catch (ConnectException | SocketTimeoutException e) {
            conn.disconnect();
            throw new RetryableException("connect " + url, e);
        }
        if (code >= 500) {
            conn.disconnect();
            throw new RetryableException("HTTP " + code);
        }
        // A 416 for a nonzero offset means the range starts past the end. It is answered with an
        // empty 206 at that offset, so totalLength equals the offset.
        if (code == 416 && offset > 0) {
            // 文件已下载完整，断点越过文件末尾：按读完处理
            return new StreamResult(HttpURLConnection.HTTP_PARTIAL, offset, 0, new ByteArrayInputStream(new byte[0]), conn);
        }
        if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
            conn.disconnect();
            throw new IOException("HTTP " + code);
        }
        // A 200 to a Range request means the server ignored the range and sends the whole file, so
        // the caller must write from byte 0 again.
        long start = code == HttpURLConnection.HTTP_PARTIAL ? offset : 0;
        return new StreamResult(code, start, conn.getContentLengthLong(), conn.getInputStream(), conn);
    }
}
