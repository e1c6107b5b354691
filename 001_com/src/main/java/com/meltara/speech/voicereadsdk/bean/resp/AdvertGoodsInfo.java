package com.meltara.speech.voicereadsdk.bean.resp;

import java.io.Serializable;

/**
 * 广告商品信息（商品落地页）。
 */
public class AdvertGoodsInfo implements Serializable {
}
