/*
 * Holds four values given to the constructor. Only the name and the image id can be read back, and
 * setImageId lets the drawable change after construction.
 */
package com.sdk.douyou.bean;

/**
 * One notice tab: its title, background drawable, text colour and scale.
 */
public class Ballbtn {
    private String name;
    private int imageId;
    /**
     * Set only in the constructor and not readable here, as is scale.
     */
    private int colorId;
    private float scale;

    public Ballbtn(String name, int imageId, int colorId, float scale) {
        this.name = name;
        this.imageId = imageId;
        this.colorId = colorId;
        this.scale = scale;
    }

    public String getName() {
        return name;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
}
