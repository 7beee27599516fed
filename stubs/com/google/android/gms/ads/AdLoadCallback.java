/* Stand-in for the Google Mobile Ads SDK, which the registries do not serve: no ad is fetched or drawn. */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
