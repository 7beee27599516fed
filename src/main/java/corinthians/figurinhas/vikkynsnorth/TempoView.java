package corinthians.figurinhas.vikkynsnorth;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TempoView {

    /**
     * Whole minutes from horaEntrada, in the "yyyy-MM-dd HH:mm:ss" format the adapter saves, until now.
     */
    public static Long CalculaMinutos(String horaEntrada) throws ParseException {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date entrada = sdf.parse(horaEntrada);
        return TimeUnit.MILLISECONDS.toMinutes(new Date().getTime() - entrada.getTime());
    }
}
