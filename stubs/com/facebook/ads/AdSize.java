// Stand-in for the Facebook Audience Network SDK, written for this project: the banner size that the banners ask for.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
