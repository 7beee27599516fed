/*
 * Stores and reads one string, the entry time, in a private preferences file. MAplication writes
 * it at start in "yyyy-MM-dd HH:mm:ss" form, and TempoView.CalculaMinutos parses what is read back
 * to count the minutes since then.
 */
package corinthians.figurinhas.vikkynsnorth;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences: the entry time ("hora de entrada") that decides when a tap shows an ad.
 */
public class SharedPreferencesManager {
    private static final String PREFS_NAME = "figurinhas_prefs";
    private static final String HORA_ENTRADA_KEY = "hora_entrada";

    private final SharedPreferences prefs;

    private SharedPreferencesManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Makes a new wrapper on every call, but each one opens the same named file, and Android
     * shares one SharedPreferences object per name within a process, so a write through one
     * instance is seen by the others.
     */
    public static SharedPreferencesManager getInstance(Context context) {
        return new SharedPreferencesManager(context);
    }

    public String getHoraEntradaKey() {
        return prefs.getString(HORA_ENTRADA_KEY, "");
    }

    public void saveHoraEntradaPrefs(String horaEntrada) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // read right after already sees the new time.
        prefs.edit().putString(HORA_ENTRADA_KEY, horaEntrada).apply();
    }
}
