// Stand-in for the ad service's SDK: the type that every ad callback names.
package com.facebook.ads;

/**
 * Empty here, while the SDK's Ad declares calls such as loadAd and destroy.
 */
public interface Ad {
}
