package watch.richface.androidwear.digitium.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import watch.richface.androidwear.digitium.model.Position;

/**
 * Named layout points from the asset positions.properties ("name=x,y"): offsets from the face
 * centre in design units of the 480 px face.
 */
public class PositionUtil {
    private static final String TAG = "PositionUtil";
    private static final PositionUtil instance = new PositionUtil();

    private final Map<String, Position> positions = new HashMap<>();

    public static PositionUtil getInstance() {
        return instance;
    }

    /**
     * Loads the layout; the engine calls this before the components are initialised.
     */
    public void init(Context context) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open("positions.properties")) {
            properties.load(in);
        } catch (IOException e) {
            Log.e(TAG, "init: cannot read positions.properties", e);
        }
        positions.clear();
        for (String name : properties.stringPropertyNames()) {
            String[] xy = properties.getProperty(name).split(",");
            positions.put(name, new Position(Float.parseFloat(xy[0].trim()), Float.parseFloat(xy[1].trim())));
        }
    }

    /**
     * @return the named point, or null (logged) for a name the layout lacks
     */
    public Position getPosition(String name) {
        Position position = positions.get(name);
        if (position == null) {
            Log.w(TAG, "getPosition: no position " + name);
        }
        return position;
    }
}
