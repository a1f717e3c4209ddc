// Stand-in for the Facebook Audience Network SDK (not the real SDK): the common type of all ads,
// passed back to the listeners.
package com.facebook.ads;

public interface Ad {
}
