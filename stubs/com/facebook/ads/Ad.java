// Stand-in for the Facebook Audience Network SDK, written for this project: an ad that a listener
// callback names.
package com.facebook.ads;

public interface Ad {
}
