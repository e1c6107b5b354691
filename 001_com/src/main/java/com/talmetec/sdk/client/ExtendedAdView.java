/*
 * Adds access to a primary and a secondary view on top of AdRenderView.
 */
package com.talmetec.sdk.client;

import android.view.View;

public interface ExtendedAdView extends AdRenderView {

    View getPrimaryView();

    View getSecondaryView();

}
