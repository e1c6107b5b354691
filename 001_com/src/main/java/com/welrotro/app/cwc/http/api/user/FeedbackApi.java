/*
 * Request for the material/feedback/saveFeedback path that sends content, phone and photo as
 * parameters. The photo is a plain String here, and all three setters return this so they chain.
 */
package com.welrotro.app.cwc.http.api.user;

import com.hjq.http.config.IRequestApi;

public class FeedbackApi implements IRequestApi {

    private String content;
    private String phone;
    private String photo;

    @Override
    public String getApi() {
        return "material/feedback/saveFeedback";
    }


    public FeedbackApi setContent(String content) {
        this.content = content;
        return this;
    }

    public FeedbackApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public FeedbackApi setPhoto(String photo) {
        this.photo = photo;
        return this;
    }
}
