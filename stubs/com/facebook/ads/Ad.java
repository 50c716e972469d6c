// Stand-in for Facebook Audience Network 4.x Ad: the common type of the ads handed to an AdListener.
package com.facebook.ads;

public interface Ad {
}
