/*
 * Request for the user/edit path that sends avatar, nickname, birthday, addres and sex as
 * parameters. The setters of this final class return this, so the changed fields can be set in one
 * chain.
 */
package com.welrotro.app.cwc.http.api.user;

import com.hjq.http.config.IRequestApi;

/**
 * @Class: 修改头像、性别、生日、详细地址
 */
public final class UpdateUserInfoApi implements IRequestApi  {
    private String avatar; //用户头像
    private String nickname; //用户昵称
    /**
     * birthday is a primitive long, so it is 0 rather than null when setBirthday is skipped.
     */
    private long birthday; //用户生日 生日Long类型
    private String addres; //用户详细地址
    private String sex; //用户性别

    @Override
    public String getApi() {
        return "user/edit";
    }


    public UpdateUserInfoApi setAddres(String addres) {
        this.addres = addres;
        return this;
    }

    public UpdateUserInfoApi setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public UpdateUserInfoApi setBirthday(long birthday) {
        this.birthday = birthday;
        return this;
    }

    public UpdateUserInfoApi setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public UpdateUserInfoApi setSex(String sex) {
        this.sex = sex;
        return this;
    }
}
