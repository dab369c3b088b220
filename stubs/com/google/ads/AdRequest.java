/*
 * Stand-in for the ad client: no ads are fetched; the banner is a plain view of the banner size.
 */
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		NO_FILL, NETWORK_ERROR, INTERNAL_ERROR, INVALID_REQUEST
	}
}
