/*
 * Marker listener type with no methods; EMPTY is a shared instance of it.
 */
package com.talmetec.sdk.client;

public interface BaseAdListener {

    BaseAdListener EMPTY = new BaseAdListener() {
    };

}
