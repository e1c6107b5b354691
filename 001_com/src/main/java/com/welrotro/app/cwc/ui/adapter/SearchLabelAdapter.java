/*
 * Shows each search label string in the content_tv view of its own search_label_item row.
 */
package com.welrotro.app.cwc.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.other.BaseViewHolderEx;

public final class SearchLabelAdapter extends BaseQuickAdapter<String, BaseViewHolderEx> {
    public SearchLabelAdapter() {
        super(R.layout.search_label_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolderEx helper, String item) {
        helper.setText(R.id.content_tv, item);
    }
}
