package watch.richface.androidwear.digitium;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.os.Looper;
import android.os.SystemClock;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationText;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import watch.richface.androidwear.digitium.service.CoreWatchFace;

/**
 * Starts the watch face as the Wear system does, on a 480 x 480 face, and writes a frame after the
 * start and after each input of -Dface.input to ${build.dir}/face/frame-N.png. Inputs, separated
 * by spaces: tap:X,Y (face pixels), ambient:on, ambient:off, and a provider's data for
 * complication ID (a ComplicationPosition ordinal): complication:ID:short:TEXT, complication:ID:icon,
 * complication:ID:image. The face shows a provider's data on a slot set to EXTERNAL (a setting from
 * the phone); without premium (the purchase check stays in force) it ignores taps.
 * mvn -B -ntp test -Dtest=StartWatchFace -Dface.input="tap:240,240 ambient:on ambient:off complication:1:short:12°"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartWatchFace {
    private static final int SIZE = 480;

    @Test
    public void start() throws Exception {
        CoreWatchFace service = Robolectric.buildService(CoreWatchFace.class).create().get();
        CanvasWatchFaceService.Engine engine = service.onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, SIZE, SIZE);
        engine.onVisibilityChanged(true);

        File dir = new File(System.getProperty("build.dir", "target"), "face");
        dir.mkdirs();
        int frame = 0;
        drawFrame(engine, new File(dir, "frame-" + frame + ".png"));
        for (String input : System.getProperty("face.input", "").trim().split("\\s+")) {
            if (!input.isEmpty()) {
                give(engine, input);
                drawFrame(engine, new File(dir, "frame-" + ++frame + ".png"));
            }
        }
    }

    private static void give(CanvasWatchFaceService.Engine engine, String input) {
        String[] parts = input.split(":", 4);
        if (parts[0].equals("tap") && parts.length == 2) {
            String[] xy = parts[1].split(",");
            engine.onTapCommand(CanvasWatchFaceService.TAP_TYPE_TAP, Integer.parseInt(xy[0]),
                Integer.parseInt(xy[1]), SystemClock.uptimeMillis());
        } else if (parts[0].equals("ambient") && parts.length == 2) {
            engine.onAmbientModeChanged(parts[1].equals("on"));
        } else if (parts[0].equals("complication") && parts.length >= 3) {
            int id = Integer.parseInt(parts[1]);
            if (Arrays.stream(engine.getActiveComplications()).noneMatch(active -> active == id)) {
                throw new IllegalArgumentException("Complication " + id + " is not active: " + input);
            }
            engine.onComplicationDataUpdate(id, complicationData(parts, input));
        } else {
            throw new IllegalArgumentException("Unknown input: " + input);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A provider's data: short text, or an icon or large image (a plain white square).
     */
    private static ComplicationData complicationData(String[] parts, String input) {
        Bitmap square = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.WHITE);
        if (parts[2].equals("short") && parts.length == 4) {
            return new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT)
                .setShortText(ComplicationText.plainText(parts[3])).build();
        } else if (parts[2].equals("icon")) {
            return new ComplicationData.Builder(ComplicationData.TYPE_ICON).setIcon(Icon.createWithBitmap(square)).build();
        } else if (parts[2].equals("image")) {
            return new ComplicationData.Builder(ComplicationData.TYPE_LARGE_IMAGE)
                .setLargeImage(Icon.createWithBitmap(square)).build();
        }
        throw new IllegalArgumentException("Unknown complication data: " + input);
    }

    private static void drawFrame(CanvasWatchFaceService.Engine engine, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        engine.onDraw(new Canvas(bitmap), new Rect(0, 0, SIZE, SIZE));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Frame written: " + file);
    }
}
