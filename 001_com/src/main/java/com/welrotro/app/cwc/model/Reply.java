/*
 * Holds one review: the reviewer's avatar and nickname, the comment text, its creation time, the
 * sku attributes reviewed and a star rating.
 */
package com.welrotro.app.cwc.model;

public class Reply {
    private String avatar; // 头像
    private String comment; //评论内容
    /**
     * Stored as a string exactly as set; no date parsing happens here.
     */
    private String createTime; //评论时间
    private String nickname; //评论人昵称
    private String sku; //商品sku属性
    /**
     * A float, so half stars such as 4.5 can be stored; no range is enforced, and an unset rating
     * reads as 0.0.
     */
    private float star; //评分星星

    public String getAvatar() {
        return avatar;
    }

    public String getComment() {
        return comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSku() {
        return sku;
    }

    public float getStar() {
        return star;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setStar(float star) {
        this.star = star;
    }
}
