/*
 * Draws a forecast chart around the "forecast" position: the city on top, then a column for each
 * of up to six entries with its hour, weather symbol and temperature, joined by a line whose
 * height follows the temperature. reloadData copies the entries, converts their temperatures to
 * the unit set and keeps the lowest and highest. Drawing lays out the columns from those cached
 * values, so new weather shows only after a reload. The line is built in pixels in one reused
 * Path.
 */
package watch.richface.androidwear.digitium.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import watch.richface.androidwear.digitium.model.Position;
import watch.richface.androidwear.digitium.model.WatchModel;
import watch.richface.androidwear.digitium.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitium.util.ColorData;
import watch.richface.androidwear.digitium.util.ColorUtil;
import watch.richface.androidwear.digitium.util.ImageUtil;
import watch.richface.androidwear.digitium.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.weather.model.CurrentWeatherData;

/**
 * Full-face forecast of ConfigData.currentWeatherData: the city, then up to six coming entries
 * side by side, each with its hour, symbol and temperature on a line that rises with the
 * temperature. reloadData takes the entries shown.
 */
public class ForecastChartComponent extends BaseComponent {
    /**
     * Design units: columns stand 56 apart, and the line spans 60 units of height.
     */
    private static final int MAX_ENTRIES = 6;
    private static final float STEP = 56;
    private static final float CHART_HEIGHT = 60;

    private Position chartPosition;
    private Paint cityPaint, hourPaint, tempPaint, linePaint, iconPaint;
    private final Path path = new Path();
    private final List<CurrentWeatherData.Forecast> entries = new ArrayList<>();
    /**
     * Converted temperatures by entry index. Only the first entries.size() slots are filled and
     * read.
     */
    private final int[] temps = new int[MAX_ENTRIES];
    private int minTemp, maxTemp;
    private String city;

    public ForecastChartComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        chartPosition = PositionUtil.getInstance().getPosition("forecast");
        cityPaint = new Paint();
        cityPaint.setAntiAlias(true);
        cityPaint.setTypeface(WatchModel.get().getSecondaryTypeface());
        cityPaint.setTextSize(getScaledSize(20));
        hourPaint = new Paint(cityPaint);
        hourPaint.setTextSize(getScaledSize(15));
        tempPaint = new Paint(cityPaint);
        tempPaint.setTextSize(getScaledSize(18));
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(getScaledSize(3));
        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        onColorChange(false);
        reloadData();
    }

    /**
     * Takes the first entries of the current forecast, in the temperature unit set.
     */
    public void reloadData() {
        CurrentWeatherData data = ConfigData.get().currentWeatherData;
        // The unit is written into the shared weather data, so getTempInUnit converts to it.
        data.unit = ConfigData.get().weatherUnit;
        // A missing city shows as an empty title.
        city = data.city == null ? "" : data.city.toUpperCase();
        entries.clear();
        if (data.forecast != null) {
            // addAll copies the entries out of the subList view, so entries does not keep that
            // view.
            entries.addAll(data.forecast.subList(0, Math.min(MAX_ENTRIES, data.forecast.size())));
        }
        // With no entries the extremes stay at MAX_VALUE and MIN_VALUE. The draw loop then runs
        // zero times and never reads them.
        minTemp = Integer.MAX_VALUE;
        maxTemp = Integer.MIN_VALUE;
        for (int i = 0; i < entries.size(); i++) {
            temps[i] = data.getTempInUnit(entries.get(i).temp);
            minTemp = Math.min(minTemp, temps[i]);
            maxTemp = Math.max(maxTemp, temps[i]);
        }
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);
        ColorData colorData = getColorData(isAmbient);
        cityPaint.setColor(colorData.textColor);
        hourPaint.setColor(colorData.textColor2);
        tempPaint.setColor(colorData.textColor2);
        linePaint.setColor(colorData.textColor);
        iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor));
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... obj) {
        float x0 = chartPosition.getX();
        float y0 = chartPosition.getY();
        drawTextInCenterHorizontal(canvas, cityPaint, city, x0, y0 - 135);
        // The hour label follows the 12/24-hour setting: "HH:mm", or the hour with AM/PM.
        SimpleDateFormat hourFormat = new SimpleDateFormat(ConfigData.get().use24hFormat ? "HH:mm" : "h a", Locale.getDefault());
        path.reset();
        for (int i = 0; i < entries.size(); i++) {
            // Columns are centred on x0: five entries give offsets -2 to 2 times STEP, from x0 -
            // 112 to x0 + 112. For y, with temperatures 10 to 20, an entry at 15 sits at y0 + 30 -
            // 5 * 60 / 10 = y0. Math.max(1, ...) puts entries of equal temperature all at the
            // bottom.
            float x = x0 + (i - (entries.size() - 1) / 2f) * STEP;
            // The coldest entry sits at the chart's bottom, the warmest at its top.
            float y = y0 + CHART_HEIGHT / 2 - (temps[i] - minTemp) * CHART_HEIGHT / Math.max(1, maxTemp - minTemp);
            drawTextInCenterHorizontal(canvas, hourPaint, hourFormat.format(new Date(entries.get(i).time)), x, y0 - 100);
            // A symbol without a bitmap skips only the icon; the hour, the temperature and the
            // line still draw.
            Bitmap icon = ImageUtil.get().getBitmap("weather_images", entries.get(i).symbol);
            if (icon != null) {
                drawBitmapNoScale(canvas, icon, getScaledSize(x) - icon.getWidth() * 0.5f,
                        getScaledSize(y0 - 70) - icon.getHeight() * 0.5f, iconPaint);
            }
            // The temperature sits 10 units above its point on the line.
            drawTextInCenterHorizontal(canvas, tempPaint, temps[i] + "°", x, y - 10);
            // The path takes absolute pixels, so the scaled offset is added to the face centre.
            float px = WatchModel.get().getCenterX() + getScaledSize(x);
            float py = WatchModel.get().getCenterY() + getScaledSize(y);
            // The first point starts the line, and each later one extends it. A single entry gives
            // only a moveTo, so no segment shows.
            if (i == 0) {
                path.moveTo(px, py);
            } else {
                path.lineTo(px, py);
            }
        }
        canvas.drawPath(path, linePaint);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... obj) {
        // Ambient mode draws the same chart.
        drawInteractiveMode(canvas, obj);
    }
}
