// Stand-in for the ad service's AdListener: since no ad ever loads, it is never called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
