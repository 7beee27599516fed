/*
 * Shows a grid of sticker images from local files and, when one is tapped, offers to send that
 * file by email, putting an interstitial ad in front of the offer at most about every two minutes.
 * Each row is bound to a file path that is turned into a FileProvider content URI and loaded into
 * Fresco, with animations playing automatically. A tap rebuilds that row's URI into the shared
 * static imageUri. It then either shows the offer dialog directly or shows the first ready ad from
 * six AdsModal slots. Every ad callback ends in showMensagem, which reads imageUri when the user
 * accepts. A dismissed ad also stores the current time as the new reference time for the next
 * check.
 */
package corinthians.figurinhas.vikkynsnorth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import corinthians.figurinhas.vikkynsnorth.ads.AdsModal;
import corinthians.figurinhas.vikkynsnorth.util.UtilsProgress;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Each row holds one SimpleDraweeView. Which row was tapped is passed to the email dialog only
 * through the static imageUri and file fields.
 */
public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    private static final String TAG = "MyRecyclerViewAdapter";

    /**
     * The list is kept by reference, so getItemCount follows changes the caller makes to it,
     * provided the caller notifies the adapter.
     */
    private ArrayList<MyListData> mData;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Filled by loadInterstitial with an ad loaded for R.string.id_splash. The click handler shows
     * only the AdsModal slots, not this field.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Rebuilt on every onCreateViewHolder, so only the spinner from the most recent call is
     * dismissed by hideDialog.
     */
    private Dialog progress_spinner;
    /**
     * Set from the RecyclerView's context on each onCreateViewHolder and passed to the AdsModal
     * show and reload calls.
     */
    Activity activity;
    /**
     * Static and overwritten by every bind and every tap. showMensagem attaches whatever value it
     * holds when Ok is pressed, so each tap must reset it before the dialog opens.
     */
    public static Uri imageUri;
    public static File file;

    /**
     * Nothing in this class assigns this field, so the toast helpers pass null as the inflate root
     * and get the unattached layout root back.
     */
    LinearLayout linearLayout;

    // data is passed into the constructor
    public MyRecyclerViewAdapter(Context context, ArrayList<MyListData> data) {
        // The context also resolves the FileProvider authority, strings, colors and dialogs. The
        // toast helpers cast it to Activity.
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mContext = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView without the RecyclerView adding it yet.
        View view = mInflater.inflate(R.layout.recyclerview_item, parent, false);
        // This runs once per created holder, so scrolling that creates new holders also replaces
        // the spinner and starts another ad load.
        progress_spinner = UtilsProgress.LoadingSpinner(mContext);
        // A ClassCastException is thrown here if the RecyclerView is not hosted in an
        // AppCompatActivity.
        activity = (AppCompatActivity) parent.getContext();
        // The ad request is asynchronous. mInterstitialAd stays as it was until the load callback
        // fires.
        loadInterstitial();
        return new ViewHolder(view);
    }
    // binds the data to the SimpleDraweeView in each row
    @Override
    public void onBindViewHolder(final MyRecyclerViewAdapter.ViewHolder holder, int position) {
        // position comes from RecyclerView and must be within 0..mData.size()-1.
        final MyListData data = mData.get(position);

        // The description holds a file path, not display text. It must point inside a directory
        // declared for the FileProvider.
        file = new File(data.getDescription());
        // The authority is the package name plus ".provider" and must match the manifest provider.
        // getUriForFile throws IllegalArgumentException for a file outside the configured paths.
        imageUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", file);

        // A new controller for each bind replaces the one from the holder's previous item, so
        // recycled rows do not keep the old image.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(imageUri)
                .setAutoPlayAnimations(true)
                .build();

        // Attaching the controller starts Fresco's load of the content URI into this view.
        holder.draweeView.setController(controller);

        holder.draweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The final data captured by this listener belongs to the tapped row. Recomputing
                // here undoes later binds of other rows that overwrote the static fields.
                file = new File(data.getDescription());
                imageUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", file);

                try {
                    // The stored entry time is passed to TempoView.CalculaMinutos, which declares
                    // ParseException. The Long result is unboxed in the comparison below, so a
                    // null return would throw.
                    Long minutos = TempoView.CalculaMinutos(SharedPreferencesManager.getInstance(mContext).getHoraEntradaKey());
                    // Example: a result of 1 skips the ads and goes straight to the dialog, while
                    // 2 or more tries the ad slots in order 01 to 06.
                    if (minutos >= 2){
                        // Only the first non-null slot is shown. The others stay loaded for later
                        // taps.
                        if (AdsModal.mInterstitialAd != null) {
                            AdsModal.mInterstitialAd.show(activity);
                            AdsModal.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Only a dismissed ad stores the current time. A failed show
                                    // leaves the old time, so the next tap tries an ad again at
                                    // once.
                                    @SuppressLint("SimpleDateFormat")
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date currentTime = new Date();

                                    // The saved string uses the pattern above, for example
                                    // 2024-05-01 13:05:09, and becomes the reference for the next
                                    // two-minute check.
                                    SharedPreferencesManager.getInstance(mContext).saveHoraEntradaPrefs(sdf.format(currentTime));

                                    // Dismissing the spinner is harmless even if it was never
                                    // shown.
                                    hideDialog();
                                    showMensagem();
                                    // A shown interstitial cannot be shown again, so the slot is
                                    // cleared and AdsModal reloads it for a later tap.
                                    AdsModal.mInterstitialAd = null;
                                    AdsModal.LoadInterstitialAds(activity);

                                }
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Whether the show failed or succeeded, the user still gets
                                    // the email dialog.
                                    hideDialog();
                                    showMensagem();
                                    AdsModal.mInterstitialAd = null;
                                    AdsModal.LoadInterstitialAds(activity);
                                }
                                @Override
                                public void onAdShowedFullScreenContent() {
                                }
                            });
                        }else if(AdsModal.mInterstitialAd02 != null){
                            // Slots 02 to 06 repeat the slot 01 handling, each clearing and
                            // reloading only its own slot.
                            AdsModal.mInterstitialAd02.show(activity);
                            AdsModal.mInterstitialAd02.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    @SuppressLint("SimpleDateFormat")
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date currentTime = new Date();

                                    SharedPreferencesManager.getInstance(mContext).saveHoraEntradaPrefs(sdf.format(currentTime));

                                    hideDialog();
                                    showMensagem();
                                    AdsModal.mInterstitialAd02 = null;
                                    AdsModal.LoadInterstitialAds02(activity);

                                }
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    hideDialog();
                                    showMensagem();
                                    AdsModal.mInterstitialAd02 = null;
                                    AdsModal.LoadInterstitialAds02(activity);
                                }
                                @Override
                                public void onAdShowedFullScreenContent() {
                                }
                            });
                        }else if(AdsModal.mInterstitialAd03 != null){
                            AdsModal.mInterstitialAd03.show(activity);
                            AdsModal.mInterstitialAd03.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    @SuppressLint("SimpleDateFormat")
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date currentTime = new Date();

                                    SharedPreferencesManager.getInstance(mContext).saveHoraEntradaPrefs(sdf.format(currentTime));

                                    hideDialog();
                                    showMensagem();
                                    AdsModal.mInterstitialAd03 = null;
                                    AdsModal.LoadInterstitialAds03(activity);

                                }
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    hideDialog();
                                    showMensagem();
                                    AdsModal.mInterstitialAd03 = null;
                                    AdsModal.LoadInterstitialAds03(activity);
                                }
                                @Override
                                public void onAdShowedFullScreenContent() {
                                }
                            });
                        }else if(AdsModal.mInterstitialAd04 != null){
                            AdsModal.mInterstitialAd04.show(activity);
                            AdsModal.mInterstitialAd04.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    @SuppressLint("SimpleDateFormat")
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date currentTime = new Date();

                                    SharedPreferencesManager.getInstance(mContext).saveHoraEntradaPrefs(sdf.format(currentTime));

                                    hideDialog();
                                    showMensagem();
                                    AdsModal.mInterstitialAd04 = null;
                                    AdsModal.LoadInterstitialAds04(activity);

                                }
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    hideDialog();
                                    showMensagem();
                                    AdsModal.mInterstitialAd04 = null;
                                    AdsModal.LoadInterstitialAds04(activity);
                                }
                                @Override
                                public void onAdShowedFullScreenContent() {
                                }
                            });
                        }else if(AdsModal.mInterstitialAd05 != null){
                            AdsModal.mInterstitialAd05.show(activity);
                            AdsModal.mInterstitialAd05.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    @SuppressLint("SimpleDateFormat")
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date currentTime = new Date();

                                    SharedPreferencesManager.getInstance(mContext).saveHoraEntradaPrefs(sdf.format(currentTime));

                                    hideDialog();
                                    showMensagem();
                                    AdsModal.mInterstitialAd05 = null;
                                    AdsModal.LoadInterstitialAds05(activity);

                                }
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    hideDialog();
                                    showMensagem();
                                    AdsModal.mInterstitialAd05 = null;
                                    AdsModal.LoadInterstitialAds05(activity);
                                }
                                @Override
                                public void onAdShowedFullScreenContent() {
                                }
                            });
                        }else if(AdsModal.mInterstitialAd06 != null){
                            AdsModal.mInterstitialAd06.show(activity);
                            AdsModal.mInterstitialAd06.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    @SuppressLint("SimpleDateFormat")
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date currentTime = new Date();

                                    SharedPreferencesManager.getInstance(mContext).saveHoraEntradaPrefs(sdf.format(currentTime));

                                    hideDialog();
                                    showMensagem();
                                    AdsModal.mInterstitialAd06 = null;
                                    AdsModal.LoadInterstitialAds06(activity);

                                }
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    hideDialog();
                                    showMensagem();
                                    AdsModal.mInterstitialAd06 = null;
                                    AdsModal.LoadInterstitialAds06(activity);
                                }
                                @Override
                                public void onAdShowedFullScreenContent() {
                                }
                            });
                        }else {
                            // With no slot loaded, the dialog opens without an ad and the stored
                            // time is unchanged, so the next tap checks the slots again.
                            hideDialog();
                            showMensagem();
                        }
                    } else {
                        // Under two minutes the dialog opens at once, and a fresh load refreshes
                        // this adapter's own ad field.
                        showMensagem();
                        loadInterstitial();
                    }
                } catch (ParseException e) {
                    // A parse failure only logs, so the tap produces no dialog and no ad.
                    e.printStackTrace();
                }
            }
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // A null list makes this throw, so the constructor needs a non-null list.
        return mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView draweeView;
        ViewHolder(View itemView) {
            super(itemView);
            // The id must exist in R.layout.recyclerview_item, or draweeView is null and binding
            // throws.
            draweeView = itemView.findViewById(R.id.my_image_view);
        }
    }

    private void showDialog() {
        // progress_spinner is set in onCreateViewHolder, so this needs at least one holder created
        // first.
        progress_spinner.show();
    }

    private void hideDialog() {
        // Like showDialog, this uses the spinner from the latest onCreateViewHolder.
        progress_spinner.dismiss();
    }

//    Load InterstitialAdReady //
    public void loadInterstitial() {
        // A default request with no extra targeting.
        AdRequest adRequest = new AdRequest.Builder().build();
        // mContext must be an Activity: the dialogs need one, and the toast helpers cast it to
        // get its layout inflater.
        InterstitialAd.load(mContext, mContext.getString(R.string.id_splash),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        // Each successful load replaces the previous ad reference.
                        mInterstitialAd = interstitialAd;
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Clearing on failure keeps a stale ad from lingering after a failed
                        // reload.
                        mInterstitialAd = null;
                    }
                }
        );
    }

//  SHOW MENSAGEM
    private void showMensagem() {
        //criando caixa de mensagem 2
        AlertDialog alerta  = new AlertDialog.Builder(mContext)

                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The static imageUri is read only when Ok is pressed, so it points at the
                        // file of the last tap.
                        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND, imageUri);
                        // Without this grant the receiving mail app could not open the content URI
                        // from this app's FileProvider.
                        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // This MIME type makes the chooser favour email clients over general share
                        // targets.
                        emailIntent.setType("message/rfc822");
                        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{mContext.getString(R.string.email_galera)});
                        // The file is attached through EXTRA_STREAM, while the URI passed to the
                        // constructor only sets the intent's data.
                        emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
                        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mContext.getString(R.string.assunto_email));
                        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, mContext.getString(R.string.texto_do_email));
                        try {
                            // The chooser lets the user pick the mail app. If no activity can
                            // handle the intent, the catch below shows an error toast.
                            mContext.startActivity(Intent.createChooser(emailIntent, mContext.getText(R.string.send_email_com)));
                        }catch (ActivityNotFoundException ex) {
                            // tempo 2 is anything but 1, so the error toast is short.
                            Mensagem_Toast_Erro(mContext.getString(R.string.app_send_email) + ": " + ex, 2);
                        }

                        // The dialog closes whether or not the send intent started.
                        dialog.dismiss();
                    }

                }).setNegativeButton(mContext.getString(R.string.cancela), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                }).create();
        // Title and message are set on the created dialog, while the buttons were set on the
        // builder.
        alerta.setTitle(mContext.getString(R.string.Notice));
        alerta.setMessage(mContext.getString(R.string.texto_comp_galera_02));
        alerta.show();

        // getButton returns the buttons only after show(), which is why the colors are applied
        // after it and null-checked.
        Button btn_Cancelar = alerta.getButton(AlertDialog.BUTTON_NEGATIVE);
        Button btn_Aceitar = alerta.getButton(AlertDialog.BUTTON_POSITIVE);
        if (btn_Cancelar != null) {
            btn_Cancelar.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }
        if (btn_Aceitar != null) {
            btn_Aceitar.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
        }

    }

    //-------Mensagem_Toast_ok---------//
    private void Mensagem_Toast_Ok(String Msg, int tempo) {
        // Throws ClassCastException if mContext is not an Activity.
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
        // With a null root the returned view is the layout's own root, which then becomes the
        // toast view.
        View layout = inflater.inflate(R.layout.messagem_custom, linearLayout);
        LinearLayout container = layout.findViewById(R.id.message_toast_container);
        TextView text = layout.findViewById(R.id.text);
        ImageView imageView = layout.findViewById(R.id.image);
        container.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.color.cor_fundo_message_ok));
        imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_ok));
        text.setText(Msg);
        Toast toast = new Toast(mContext);
        //atribuindo propriedades ao Toast
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);

        // tempo 1 gives a long toast. Any other value, including 0 or 2, gives a short one.
        if (tempo == 1) {
            toast.setDuration(Toast.LENGTH_LONG);
        } else {

            toast.setDuration(Toast.LENGTH_SHORT);
        }
        // A toast with a custom view is built here instead of Toast.makeText, so it can carry the
        // colored background and icon.
        toast.setView(layout);

        toast.show();
    }

    //-------Mensagem_Toast_Erro---------//
    private void Mensagem_Toast_Erro(String Msg, int tempo) {
        // Builds the same custom toast as Mensagem_Toast_Ok, with the same tempo rule.
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
        View layout = inflater.inflate(R.layout.messagem_custom, linearLayout);
        LinearLayout container = layout.findViewById(R.id.message_toast_container);
        TextView text = layout.findViewById(R.id.text);
        ImageView imageView = layout.findViewById(R.id.image);
        // Only the background color and icon differ from the success toast.
        container.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.color.cor_fundo_message_erro));
        imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_erro));
        text.setText(Msg);
        Toast toast = new Toast(mContext);
        //atribuindo propriedades ao Toast
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);

        if (tempo == 1) {
            toast.setDuration(Toast.LENGTH_LONG);
        } else {

            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.setView(layout);

        toast.show();
    }

}
