/*
 * Stand-in for the Facebook Audience Network's AdError: the reason a stand-in ad failed.
 */
package com.facebook.ads;

/**
 * Has no code or message to read, unlike the library's AdError.
 */
public class AdError {
}
