// Stand-in for the ironSource ad service, which is not rebuilt here: a load makes the interstitial ready; a show prints one line and reports the ad opened and closed.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
