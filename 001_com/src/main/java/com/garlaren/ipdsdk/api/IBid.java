package com.garlaren.ipdsdk.api;

import com.garlaren.ipdsdk.annotation.IPDClass;
import com.garlaren.ipdsdk.annotation.IPDMethod;

/**
 * Media compare getECPM with other ads' eCPM, then report the auction outcome through
 * biddingSuccess or biddingFail.
 */
@IPDClass
public interface IBid {

    /**
     * 获取物料的eCPM价格，媒体可以用该价格与其他Ad的eCPM进行排序
     * @return 物料的eCPM
     */
    @IPDMethod
    int getECPM();

    /**
     * 竞价成功结果反馈
     * @param secPrice 竞胜后二价/次价
     */
    @IPDMethod
    void biddingSuccess(int secPrice);

    /**
     * 竞价失败结果反馈
     * @param winnerPrice 竞胜方出价结果
     * @param reason 竞败原因
     */
    @IPDMethod
    void biddingFail(int winnerPrice, int reason);
}
