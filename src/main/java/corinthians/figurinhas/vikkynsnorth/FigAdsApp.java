package corinthians.figurinhas.vikkynsnorth;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import corinthians.figurinhas.vikkynsnorth.ads.AdsModal;

/**
 * Activity base that requests the six AdsModal interstitials, so that the slots are filled before the list opens.
 */
public class FigAdsApp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdsModal.LoadInterstitialAds(this);
        AdsModal.LoadInterstitialAds02(this);
        AdsModal.LoadInterstitialAds03(this);
        AdsModal.LoadInterstitialAds04(this);
        AdsModal.LoadInterstitialAds05(this);
        AdsModal.LoadInterstitialAds06(this);
    }
}
