// Stand-in for the Facebook Audience Network SDK, written for this project: a banner height.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    public int height;

    public AdSize(int height) {
        this.height = height;
    }
}
