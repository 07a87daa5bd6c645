package watch.richface.androidwear.digitium.util;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Colour filters for tinting the face's bitmaps.
 */
public class ColorUtil {

    private ColorUtil() {
    }

    /**
     * Paints a bitmap's shape in one colour: its alpha is kept, its colours are replaced.
     */
    public static ColorFilter getSimpleColorFilter(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Shifts the hue by hue degrees (-180..180), the saturation by sat percent (-100..100) and
     * the brightness by brightness percent (-100..100); all three 0 leave the colours as they
     * are. The hue turn keeps the luminance (the hue-rotate matrix of the W3C filter effects).
     */
    public static ColorFilter adjustColor(int hue, int sat, int brightness) {
        float cos = (float) Math.cos(Math.toRadians(hue));
        float sin = (float) Math.sin(Math.toRadians(hue));
        float[] lum = {0.213f, 0.715f, 0.072f};
        float[][] cosPart = {{0.787f, -0.715f, -0.072f}, {-0.213f, 0.285f, -0.072f}, {-0.213f, -0.715f, 0.928f}};
        float[][] sinPart = {{-0.213f, -0.715f, 0.928f}, {0.143f, 0.140f, -0.283f}, {-0.787f, 0.715f, 0.072f}};
        float[] m = new float[20];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                m[row * 5 + col] = lum[col] + cos * cosPart[row][col] + sin * sinPart[row][col];
            }
            m[row * 5 + 4] = brightness * 255 / 100f;
        }
        m[18] = 1;
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1 + sat / 100f);
        matrix.postConcat(new ColorMatrix(m));
        return new ColorMatrixColorFilter(matrix);
    }
}
