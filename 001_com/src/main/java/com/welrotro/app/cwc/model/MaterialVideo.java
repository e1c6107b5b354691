/*
 * One material item, either a video tutorial or a promotional post, with title, text, author
 * avatar and name, cover or image addresses and a video path. The two image fields hold
 * comma-separated lists, so callers split them to get each address.
 */
package com.welrotro.app.cwc.model;

/**
 *    desc   : 素材（视频教程或推广图文）
 */
public class MaterialVideo {

    private String title;
    private String content;
    private String avatar;
    /** 封面或图片地址，多张以逗号分隔 */
    private String image;
    /** 要保存的图片地址，多张以逗号分隔 */
    private String images;
    private String name;
    /** 视频地址 */
    private String path;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getImage() {
        return image;
    }

    public String getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
