/*
 * Upload request to api/upload carrying the File set through setFile, which returns this.
 */
package com.welrotro.app.cwc.http.api;

import java.io.File;

import com.hjq.http.config.IRequestApi;

public final class UpdateImageApi implements IRequestApi {
    @Override
    public String getApi() {
        return "api/upload";
    }

    private File file;

    public UpdateImageApi setFile(File file) {
        this.file = file;
        return this;
    }
}
