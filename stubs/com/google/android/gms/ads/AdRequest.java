/*
 * Stand-in for Google Mobile Ads' AdRequest and its Builder. There is no ad server here, so a
 * request carries nothing to the stand-in ads, which never fill it.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    /** The error code the stand-in ads report: the request was valid, but no ad came back. */
    static final int ERROR_CODE_NO_FILL = 3;

    public static final class Builder {
        /**
         * Ignores the tag, which the library's Builder records.
         */
        public Builder tagForChildDirectedTreatment(boolean tag) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
