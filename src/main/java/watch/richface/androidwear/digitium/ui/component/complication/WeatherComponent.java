/*
 * Draws the current weather: an icon chosen by the weather symbol, the temperature with its unit
 * code, and the city name when one is present. Layout comes from named PositionUtil entries rather
 * than the argument of initComponent. For premium users, a divider line bitmap is drawn as well.
 * onColorChange tints the icon and line through colour filters and sets the city text colour
 * directly.
 */
package watch.richface.androidwear.digitium.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import watch.richface.androidwear.digitium.model.Position;
import watch.richface.androidwear.digitium.model.WatchModel;
import watch.richface.androidwear.digitium.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitium.util.ColorData;
import watch.richface.androidwear.digitium.util.ColorUtil;
import watch.richface.androidwear.digitium.util.ImageUtil;
import watch.richface.androidwear.digitium.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.weather.model.CurrentWeatherData;

public class WeatherComponent extends BaseComponent {
    private Paint complicationHandPaint;
    private Paint textPaint;
    private Bitmap componentIcon;

    private Paint cityPaint;
    private Paint humidityPaint;
    private Bitmap humidityBitmap;

    private Bitmap lineBitmap;

    private Position weatherPosition;
    private Position freeWeatherPosition;
    private Position linePosition;
    private Position positionPremium;

    private StringBuilder sbValue = new StringBuilder();
    private StringBuilder humidityValue = new StringBuilder();
    private Paint iconPaint;

    private Paint linePaint;
    private ComplicationPosition complicationPositionType;

    public WeatherComponent(Context context, ComplicationPosition position) {
        super(context, position);
        complicationPositionType = complicationPosition;
    }

    @Override
    public void initComponent(Position position) {
        Typeface complicationTypeface = WatchModel.get().getSecondaryTypeface();
        // These named PositionUtil entries supply the layout; the Position parameter plays no part
        // in it.
        weatherPosition = PositionUtil.getInstance().getPosition("weather");
        freeWeatherPosition = PositionUtil.getInstance().getPosition("freeWeather");

        linePosition = PositionUtil.getInstance().getPosition("weatherLinePosition");
        lineBitmap = ImageUtil.get().getBitmap("additional_images", 17);

        textPaint = new Paint();
        textPaint.setTypeface(complicationTypeface);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(18));

        // Inherits the typeface and antialiasing from textPaint, with a smaller size of 13 for the
        // city line.
        cityPaint = new Paint(textPaint);
        cityPaint.setTextSize(getScaledSize(13));
        cityPaint.setColor(Color.WHITE);

        humidityPaint = new Paint(textPaint);
        humidityPaint.setTextSize(getScaledSize(18));

        complicationHandPaint = new Paint();
        complicationHandPaint.setAntiAlias(true);
        complicationHandPaint.setFlags(Paint.DITHER_FLAG);
        complicationHandPaint.setFilterBitmap(true);

        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        iconPaint.setFlags(Paint.DITHER_FLAG);
        iconPaint.setFilterBitmap(true);

        linePaint = new Paint(iconPaint);

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        drawInteractiveMode(canvas, params);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawWeatherData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);

        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);
        ColorData colorData = getColorData(inAmbientMode);

        cityPaint.setColor(colorData.textColor2);

        // In low-bit ambient the weather icon is forced to white whatever the theme; otherwise it
        // follows textColor.
        if (inAmbientMode && !ConfigData.get().fullAmbient) {
            iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(Color.WHITE));
        } else {
            iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor));
        }

        // The divider line follows textColor in every mode, unlike the icon.
        linePaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor));
    }

    private void drawWeatherData(Canvas canvas) {
        CurrentWeatherData weatherData = ConfigData.get().currentWeatherData;
        // Each frame copies the configured unit into the shared weather data object before the
        // temperature is read from it.
        weatherData.unit = ConfigData.get().weatherUnit;

        // The bitmap is fetched by symbol on every frame, so a symbol change shows up without
        // re-running initComponent.
        componentIcon = ImageUtil.get().getBitmap("weather_images", weatherData.symbol);

        ConfigData.get().isPremium();
        // Subtracting half the bitmap's width and height centres the icon on the point 45 units
        // left of the weather position.
        drawBitmapNoScale(canvas, componentIcon, getScaledSize(weatherPosition.getX() - 45) - componentIcon.getWidth() * 0.5f, getScaledSize(weatherPosition.getY()) - componentIcon.getHeight() * 0.5f, iconPaint);

        sbValue.setLength(0);
        // Builds the temperature followed directly by the unit's short code, with no separator.
        sbValue.append(weatherData.getCurrentTemp()).append(WeatherUnit.getUnitTimeByName(ConfigData.get().weatherUnit).getShortCode());
        if (ConfigData.get().isPremium()) {
            drawBitmapNoScale(canvas, lineBitmap, getScaledSize(linePosition.getX()), getScaledSize(linePosition.getY()), linePaint);
        }

        // With a city, the temperature moves up to y-1 and the city sits at y+18. Without one, the
        // temperature drops to y+5. The city x is offset by half its own width under
        // cityPaint.
        if (!TextUtils.isEmpty(weatherData.city)) {
            // This branch runs only when city is non-null and non-empty, so the toUpperCase calls
            // below cannot throw; the same uppercased string is both measured and drawn.
            drawText(canvas, textPaint, sbValue.toString(),  getScaledSize(weatherPosition.getX() - 20),   getScaledSize(weatherPosition.getY() - 1));
            drawText(canvas, cityPaint, weatherData.city.toUpperCase(), getScaledSize(weatherPosition.getX() - 5) - getHalfTextLength(cityPaint, weatherData.city.toUpperCase()), getScaledSize(weatherPosition.getY() + 18));
        } else {
            drawText(canvas, textPaint, sbValue.toString(), getScaledSize(weatherPosition.getX()  - 20 ), getScaledSize(weatherPosition.getY() + 5));
        }
    }
}
