/*
 * Stand-in for Luban's OnCompressListener (top.zibin:Luban is not served).
 */
package top.zibin.luban;

import java.io.File;

/** Hears one compression on the main thread. */
public interface OnCompressListener {

    /** Before compressing starts */
    void onStart();

    /** The compressed file (or the original one when it is not compressed) */
    void onSuccess(File file);

    void onError(Throwable e);
}
