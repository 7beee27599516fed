/*
 * Builds a spinner dialog with no title that the user can't cancel; the caller must show it and
 * dismiss it.
 */
package corinthians.figurinhas.vikkynsnorth.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

public class UtilsProgress {

    // progress-spinner dialog, shown while something loads
    public static Dialog LoadingSpinner(Context context) {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // Back presses and outside taps don't close it, so only dismiss() does.
        dialog.setCancelable(false);
        return dialog;
    }
}
