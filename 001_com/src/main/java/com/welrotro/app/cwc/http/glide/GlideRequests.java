/*
 * The request manager type returned by GlideApp.with. It adds no behaviour of its own and passes
 * the Glide instance, lifecycle, tree node and context straight to Glide's RequestManager.
 */
package com.welrotro.app.cwc.http.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 *    desc   : GlideApp.with 返回的请求管理（Glide 注解处理器生成的类型）
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
