package com.garlaren.ipdsdk.ad;

import com.garlaren.ipdsdk.annotation.IPDClass;

@IPDClass
public interface IPDNativeExpressAd {
}
