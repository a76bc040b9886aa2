// Stand-in for the AdMob ad service, which is not rebuilt here: a load makes the ad ready; a show prints one line and reports the ad opened and closed.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
