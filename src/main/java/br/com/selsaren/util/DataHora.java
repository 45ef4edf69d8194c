package br.com.selsaren.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date and time helpers. Records keep dates as "dd/MM/yyyy" and times as "HH:mm"; SQLite columns
 * DATAHORA_* hold "yyyy-MM-dd HH:mm:ss".
 */
public class DataHora {

    private static final String FORMATO_DATA = "dd/MM/yyyy";
    private static final String FORMATO_HORA = "HH:mm";
    private static final String FORMATO_HORA_SEGUNDOS = "HH:mm:ss";
    private static final String FORMATO_SQLITE = "yyyy-MM-dd HH:mm:ss";

    public String data;
    public String hora;

    public DataHora(String data, String hora) {
        this.data = data;
        this.hora = hora;
    }

    private static SimpleDateFormat formato(String padrao) {
        // Locale.US keeps the digits ASCII. Strict parsing rejects a day 32 instead of rolling it
        // into the next month. A new instance is made per call because SimpleDateFormat is not
        // thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat(padrao, Locale.US);
        sdf.setLenient(false);
        return sdf;
    }

    /** Current date, "dd/MM/yyyy". */
    public static String getDataAtual() {
        return formato(FORMATO_DATA).format(new Date());
    }

    /** Current time, "HH:mm" (with seconds, "HH:mm:ss", when comSegundos). */
    public static String getHoraAtual(boolean comSegundos) {
        return formato(comSegundos ? FORMATO_HORA_SEGUNDOS : FORMATO_HORA).format(new Date());
    }

    private static Date toDate(String data, String hora) {
        try {
            // Null or empty means midnight. A time longer than five characters, such as
            // "08:30:15", is parsed with seconds.
            String h = hora == null || hora.isEmpty() ? "00:00" : hora;
            return formato(FORMATO_DATA + " " + (h.length() > 5 ? FORMATO_HORA_SEGUNDOS : FORMATO_HORA)).parse(data + " " + h);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Compares two moments: 1 when the first is later, 2 when it is earlier, 0 when equal (or a
     * value is invalid).
     */
    public static int comparaDataHora(String data1, String hora1, String data2, String hora2) {
        Date d1 = toDate(data1, hora1);
        Date d2 = toDate(data2, hora2);
        if (d1 == null || d2 == null) return 0;
        int r = d1.compareTo(d2);
        // Earlier is 2, not -1.
        return r > 0 ? 1 : (r < 0 ? 2 : 0);
    }

    /** The given moment plus the minutes. */
    public static DataHora adicionaMinutoInDataHora(String data, String hora, int minutos) {
        Date d = toDate(data, hora);
        // Invalid input comes back unchanged.
        if (d == null) return new DataHora(data, hora);
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        cal.add(Calendar.MINUTE, minutos);
        // The result drops any seconds.
        return new DataHora(formato(FORMATO_DATA).format(cal.getTime()), formato(FORMATO_HORA).format(cal.getTime()));
    }

    /**
     * "dd/MM/yyyy" + time as "yyyy-MM-dd HH:mm:ss"; horaComSegundos tells whether hora already has
     * the seconds (otherwise ":00" is added). null when the values are invalid.
     */
    public static String getDateTimeForSQLite(Context context, String data, String hora, boolean horaComSegundos) {
        if (data == null || hora == null) return null;
        // Example: "08:30" becomes "08:30:00" before parsing.
        String h = horaComSegundos ? hora : hora + ":00";
        try {
            Date d = formato(FORMATO_DATA + " " + FORMATO_HORA_SEGUNDOS).parse(data + " " + h);
            return formato(FORMATO_SQLITE).format(d);
        } catch (ParseException e) {
            return null;
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" as "dd/MM/yyyy HH:mm"; the text itself when it is not in that layout. */
    public static String getDateTimeFromSQLite(Context context, String dataHora) {
        if (dataHora == null) return null;
        try {
            Date d = formato(FORMATO_SQLITE).parse(dataHora);
            return formato(FORMATO_DATA + " " + FORMATO_HORA).format(d);
        } catch (ParseException e) {
            return dataHora;
        }
    }

    /** Whole days from data to hoje ("dd/MM/yyyy"); 0 when a date is invalid. */
    public static long diferencaEntreDatas(String hoje, String data) {
        Date d1 = toDate(hoje, null);
        Date d2 = toDate(data, null);
        if (d1 == null || d2 == null) return 0;
        // Rounded rather than truncated, so a 23- or 25-hour day across a daylight-saving change
        // still counts as one. The result is negative when data is after hoje.
        return Math.round((d1.getTime() - d2.getTime()) / (double) TimeUnit.DAYS.toMillis(1));
    }
}
