package watch.richface.shared.location;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the places autosuggest answer: {"results":[{"title":..., "position":[lat, lng]}]}.
 * An answer without results, and a new PlaceResult, hold an empty list.
 */
public class PlaceResult {

    public List<Place> results = new ArrayList<>();

    public static class Place {
        public String title;
        /** Latitude and longitude. */
        public double[] position;
    }
}
