/*
 * One OAID source; doGet reports its result through the given getter.
 */
package com.meltara.speech.voicereadsdk.oaid;

/**
 * 一个厂商的 OAID 来源。
 */
public interface IOAID {

    void doGet(IGetter getter);
}
