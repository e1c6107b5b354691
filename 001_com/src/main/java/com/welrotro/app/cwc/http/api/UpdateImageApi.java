package com.welrotro.app.cwc.http.api;

import java.io.File;

import n3.c_2;

public final class UpdateImageApi implements c_2 {
    @Override
    public String a() {
        return "api/upload";
    }

    /**
     * Null until setFile() is called; the file is only referenced here, not read.
     */
    private File file;

    public UpdateImageApi setFile(File file) {
        this.file = file;
        return this;
    }
}
