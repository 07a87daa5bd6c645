/*
 * Finds the location that the weather settings use, and searches place names over HTTP.
 * retrieveLocation reads the saved WEATHER_LOCATION mode. In automatic mode it needs
 * coarse-location permission and takes the last known fix from ReactiveLocationProvider, falling
 * back to the LATITUDE and LONGITUDE preferences. In any other mode it builds a Location from
 * SELECTED_CITY and those same coordinates. findLocationsAutocomplete builds a search URL, sends
 * it asynchronously with OkHttp and passes the PlaceResult parsed by convertJsonToPlaceResult to a
 * FoundLocationListener.
 */
package watch.richface.shared.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import pl.charmas.android.reactivelocation2.ReactiveLocationProvider;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.settings.enums.WeatherLocation;

public class LocationUtil {

    private static final String TAG = "LocationUtil";

    /**
     * Sent as the count query parameter, so a search of that kind asks for at most ten places.
     */
    private static final String MAX_SEARCH_RESULTS = "10";

    /**
     * Callback for findLocationsAutocomplete; it receives null when the request fails, and it is
     * not called at all on a non-2xx status or when reading or parsing the body throws.
     */
    public interface FoundLocationListener {
        void onSuccessResult(PlaceResult result);
    }

    /**
     * Parses the top-level JSON value as an object and maps it to a PlaceResult with Gson.
     * Malformed JSON is caught and becomes a new empty PlaceResult instead of an exception, while
     * valid JSON whose top level is not an object throws from the cast to the caller.
     */
    public static PlaceResult convertJsonToPlaceResult(String placeResultJson) {
        PlaceResult result;
        try {
            JsonParser parser = new JsonParser();
            JsonObject placeResultJsonFormat = (JsonObject) parser.parse(placeResultJson);
            result = new Gson().fromJson(placeResultJsonFormat, PlaceResult.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            result = new PlaceResult();
        }
        return result;
    }

    /**
     * The search text is URL-encoded as UTF-8, so "St. Louis" becomes "St.%20Louis" and "Zürich"
     * becomes "Z%C3%BCrich". The trailing * asks for names starting with the text.
     */
    private static String buildPlaceSearchStartsWithUrl(String searchText) {
        // Fixed, already percent-encoded pieces surround the encoded text, so only searchText is
        // encoded here, and MAX_SEARCH_RESULTS sets the count.
        StringBuilder builder = new StringBuilder()
                .append("https://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20geo.places%20where%20text%3D%22")
                .append("'")
                .append(Uri.encode(searchText))
                .append("*%22")
                .append("&format=json&count=")
                .append(MAX_SEARCH_RESULTS)
                .append("&appid=YOUR_YAHOO_APP_ID")
                .append("&format=json");

        return builder.toString();
    }

    /**
     * The search text is encoded the same way as above; only address results are requested.
     */
    private static String buildHerePlaceSearchStartsWithUrl(String searchText) {
        // The base address can be replaced through the places.url system property, otherwise the
        // default endpoint is used; the at position is fixed at 0,0.
        StringBuilder builder = new StringBuilder()
                .append(System.getProperty("places.url", "https://places.sit.ls.hereapi.com/places/v1/autosuggest"))
                .append("?at=0%2C0&q=")
                .append(Uri.encode(searchText))
                .append("&result_types=address&")
                .append("Accept-Language=en-US%2Cen%3Bq%3D0.9%2Chr%3Bq%3D0.8%2Cbs%3Bq%3D0.7%2Csr%3Bq%3D0.6%2Cde%3Bq%3D0.5&apiKey=YOUR_HERE_API_KEY");

        return builder.toString();
    }

    public static void findLocationsAutocomplete(String searchText, final FoundLocationListener listener) {
        // A new client is built on every call, so searches do not share a connection pool or
        // dispatcher.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(LocationUtil.buildHerePlaceSearchStartsWithUrl(searchText)).build();

        try {
            // enqueue returns at once; the callbacks run later on an OkHttp background thread, so
            // the listener must not touch views directly.
            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    // A network failure reaches the listener as null, so listeners have to handle
                    // a null result.
                    listener.onSuccessResult(null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only 2xx responses are parsed; any other status just closes the response and
                    // the listener never hears of it.
                    if (response.isSuccessful()) {
                        try {
                            // string() reads the whole body and closes it; an exception from
                            // reading or from the cast in convertJsonToPlaceResult is caught below
                            // and the listener is not called.
                            PlaceResult result = LocationUtil.convertJsonToPlaceResult(response.body().string());
                            if (result != null) {
                                listener.onSuccessResult(result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        response.close();
                    }
                }
            });
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null only when automatic mode lacks coarse-location permission. Automatic mode
     * blocks the calling thread until the provider emits; manual mode reads preferences and
     * returns at once.
     */
    public static Location retrieveLocation(Context context) {
        Log.d(TAG, "retrieveLocation() called ");
        // An unset preference falls back to the default name from WeatherConstants before it is
        // mapped to a WeatherLocation.
        WeatherLocation savedLocation = WeatherLocation.getLocationByName(PreferencesUtil.getPrefs(context, "WEATHER_LOCATION", (String) WeatherConstants.getInstance().getDefaultValue("WEATHER_LOCATION")));
        if (WeatherLocation.AUTOMATIC.equals(savedLocation)) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "retrieveLocation: No permission granted for location!");
                return null;
            }

            Location previousLoc = getStoredLocation(context);
            // Starting from the stored location means an exception from the provider leaves loc at
            // the saved coordinates.
            Location loc = previousLoc;
            try {
                ReactiveLocationProvider locationProvider = new ReactiveLocationProvider(context);
                // blockingFirst throws if the stream completes without a fix, and the catch turns
                // that into the stored fallback.
                loc = locationProvider.getLastKnownLocation().blockingFirst();
            } catch (Exception e) {
                Log.e(TAG, "retrieveLocation: ", e);
            }
            // A null fix from the provider makes the stored coordinates get read again and
            // returned.
            return loc == null ? getStoredLocation(context) : loc;
        } else {
            String selectedPlace = PreferencesUtil.getPrefs(context, "SELECTED_CITY", "");
            float latitude = PreferencesUtil.getPrefs(context, "LATITUDE", 0f);
            float longitude = PreferencesUtil.getPrefs(context, "LONGITUDE", 0f);
            Log.d(TAG, "Selected manual location with coordinates: lat " + latitude + ", long " + longitude + " results " + selectedPlace);
            // The saved city name becomes the Location provider string. For example, with LATITUDE
            // 45.8 and LONGITUDE 15.9 saved, the result carries those coordinates under that name,
            // and unset keys give 0,0.
            Location locationManual = new Location(selectedPlace);
            locationManual.setLatitude(latitude);
            locationManual.setLongitude(longitude);
            return locationManual;
        }

    }

    /**
     * Widens the saved float coordinates to double under provider "local"; missing keys give 0,0,
     * which callers cannot tell apart from a saved point there.
     */
    private static Location getStoredLocation(Context context) {
        Location previousLoc = new Location("local");
        double latitude = PreferencesUtil.getPrefs(context, "LATITUDE", 0f);
        double longitude = PreferencesUtil.getPrefs(context, "LONGITUDE", 0f);
        previousLoc.setLatitude(latitude);
        previousLoc.setLongitude(longitude);
        return previousLoc;
    }


}
