// Stand-in for the Facebook Audience Network SDK, written for this project: an ad error with a message.
package com.facebook.ads;

public class AdError {
    public String message;

    public AdError(String message) {
        this.message = message;
    }
}
