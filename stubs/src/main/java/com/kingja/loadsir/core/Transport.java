package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for LoadSir (not served): changes a state view, e.g. its text or icon.
 */
public interface Transport {

    void order(Context context, View view);
}
