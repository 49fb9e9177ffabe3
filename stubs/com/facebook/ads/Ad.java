// Stand-in for Facebook Audience Network: ads never fill here.
package com.facebook.ads;

public interface Ad {
}
