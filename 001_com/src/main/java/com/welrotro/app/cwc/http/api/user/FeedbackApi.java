package com.welrotro.app.cwc.http.api.user;

import n3.c_2;

public class FeedbackApi implements c_2 {

    private String content;
    private String phone;
    private String photo;

    @Override
    public String a() {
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
