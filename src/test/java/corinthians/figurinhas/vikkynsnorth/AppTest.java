/*
 * Robolectric tests that drive the app end to end against the stub ad SDK. They start the
 * manifest's launcher activity, advance the main looper for the splash countdown, the ad callbacks
 * and the dialogs, then check the intents that were started, the logs, the dialogs and the toasts.
 * The FullScreenAd.failLoads switch makes every ad load fail. Static state can outlive a test, so
 * resetStatics clears that switch, the ad slots and the flags before each one. Sticker tests write
 * two files, open the list through the splash and tap rows to reach the adapter's ad, dialog and
 * e-mail paths.
 */
package corinthians.figurinhas.vikkynsnorth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.FullScreenAd;

import corinthians.figurinhas.vikkynsnorth.ads.AdsModal;
import corinthians.figurinhas.vikkynsnorth.figurinhas_ui.WABasicoCodigo.StickerPackListActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void resetStatics() throws Exception {
        // FileProvider caches each authority's roots, which hold the files folder of the test that came first.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        MAplication.isControleAd = false;
        // The stub reads this only when its posted answer runs, so a test may set it any time
        // before it advances the looper.
        FullScreenAd.failLoads = false;
        AdsModal.mInterstitialAd = AdsModal.mInterstitialAd02 = AdsModal.mInterstitialAd03 = null;
        AdsModal.mInterstitialAd04 = AdsModal.mInterstitialAd05 = AdsModal.mInterstitialAd06 = null;
    }

    /** Starts the manifest's launcher activity, as the launcher does. */
    private Activity launchSplash() throws Exception {
        // Finds the activity marked MAIN/LAUNCHER in the manifest, so the test follows whatever
        // the manifest names instead of a fixed class.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, so onCreate's ad loads and
        // listeners are in place when it returns.
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    private static void idleFor(int seconds) {
        // Runs every main-looper task due within that time, which covers both the stub's posted ad
        // answers and delayed tasks such as the splash countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The dialog's button click goes through a handler, so the looper runs it. */
    private static void clickOk(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertOpenedList(Activity splash) {
        // getNextStartedActivity removes the intent it returns, so a second call on the same
        // activity gives null.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StickerPackListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void appStartShowsLoadedAppOpenAdBeforeTenSecondsThenOpensList() throws Exception {
        Activity splash = launchSplash();
        // One second is enough for MAplication's posted app open load and the posted show and
        // dismiss to run, well before ten seconds.
        idleFor(1);
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.equals("AppOpenAd shown")));
        assertOpenedList(splash);
    }

    @Test
    public void appStartWithFailedAdLoadOpensListAfterTenSeconds() throws Exception {
        FullScreenAd.failLoads = true;
        Activity splash = launchSplash();
        // Nothing has started after 9 s and the list has started after 11 s in all; with every
        // load failing, only the countdown can open it between those two points.
        idleFor(9);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(2);
        assertOpenedList(splash);
    }

    @Test
    public void noConnectionShowsAlertWhoseOkClosesSplash() throws Exception {
        FullScreenAd.failLoads = true; // keeps the splash waiting, so that only Ok can close it
        // With no active network the checker reports disconnected as soon as a listener is added,
        // which is what raises this alert.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity splash = launchSplash();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.no_conexao_int), shadowOf(alert).getMessage().toString());
        assertFalse(splash.isFinishing());
        clickOk(alert);
        assertTrue(splash.isFinishing());
        idleFor(11); // the countdown must not go on to the list after Ok
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void destroyedSplashShowsNoAlertWhenConnectionIsLost() throws Exception {
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        idleFor(1);
        // After destroy the splash must no longer be among the checker's listeners, since the
        // broadcast below reaches every listener still added.
        controller.pause().stop().destroy();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleFor(1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Two sticker files, then the list as the splash opens it, laid out so that its rows are bound. */
    private RecyclerView openStickerList() throws Exception {
        File stickers = new File(context.getFilesDir(), "stickers");
        stickers.mkdirs();
        // Each file holds one byte; only the names and their sort order matter.
        Files.write(new File(stickers, "a.png").toPath(), new byte[] {1});
        Files.write(new File(stickers, "b.png").toPath(), new byte[] {2});
        Activity splash = launchSplash();
        idleFor(1);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The list is built from the very intent the splash started, so it is opened as the app
        // opens it.
        RecyclerView list = Robolectric.buildActivity(StickerPackListActivity.class, next).setup().get()
                .findViewById(R.id.sticker_list);
        // Without a measure and layout pass RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static Uri stickerUri(String name) {
        // The authority and the stickers path must match the app's FileProvider setup, or the Uri
        // checks below fail.
        return Uri.parse("content://corinthians.figurinhas.vikkynsnorth.provider/stickers/" + name);
    }

    private static void tap(RecyclerView list, int position) {
        // Works only for rows that are laid out; a row with no holder makes this throw
        // NullPointerException.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void stickerListShowsOneRowPerFileLoadedThroughFileProvider() throws Exception {
        RecyclerView list = openStickerList();
        assertEquals(2, list.getAdapter().getItemCount());
        for (int row = 0; row < 2; row++) {
            MyRecyclerViewAdapter.ViewHolder holder = (MyRecyclerViewAdapter.ViewHolder) list.findViewHolderForAdapterPosition(row);
            // The check relies on the controller's text including the image Uri: row 0 must load
            // a.png and row 1 b.png, in sorted order.
            String controller = String.valueOf(holder.draweeView.getController());
            assertTrue(controller, controller.contains(stickerUri(row == 0 ? "a.png" : "b.png").toString()));
        }
    }

    @Test
    public void tapUnderTwoMinutesOpensDialogWhoseOkSendsTappedSticker() throws Exception {
        RecyclerView list = openStickerList();
        // The entry time was saved seconds ago at app start, so less than two minutes have passed
        // and the dialog opens without an ad.
        tap(list, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.texto_comp_galera_02), shadowOf(dialog).getMessage().toString());
        clickOk(dialog);

        // The chooser is started from the list activity, which is the RecyclerView's context.
        Intent chooser = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertEquals(stickerUri("a.png"), email.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(context.getString(R.string.email_galera), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(context.getString(R.string.assunto_email), email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void tapFromTwoMinutesShowsFirstLoadedAdThenSavesTimeReloadsSlotAndOpensDialog() throws Exception {
        RecyclerView list = openStickerList();
        SharedPreferencesManager.getInstance(context).saveHoraEntradaPrefs(
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 5 * 60_000)));
        Object shownAd = AdsModal.mInterstitialAd;
        assertNotNull(shownAd);
        tap(list, 1);
        // The stub posts the show and the dismiss, so no dialog is up right after the tap.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.equals("InterstitialAd shown")));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // 0 shows that the tap saved a new entry time, which starts the two-minute window again.
        assertEquals(0L, (long) TempoView.CalculaMinutos(SharedPreferencesManager.getInstance(context).getHoraEntradaKey()));
        assertNotNull(AdsModal.mInterstitialAd);
        // A different object proves that the shown slot was loaded again.
        assertNotSame(shownAd, AdsModal.mInterstitialAd);
    }

    @Test
    public void tapFromTwoMinutesWithNoLoadedAdOpensDialogAtOnce() throws Exception {
        FullScreenAd.failLoads = true;
        RecyclerView list = openStickerList();
        // A fixed past time is far over two minutes; with every load failed, all slots are null,
        // so the tap must go straight to the dialog.
        SharedPreferencesManager.getInstance(context).saveHoraEntradaPrefs("2020-01-01 00:00:00");
        tap(list, 0);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void sendWithNoMailAppShowsErrorToast() throws Exception {
        RecyclerView list = openStickerList();
        // Makes startActivity throw ActivityNotFoundException when no activity matches, as on a
        // device with no mail app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(list, 0);
        clickOk(ShadowAlertDialog.getLatestAlertDialog());
        // startsWith leaves room for more text after the resource string.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertTrue(text.getText().toString().startsWith(context.getString(R.string.app_send_email)));
    }

    @Test
    public void calculaMinutosCountsWholeMinutesAndRejectsOtherFormats() throws Exception {
        // 210 000 ms is 3.5 minutes; toMinutes drops the fraction, giving 3.
        String threeAndAHalfAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 210_000));
        assertEquals(3L, (long) TempoView.CalculaMinutos(threeAndAHalfAgo));
        // The date pattern expects '-' after the year, so "16/12" fails to parse and
        // CalculaMinutos throws ParseException instead of returning a count.
        assertThrows(ParseException.class, () -> TempoView.CalculaMinutos("16/12/2026 10:00"));
    }
}
