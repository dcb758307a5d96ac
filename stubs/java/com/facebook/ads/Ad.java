// Stand-in for Facebook Audience Network's Ad (stubs/): the type handed to ad callbacks.
package com.facebook.ads;

public interface Ad {
}
