/*
 * The shown time is the current run plus earlier runs. play records startTime, and each running
 * frame computes the time since then plus timeSwap, the sum of finished runs. stop or pause folds
 * the last measured run into timeSwap. The minutes, seconds and hundredths stay in fields between
 * frames, so a stopped watch keeps showing its last value. initComponent must run before drawing.
 */
package watch.richface.androidwear.digitium.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import watch.richface.androidwear.digitium.model.Position;
import watch.richface.androidwear.digitium.model.WatchModel;
import watch.richface.androidwear.digitium.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitium.util.ComplicationBgRender;
import watch.richface.androidwear.digitium.util.ImageUtil;
import watch.richface.androidwear.digitium.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

/**
 * Stopwatch shown on a pill background. Whether it runs is stored in
 * ConfigData.isStopWatchRunning. The elapsed time is kept in static fields, so that every
 * instance (the face's own and a STOPWATCH slot's) shows the same time.
 */
public class StopwatchComponent extends BaseComponent {


    /**
     * Taken from PositionUtil under "stopwatch"; the position passed to initComponent is ignored.
     */
    private Position stopwatchPosition;

    private Paint stopwatchPaint;

    private Bitmap startBitmap;
    private Bitmap pauseBitmap;
    private Bitmap stopwatchBitmap;

    private static long startTime = System.currentTimeMillis();
    /**
     * Length of the current run, updated only by frames drawn while running.
     */
    private static long timeInMillis = 0L;
    /**
     * Total milliseconds of runs already ended by stop or pause.
     */
    private static long timeSwap = 0L;
    private static long finalTime = 0L;

    private static int seconds = 0;
    private static int minutes = 0;
    private static int hundredths = 0;

    StringBuilder sbValue = new StringBuilder();

    public StopwatchComponent(Context context, ComplicationPosition position) {
        super(context, position);
    }

    @Override
    public void initComponent(Position position) {
        stopwatchPosition = PositionUtil.getInstance().getPosition("stopwatch");
        Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();

        startBitmap = ImageUtil.get().getBitmap("stopwatch_images", 0);
        pauseBitmap = ImageUtil.get().getBitmap("stopwatch_images", 1);
        stopwatchBitmap = ImageUtil.get().getBitmap("stopwatch_images", 2);

        stopwatchPaint = new Paint();
        stopwatchPaint.setTypeface(primaryTypeface);
        stopwatchPaint.setColor(Color.WHITE);
        stopwatchPaint.setAntiAlias(true);
        // Multiplied by the watch scale directly, so the size is 44 at scale 1.
        stopwatchPaint.setTextSize(44 * WatchModel.get().getScale());

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... objects) {
        drawInteractiveMode(canvas, objects);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... objects) {
        ComplicationBgRender.get().drawPillBackground(canvas, stopwatchPosition, true, complicationPosition);
        drawStopwatchData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        super.onAmbientModeChange(isAmbient);

        switchAntialias(isAmbient, stopwatchPaint);
        onColorChange(isAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);

        // Both branches pick textColor from the ambient or interactive colour data.
        if (isAmbient) {
            stopwatchPaint.setColor(getColorData(true).textColor);

        } else {
            stopwatchPaint.setColor(getColorData(false).textColor);
        }
    }

    private void drawStopwatchData(Canvas canvas) {
        boolean isRunning = ConfigData.get().isStopWatchRunning;

        sbValue.setLength(0);

        // The time is recomputed only while running. Otherwise the fields from the last running
        // frame are formatted again.
        if (ConfigData.get().isStopWatchRunning) {
            timeInMillis = System.currentTimeMillis() - startTime;
            finalTime = timeSwap + timeInMillis;

            // For example, 125,340 ms gives 2 minutes, 5 seconds and 34 hundredths, shown as
            // "02:05:34".
            seconds = (int) (finalTime / 1000);
            minutes = seconds / 60;
            seconds = seconds % 60;
            // For example, a finalTime of 125,340 gives 12,534 hundredths, and 12,534 mod 100
            // leaves 34.
            hundredths = (int) (finalTime / 10);
            hundredths = hundredths % 100;
        }

        // Each part is zero-padded to two digits. Minutes above 99 print with three or more
        // digits.
        if (minutes < 10) {
            sbValue.append("0").append(minutes);
        } else {
            sbValue.append(minutes);
        }

        if (seconds < 10) {
            sbValue.append(":").append("0").append(seconds);
        } else {
            sbValue.append(":").append(seconds);
        }

        if (hundredths < 10) {
            sbValue.append(":").append("0").append(hundredths);
        } else {
            sbValue.append(":").append(hundredths);
        }

        // The start or pause button left in the pill, on the start / stop tap area; the time
        // right of it.
        Bitmap button = isRunning ? pauseBitmap : startBitmap;
        drawBitmapNoScale(canvas, button, getScaledSize(stopwatchPosition.getX() - 90) - button.getWidth() * 0.5f,
                getScaledSize(stopwatchPosition.getY()) - button.getHeight() * 0.5f, null);
        // The time is centred horizontally 25 units right of the pill position, with its baseline
        // 16 units below.
        drawTextInCenterHorizontal(canvas, stopwatchPaint, sbValue.toString(), stopwatchPosition.getX() + 25,
                stopwatchPosition.getY() + 16);
    }

    /**
     * Toggles based on the shared ConfigData flag, so every instance sees the same state.
     */
    public void stopOrPlay() {
        if (ConfigData.get().isStopWatchRunning) {
            stop();
        } else {
            play();
        }
    }

    /**
     * Adds the run length measured by the last drawn running frame; time after that frame is not
     * counted.
     */
    public void stop() {
        ConfigData.get().isStopWatchRunning = false;
        timeSwap += timeInMillis;
    }

    public void pause() {
        ConfigData.get().isStopWatchRunning = false;
        timeSwap += timeInMillis;
    }

    /**
     * Only the start time is reset. timeSwap keeps earlier runs, so the total continues from where
     * it stopped.
     */
    public void play() {
        startTime = System.currentTimeMillis();
        ConfigData.get().isStopWatchRunning = true;
    }

    /**
     * Zeroes every counter and clears the running flag. Because timeSwap is now 0, the next play
     * counts from zero.
     */
    public void resetStopWatch() {
        timeInMillis = 0L;
        timeSwap = 0L;
        finalTime = 0L;
        startTime = 0L;
        seconds = 0;
        minutes = 0;
        hundredths = 0;

        ConfigData.get().isStopWatchRunning = false;
    }
}
