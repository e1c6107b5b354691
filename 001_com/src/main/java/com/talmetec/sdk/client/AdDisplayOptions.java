/*
 * Carries an optional width, height and aspect ratio for displaying an ad, each using -1 to mean
 * unset and each with a has* test for that value. Setters chain, and copyOf builds a separate
 * instance with the same three values.
 */
package com.talmetec.sdk.client;

@Deprecated
public final class AdDisplayOptions {

    /**
     * 广告标题文案
     */
    public static final String TITLE_KEY = "title";

    /**
     * 广告介绍文案
     */
    public static final String DESC_KEY = "desc";

    /**
     * The float test is an exact != -1.0F, so only -1.0F counts as unset; any other value, 0
     * included, counts as set.
     */
    private float aspectRatio = -1.0F;
    private int height = -1;
    private int width = -1;

    private AdDisplayOptions() {

    }

    /**
     * Copies through the getters, so a null argument fails with a NullPointerException.
     */
    private AdDisplayOptions(AdDisplayOptions adDisplayOptions) {
        this.width = adDisplayOptions.getWidth();
        this.aspectRatio = adDisplayOptions.getAspectRatio();
        this.height = adDisplayOptions.getHeight();
    }

    public static AdDisplayOptions create() {
        return new AdDisplayOptions();
    }

    public static AdDisplayOptions copyOf(AdDisplayOptions adDisplayOptions) {
        return new AdDisplayOptions(adDisplayOptions);
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public boolean hasHeight() {
        return height != -1;
    }

    public boolean hasWidth() {
        return width != -1;
    }

    public boolean hasAspectRatio() {
        return aspectRatio != -1.0F;
    }

    public AdDisplayOptions setHeight(int height) {
        this.height = height;
        return this;
    }

    public AdDisplayOptions setWidth(int width) {
        this.width = width;
        return this;
    }

    public AdDisplayOptions setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        return this;
    }

}
