package com.welrotro.app.cwc.http.api;

import n3.c_2;

/**
 * Request with no parameters; Bean is an empty response type.
 */
public final class CopyApi implements c_2 {
    @Override
    public String a() {
        return "";
    }

    public static final class Bean {}
}
