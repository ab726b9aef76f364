// Stand-in for the ad service's AdRequest: ad services are not rebuilt here, so a request carries
// nothing and no ad is ever served.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
