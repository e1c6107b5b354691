/*
 * Stand-in for the wapsdk content SDK (not served): the content page's title and load failure.
 */
package cn.sealh.wapsdk.listener;

import androidx.annotation.Nullable;

public interface WapStatusListener {

    void onTitleChanged(@Nullable String title);

    void loadDataError();
}
