/*
 * Stand-in for the ad client: no ads are fetched; the banner is a plain view of the banner size.
 */
package com.google.ads;

public interface Ad {
}
