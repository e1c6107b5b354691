/*
 * Callback receiving the bytes uploaded so far and the total byte count.
 */
package app.upload;

public interface ProgressListener {
    void onProgress(long uploadedBytes, long totalBytes);
}
