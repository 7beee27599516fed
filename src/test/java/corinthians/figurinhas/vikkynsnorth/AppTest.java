package corinthians.figurinhas.vikkynsnorth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenAd;

import corinthians.figurinhas.vikkynsnorth.ads.AdsModal;
import corinthians.figurinhas.vikkynsnorth.figurinhas_ui.WABasicoCodigo.StickerPackListActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void resetStatics() {
        MAplication.isControleAd = false;
        FullScreenAd.failLoads = false;
        AdsModal.mInterstitialAd = AdsModal.mInterstitialAd02 = AdsModal.mInterstitialAd03 = null;
        AdsModal.mInterstitialAd04 = AdsModal.mInterstitialAd05 = AdsModal.mInterstitialAd06 = null;
    }

    /** Starts the manifest's launcher activity, as the launcher does. */
    private Activity launchSplash() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void assertOpenedList(Activity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StickerPackListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void appStartShowsLoadedAppOpenAdBeforeTenSecondsThenOpensList() throws Exception {
        Activity splash = launchSplash();
        idleFor(1);
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.equals("AppOpenAd shown")));
        assertOpenedList(splash);
    }

    @Test
    public void appStartWithFailedAdLoadOpensListAfterTenSeconds() throws Exception {
        FullScreenAd.failLoads = true;
        Activity splash = launchSplash();
        idleFor(9);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(2);
        assertOpenedList(splash);
    }

    @Test
    public void noConnectionShowsAlertWhoseOkClosesSplash() throws Exception {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity splash = launchSplash();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.no_conexao_int), shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(splash.isFinishing());
    }
}
