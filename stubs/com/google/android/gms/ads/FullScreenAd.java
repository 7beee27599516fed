/* Stand-in for the Google Mobile Ads SDK, which the registries do not serve: no ad is fetched or drawn. */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** What the stand-in's interstitial and app-open ads share: loads answer and shows end on the main looper. */
public abstract class FullScreenAd {
    /** Test-only switch: while true, every load answers onAdFailedToLoad. */
    public static boolean failLoads;

    private FullScreenContentCallback callback;

    protected static <AdT> void answer(AdLoadCallback<AdT> loadCallback, AdT ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failLoads) {
                loadCallback.onAdFailedToLoad(new LoadAdError());
            } else {
                loadCallback.onAdLoaded(ad);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Reports shown, then dismissed, to the callback set when the post runs (callers may set it after show). */
    public void show(Activity activity) {
        Log.i("Ads", getClass().getSimpleName() + " shown");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
