// Stand-in for the Facebook Audience Network SDK, written for this project: the base of a native ad,
// with an empty image type and the tags that mark the parts of a native ad view.
package com.facebook.ads;

import android.view.View;

public abstract class NativeAdBase implements Ad {

    public static class Image {
    }

    public enum NativeComponentTag {
        AD_ICON, AD_TITLE, AD_BODY, AD_SOCIAL_CONTEXT, AD_CALL_TO_ACTION;

        // Stores the tag on the view.
        public static void tagView(View view, NativeComponentTag tag) {
            if (view != null) {
                view.setTag(tag);
            }
        }
    }
}
