// Stand-in for the Google Mobile Ads (AdMob) SDK class of the same name: the SDK is not served by
// any registry reachable here. No ad service is contacted; a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
