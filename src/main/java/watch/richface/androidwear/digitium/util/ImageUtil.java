package watch.richface.androidwear.digitium.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import watch.richface.androidwear.digitium.model.WatchModel;

/**
 * The face's images: assets images/GROUP/INDEX.png, drawn for the 480 px design face. Each is
 * decoded once and scaled by the current WatchModel scale, since components draw bitmaps
 * unscaled; a new scale empties the cache.
 */
public class ImageUtil {
    private static final String TAG = "ImageUtil";
    private static final ImageUtil instance = new ImageUtil();

    private final Map<String, Bitmap> bitmaps = new HashMap<>();
    private AssetManager assets;
    private float cachedScale;

    public static ImageUtil get() {
        return instance;
    }

    /**
     * The engine calls this before the components are initialised.
     */
    public void init(Context context) {
        assets = context.getAssets();
    }

    /**
     * @return the image scaled to the face, or null (logged) when the asset is missing
     */
    public Bitmap getBitmap(String group, int index) {
        float scale = WatchModel.get().getScale();
        if (scale != cachedScale) {
            bitmaps.clear();
            cachedScale = scale;
        }
        String name = "images/" + group + "/" + index + ".png";
        Bitmap bitmap = bitmaps.get(name);
        if (bitmap == null) {
            try (InputStream in = assets.open(name)) {
                Bitmap source = BitmapFactory.decodeStream(in);
                bitmap = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                        Math.max(1, Math.round(source.getHeight() * scale)), true);
                bitmaps.put(name, bitmap);
            } catch (IOException e) {
                Log.e(TAG, "getBitmap: no image " + name, e);
            }
        }
        return bitmap;
    }
}
