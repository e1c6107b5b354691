/*
 * Always returns a source that fails at once. doGet synchronously calls onOAIDGetError with an
 * UnsupportedOperationException naming the device manufacturer and never calls onOAIDGetComplete.
 * The context argument is unused.
 */
package com.meltara.speech.voicereadsdk.oaid.impl;

import android.content.Context;
import android.os.Build;

import com.meltara.speech.voicereadsdk.oaid.IGetter;
import com.meltara.speech.voicereadsdk.oaid.IOAID;

/**
 * 按机型选 OAID 来源。这里不接任何厂商的 OAID 服务，都回报不支持。
 */
public class OAIDFactory {

    public static IOAID create(Context context) {
        return new IOAID() {
            @Override
            public void doGet(IGetter getter) {
                getter.onOAIDGetError(new UnsupportedOperationException("OAID not supported on " + Build.MANUFACTURER));
            }
        };
    }
}
