/*
 * Stand-in for Google Mobile Ads' AdRequest and its Builder. There is no ad server here, so a
 * request only carries its child-directed flag to the stand-in ads, which never fill it.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    /** The error code the stand-in ads report: the request was valid, but no ad came back. */
    static final int ERROR_CODE_NO_FILL = 3;

    final boolean childDirected;

    private AdRequest(Builder builder) {
        childDirected = builder.childDirected;
    }

    public static final class Builder {
        private boolean childDirected;

        public Builder tagForChildDirectedTreatment(boolean tag) {
            childDirected = tag;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
