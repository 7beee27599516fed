/*
 * Keeps six interstitial ads in static fields that any screen can read, each filled by its own
 * loader method from its own ad unit string resource. Every loader goes through load, whose
 * callback arrives later and writes the ad, or null on failure, into the field that setSlot picks
 * by number. FigAdsApp calls all six loaders in its onCreate, so the slots fill some time after
 * that screen starts, not during the call.
 */
package corinthians.figurinhas.vikkynsnorth.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import corinthians.figurinhas.vikkynsnorth.R;

/**
 * Six interstitial slots, each loaded from its own ad unit; a slot is null while it has no loaded ad.
 */
public class AdsModal {
    /**
     * Stays null until its load answers, so a reader right after a loader call still sees null or
     * the previous ad.
     */
    public static InterstitialAd mInterstitialAd;
    public static InterstitialAd mInterstitialAd02;
    public static InterstitialAd mInterstitialAd03;
    public static InterstitialAd mInterstitialAd04;
    public static InterstitialAd mInterstitialAd05;
    public static InterstitialAd mInterstitialAd06;

    public static void LoadInterstitialAds(Activity activity) {
        load(activity, R.string.id_interstitial_01, 1);
    }

    public static void LoadInterstitialAds02(Activity activity) {
        load(activity, R.string.id_interstitial_02, 2);
    }

    public static void LoadInterstitialAds03(Activity activity) {
        load(activity, R.string.id_interstitial_03, 3);
    }

    public static void LoadInterstitialAds04(Activity activity) {
        load(activity, R.string.id_interstitial_04, 4);
    }

    public static void LoadInterstitialAds05(Activity activity) {
        load(activity, R.string.id_interstitial_05, 5);
    }

    public static void LoadInterstitialAds06(Activity activity) {
        load(activity, R.string.id_interstitial_06, 6);
    }

    /**
     * adUnitId is a string resource id, resolved here to the unit text, so it must name a string
     * resource or getString throws. slot is the number that setSlot maps to a field.
     */
    private static void load(Activity activity, int adUnitId, final int slot) {
        InterstitialAd.load(activity, activity.getString(adUnitId), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // Overwrites whatever the slot held, so calling a loader again after a
                        // slot was shown puts a fresh ad there.
                        setSlot(slot, interstitialAd);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load also clears an ad that was loaded earlier into this slot,
                        // so readers must always check for null.
                        setSlot(slot, null);
                    }
                });
    }

    private static void setSlot(int slot, InterstitialAd interstitialAd) {
        switch (slot) {
            case 1: mInterstitialAd = interstitialAd; break;
            case 2: mInterstitialAd02 = interstitialAd; break;
            case 3: mInterstitialAd03 = interstitialAd; break;
            case 4: mInterstitialAd04 = interstitialAd; break;
            case 5: mInterstitialAd05 = interstitialAd; break;
            // Any number other than 1 to 5 lands here: 6, but also 0 or 7.
            default: mInterstitialAd06 = interstitialAd; break;
        }
    }
}
