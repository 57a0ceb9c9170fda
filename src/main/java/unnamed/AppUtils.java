/*
 * Stateless static helpers that the screens and ResponseParser call: string preferences in the
 * app's default shared preferences, debug logging, Indonesian date formatting, distances in meters
 * through android.location.Location, a connectivity check and short toasts. One toast helper names
 * the kind of a Volley failure. Nothing is kept between calls.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Small helpers shared by the screens: preferences, logging, dates, distances, network and toasts.
 */
public class AppUtils {

    /** Returns the stored string, or null when the key was never set. */
    public static String getPreference(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void setPreference(Context context, String key, String value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getPreference right after this sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * Turns a yyyy-MM-dd date (anything after the first ten characters is ignored) into the
     * Indonesian long form, e.g. "1970-01-01" gives "01 Januari 1970". Both sides use UTC, so the
     * day never shifts with the time zone. Text that is not a date is returned unchanged.
     */
    public static String formatDate(String date) {
        // A new pair of formatters is made on each call, so no SimpleDateFormat is shared between
        // threads, which that class does not support.
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Month names come from the Indonesian locale, so the output does not depend on the device
        // language.
        SimpleDateFormat out = new SimpleDateFormat("dd MMMM yyyy", new Locale("id"));
        in.setTimeZone(TimeZone.getTimeZone("UTC"));
        out.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return out.format(in.parse(date));
        } catch (ParseException e) {
            // Text that does not parse is returned as it came, so the caller still has something
            // to show.
            return date;
        }
    }

    /** Distance in meters. */
    public static double distanceBetween(LatLng from, LatLng to) {
        float[] results = new float[1];
        // The platform puts the distance in meters into results[0] as a float, which is widened to
        // double on return.
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        return results[0];
    }

    /** Distance in meters. */
    public static double calculateDistance(LatLng from, LatLng to) {
        // Gives exactly the same result as distanceBetween.
        return distanceBetween(from, to);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null and the result is false; a network that exists
        // but is still connecting also gives false.
        return info != null && info.isConnected();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Shows a toast naming the kind of error. NoConnectionError is a NetworkError, so it comes first. */
    public static void handleVolleyError(Context context, VolleyError error) {
        String text;
        if (error instanceof TimeoutError) {
            text = "Timeout: the server took too long to answer";
        } else if (error instanceof NoConnectionError) {
            text = "No connection";
        } else if (error instanceof AuthFailureError) {
            text = "Authentication failure";
        } else if (error instanceof ServerError) {
            text = "Server error";
        } else if (error instanceof NetworkError) {
            text = "Network error";
        } else if (error instanceof ParseError) {
            text = "Parse error";
        } else {
            // Any other VolleyError is shown as its own string form.
            text = "Error: " + error;
        }
        showToast(context, text);
    }
}
