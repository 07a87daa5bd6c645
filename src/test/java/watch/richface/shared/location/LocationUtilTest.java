/*
 * Checks LocationUtil's place autocomplete against a local PlacesServer, and its choice between a
 * stored city and the last known location. setUp starts the server and points the places.url
 * system property at it before any search; tearDown stops it and clears the property. search turns
 * the asynchronous autocomplete callback into a blocking call with a latch. The retrieveLocation
 * tests use preferences together with Robolectric's permission and LocationManager shadows.
 */
package watch.richface.shared.location;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import places.PlacesServer;
import watch.richface.shared.preference.PreferencesUtil;

@RunWith(RobolectricTestRunner.class)
public class LocationUtilTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private PlacesServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port.
        server = PlacesServer.start(0);
        System.setProperty("places.url", server.getUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the property keeps a later test from reaching this stopped server.
        System.clearProperty("places.url");
    }

    private PlaceResult search(String text) throws InterruptedException {
        // A latch and an AtomicReference carry the result out of the callback, which may run on
        // another thread and may pass null.
        CountDownLatch answered = new CountDownLatch(1);
        AtomicReference<PlaceResult> found = new AtomicReference<>();
        LocationUtil.findLocationsAutocomplete(text, result -> {
            found.set(result);
            answered.countDown();
        });
        // Fails if the callback has not run within 10 seconds.
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        return found.get();
    }

    private static List<String> titles(PlaceResult result) {
        List<String> titles = new ArrayList<>();
        for (PlaceResult.Place place : result.results) {
            titles.add(place.title);
        }
        return titles;
    }

    @Test
    public void autocompleteFindsThePlacesStartingWithTheText() throws InterruptedException {
        PlaceResult result = search("BER");
        // "BER" matches Berlin and Bern regardless of case, in that order; Berlin's position is
        // latitude then longitude.
        assertEquals(List.of("Berlin", "Bern"), titles(result));
        assertArrayEquals(new double[]{52.52, 13.405}, result.results.get(0).position, 1e-9);
        // Accented letters and punctuation are searched as typed.
        assertEquals(List.of("Zürich"), titles(search("zü")));
        // No match gives an empty list, not null.
        assertTrue(search("Atlantis").results.isEmpty());
    }

    @Test
    public void malformedAnswerGivesEmptyResultAndNoServerGivesNull() throws InterruptedException {
        // Truncated JSON gives an empty result rather than an exception.
        assertTrue(LocationUtil.convertJsonToPlaceResult("{\"results\":[").results.isEmpty());
        // With the server stopped, the callback receives null.
        server.stop();
        assertNull(search("Berlin"));
    }

    @Test
    public void manualLocationIsTheStoredCity() {
        // In MANUAL mode the provider field carries the stored city, and the coordinates come from
        // the saved floats, hence the 1e-4 tolerance.
        PreferencesUtil.savePrefs(context, "WEATHER_LOCATION", "MANUAL");
        PreferencesUtil.savePrefs(context, "SELECTED_CITY", "Zagreb");
        PreferencesUtil.savePrefs(context, "LATITUDE", 45.815f);
        PreferencesUtil.savePrefs(context, "LONGITUDE", 15.982f);
        Location location = LocationUtil.retrieveLocation(context);
        assertEquals("Zagreb", location.getProvider());
        assertEquals(45.815, location.getLatitude(), 1e-4);
        assertEquals(15.982, location.getLongitude(), 1e-4);
    }

    @Test
    public void automaticLocationNeedsPermissionAndIsTheLastKnownOne() {
        PreferencesUtil.savePrefs(context, "LATITUDE", 45.815f);
        // Without a location permission the result is null, even with stored coordinates.
        assertNull(LocationUtil.retrieveLocation(context));

        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // No last known location yet: the stored coordinates.
        assertEquals(45.815, LocationUtil.retrieveLocation(context).getLatitude(), 1e-4);

        Location lastKnown = new Location(LocationManager.GPS_PROVIDER);
        lastKnown.setLatitude(48.8566);
        lastKnown.setLongitude(2.3522);
        // A last known GPS location takes priority over the stored coordinates once the permission
        // is granted.
        shadowOf(context.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, lastKnown);
        Location location = LocationUtil.retrieveLocation(context);
        assertEquals(48.8566, location.getLatitude(), 1e-9);
        assertEquals(2.3522, location.getLongitude(), 1e-9);
    }
}
