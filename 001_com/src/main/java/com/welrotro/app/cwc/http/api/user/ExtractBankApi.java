/*
 * Request for the extract/bank path. It declares no fields, so it carries no parameters of its
 * own.
 */
package com.welrotro.app.cwc.http.api.user;

import com.hjq.http.config.IRequestApi;

public class ExtractBankApi implements IRequestApi {

    @Override
    public String getApi() {
        return "extract/bank";
    }

}
