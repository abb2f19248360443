/*
 * Stand-in for the Facebook Audience Network's Ad type. Ad services are not rebuilt here.
 */
package com.facebook.ads;

public interface Ad {
}
