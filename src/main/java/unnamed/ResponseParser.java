/*
 * Static converters from a JSONArray to a list of models, in one pass in input order. For events
 * it computes the image address, the Indonesian dates, the day list and the distance in km, so
 * callers get items ready to show. Places keep their bare image name. A missing key or wrong type
 * throws JSONException out of the whole call, so one bad object loses the entire list.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Turns the API's and the weather service's JSON into models. Places and events come as objects
 * with id, name, description, images, lat, lng, start_date and end_date (places also rating); a
 * date is "yyyy-MM-dd", maybe followed by a time, and a missing end date is null.
 */
public class ResponseParser {
    /** The Indonesian end date of an event without one: the epoch. */
    private static final String NO_DATE = "1970-01-01";

    /**
     * location is the point distances are measured from; every event uses it, so it must not be
     * null.
     */
    public static List<EventItem> parseEvents(JSONArray array, LatLng location) throws JSONException {
        List<EventItem> events = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            String startDate = json.getString("start_date");
            // A null end date becomes "", which makes the start day the last day and the epoch the
            // Indonesian end date.
            String endDate = json.isNull("end_date") ? "" : json.getString("end_date");
            String lastDay = endDate.isEmpty() ? startDate : endDate;
            double lat = json.getDouble("lat");
            double lng = json.getDouble("lng");
            // substring(0, 10) keeps only the date part of a value that has a time; a date shorter
            // than ten characters throws StringIndexOutOfBoundsException. The distance is meters
            // divided by 1000, e.g. 2500 m becomes 2.5 km.
            events.add(new EventItem(json.getInt("id"),
                    json.getString("name"),
                    json.getString("description"),
                    UrlHelper.getImageUrl(UrlHelper.CATEGORY_EVENT, json.getString("images")),
                    startDate,
                    endDate,
                    AppUtils.formatDate(startDate),
                    AppUtils.formatDate(endDate.isEmpty() ? NO_DATE : endDate),
                    getDates(startDate.substring(0, 10), lastDay.substring(0, 10)),
                    lat,
                    lng,
                    AppUtils.distanceBetween(location, new LatLng(lat, lng)) / 1000));
        }
        return events;
    }

    public static List<Destination> parseDestinations(JSONArray array) throws JSONException {
        List<Destination> destinations = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            // The rating is narrowed to float, and null start or end dates become "".
            destinations.add(new Destination(json.getInt("id"),
                    json.getString("name"),
                    json.getString("description"),
                    json.getString("images"),
                    json.getDouble("lat"),
                    json.getDouble("lng"),
                    (float) json.getDouble("rating"),
                    json.isNull("start_date") ? "" : json.getString("start_date"),
                    json.isNull("end_date") ? "" : json.getString("end_date")));
        }
        return destinations;
    }

    /** Reads the weather service's "weather" items; the icon becomes the drawable name "ic_weather_" + code. */
    public static List<WeatherItem> parseWeatherItems(JSONArray array) throws JSONException {
        List<WeatherItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            items.add(new WeatherItem(json.getString("description"), "ic_weather_" + json.getString("icon")));
        }
        return items;
    }

    /**
     * The yyyy-MM-dd days from first to last inclusive, counted in UTC so that no day is skipped or
     * repeated in any time zone. Unparseable dates give an empty list.
     */
    private static List<String> getDates(String first, String last) {
        List<String> dates = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The calendar uses UTC like the format, so adding a day never falls into a
        // daylight-saving gap.
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        try {
            // Both ends parse to midnight UTC, so the loop compares whole days.
            day.setTime(format.parse(first));
            long end = format.parse(last).getTime();
            // The last day is included: equal first and last give one entry, and a last day before
            // the first gives none.
            while (day.getTimeInMillis() <= end) {
                dates.add(format.format(day.getTime()));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        } catch (ParseException e) {
            // The failure is only logged; since both dates are parsed before the loop, the caller
            // gets an empty list.
            AppUtils.log("ResponseParser", "getDates : " + e.getMessage());
        }
        return dates;
    }
}
