// Stand-in for the Wearable support library's CanvasWatchFaceService (com.google.android.support:wearable),
// which no registry here serves. On a watch the Wear OS system drives the engine through these
// callbacks; here whoever plays the system's part (a test, the start example) calls them.
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.support.wearable.complications.ComplicationData;
import android.view.SurfaceHolder;

/**
 * A wallpaper service whose engine draws the watch face on a Canvas.
 */
public abstract class CanvasWatchFaceService extends WallpaperService {

    /** Tap type of a completed tap, as the system passes it to onTapCommand. */
    public static final int TAP_TYPE_TAP = 2;

    public class Engine extends WallpaperService.Engine {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable drawFrame = this::drawFrame;
        private boolean ambient;
        private int[] activeComplications = new int[0];

        /** Called by the system when the watch enters or leaves ambient mode; call super first. */
        public void onAmbientModeChanged(boolean inAmbientMode) {
            ambient = inAmbientMode;
        }

        public boolean isInAmbientMode() {
            return ambient;
        }

        /** Called by the system once a minute. */
        public void onTimeTick() {
        }

        /** Called by the system when a provider sends new data for an active complication id. */
        public void onComplicationDataUpdate(int complicationId, ComplicationData data) {
        }

        /** Tells the system which complication ids the face shows. */
        public void setActiveComplications(int... complicationIds) {
            activeComplications = complicationIds.clone();
        }

        /** The ids last set by setActiveComplications: the system sends data for these only. */
        public int[] getActiveComplications() {
            return activeComplications.clone();
        }

        /** Called by the system for a tap on the face, with a TAP_TYPE_* type. */
        public void onTapCommand(int tapType, int x, int y, long eventTime) {
        }

        /** Draws one frame of the face on the canvas. */
        public void onDraw(Canvas canvas, Rect bounds) {
        }

        /** Asks for a new frame: it is drawn on the holder's canvas once the main looper runs. */
        public void invalidate() {
            handler.removeCallbacks(drawFrame);
            handler.post(drawFrame);
        }

        private void drawFrame() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = holder == null ? null : holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                onDraw(canvas, holder.getSurfaceFrame());
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
