package com.garlaren.ipdsdk.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garlaren.ipdsdk.IPDConfig;
import com.garlaren.ipdsdk.annotation.IPDClass;
import com.garlaren.ipdsdk.annotation.IPDMethod;

/**
 * init needs a non-null IPDConfig, while context carries no annotation. getAdManager supplies the
 * loader behind every ad request.
 */
@IPDClass
public interface ISdk {
    /**
     * 初始化SDK
     * @param context 上下文
     * @param config 配置
     */
    @IPDMethod
    void init(Context context, @NonNull IPDConfig config);

    /**
     * 开启个性化推荐
     * @param isPersonal true 是 false 否
     */
    @IPDMethod
    void setPersonalRecommend(boolean isPersonal);

    /**
     * 开启程序化推荐
     * @param isProgrammatic true 是 false 否
     */
    @IPDMethod
    void setProgrammaticRecommend(boolean isProgrammatic);

    /**
     * @return 获取广告加载管理器
     */
    @IPDMethod
    IPDAdLoadManager getAdManager();
}
