// Stand-in for the Facebook Audience Network SDK, written for this project: the ad error that the listeners name.
package com.facebook.ads;

public class AdError {
}
