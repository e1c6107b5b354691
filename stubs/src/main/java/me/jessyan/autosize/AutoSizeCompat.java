/*
 * Stand-in for AndroidAutoSize's AutoSizeCompat (me.jessyan.autosize, not served). AutoSize rescales the density
 * to the design width declared as meta-data "design_width_in_dp" in the manifest; this app declares none, so the
 * system density stays as it is.
 */
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {

    private AutoSizeCompat() {
    }

    /**
     * Empty; AutoSize's version rescales density to the design size.
     */
    public static void autoConvertDensityOfGlobal(Resources resources) {
    }
}
