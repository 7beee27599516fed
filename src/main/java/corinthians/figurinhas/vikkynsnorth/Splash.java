package corinthians.figurinhas.vikkynsnorth;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;

import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;

import corinthians.figurinhas.vikkynsnorth.figurinhas_ui.WABasicoCodigo.StickerPackListActivity;

/**
 * Waits up to COUNTER_TIME seconds, or less once MAplication.isControleAd becomes true. It then
 * lets MAplication show its app open ad and moves on to the sticker list.
 */
public class Splash extends FigAdsApp implements InternetConnectivityListener {
    private static final String TAG = "Splash";
    /**
     * This value is in seconds; createTimer multiplies it by 1000.
     */
    private static final long COUNTER_TIME = 10;

    private  InternetAvailabilityChecker mInternetAvailabilityChecker;
    CountDownTimer countDownTimer;
    private long secondsRemaining;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);

        createTimer(COUNTER_TIME);

        //initializing InternetAvailabilityChecker instance
        mInternetAvailabilityChecker = InternetAvailabilityChecker.getInstance();
        //Register this activity as a listener in InternetAvailabilityChecker
        mInternetAvailabilityChecker.addInternetConnectivityListener(this);
    }

    @Override
    protected void onDestroy() {
        mInternetAvailabilityChecker.removeInternetConnectivityChangeListener(this);
        super.onDestroy();
    }

    private void createTimer(long seconds) {

        // With COUNTER_TIME = 10, this is 10000 ms with one tick every 1000 ms.
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 1 rounds the remaining time up. For example, 9500 ms gives 9 + 1 = 10
                // seconds.
                secondsRemaining = ((millisUntilFinished / 1000) + 1);

                // The flag is checked on every tick. Cancelling from here also stops onFinish, so
                // the ad flow starts only once.
                if (MAplication.isControleAd) {
                    cancelTimer();
                }
            }

            @Override
            public void onFinish() {
                secondsRemaining = 0;

                Application application = getApplication();

                // If the application is not an instance of MAplication, we'll just skip
                // showing the app open ad.
                if (!(application instanceof MAplication)) {
                    startMainActivity();
                    finish();
                    return;
                }

                // Show the app open ad.
                ((MAplication) application)
                        .showAdIfAvailable(
                                Splash.this,
                                new MAplication.OnShowAdCompleteListener() {
                                    @Override
                                    public void onShowAdComplete() {
                                        startMainActivity();
                                        finish();
                                    }
                                });
            }
        }.start();
    }

    public void startMainActivity() {
        Intent intent = new Intent(this, StickerPackListActivity.class);
        // CLEAR_TOP removes any activities above an existing StickerPackListActivity instead of
        // stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        Application application = getApplication();
        // If the application is not an instance of MAplication, we'll just skip showing the app
        // open ad.
        if (!(application instanceof MAplication)) {
            startMainActivity();
            finish();
            return;
        }

        // Show the app open ad.
        ((MAplication) application)
                .showAdIfAvailable(
                        Splash.this,
                        new MAplication.OnShowAdCompleteListener() {
                            @Override
                            public void onShowAdComplete() {
                                startMainActivity();
                                finish();
                            }
                        });
    }

    /**
     * This is called by the listener registered in onCreate, until onDestroy removes it. A
     * connected state does nothing.
     */
    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {
        // without a connection, tell the user and close the splash
        if (!isConnected){
            AlertDialog.Builder builder = new AlertDialog.Builder(Splash.this);
            builder.setTitle(getString(R.string.app_name));
            builder.setMessage(getString(R.string.no_conexao_int));
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();

                    countDownTimer.cancel();
                    finish();
                }
            });
            AlertDialog alert = builder.create();
            // Because the alert is not cancelable, the only way out is Ok, which stops the countdown
            // and closes the splash.
            alert.setCancelable(false);
            alert.show();

            // As in the adapter, the button exists only after show().
            Button btnOK = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            if (btnOK != null) {
                btnOK.setTextColor(this.getResources().getColor(R.color.colorPrimary));
            }
        }
    }
}
