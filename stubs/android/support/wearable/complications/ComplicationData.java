// Stand-in for the Wearable support library's ComplicationData (com.google.android.support:wearable),
// which no registry here serves. On a watch the system builds it from a provider's answer and hands
// it to the face; here whoever plays the system's part builds it with the Builder.
package android.support.wearable.complications;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;

/**
 * One complication provider's data: its type and the fields that type carries.
 */
public class ComplicationData {
    public static final int TYPE_SHORT_TEXT = 3;
    public static final int TYPE_ICON = 6;
    public static final int TYPE_LARGE_IMAGE = 8;

    private final int type;
    private ComplicationText shortText;
    private Icon icon;
    private Icon largeImage;
    private PendingIntent tapAction;

    private ComplicationData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public ComplicationText getShortText() {
        return shortText;
    }

    public Icon getIcon() {
        return icon;
    }

    public Icon getLargeImage() {
        return largeImage;
    }

    /** What the provider wants done when its complication is tapped, or null. */
    public PendingIntent getTapAction() {
        return tapAction;
    }

    public static final class Builder {
        private final ComplicationData data;

        public Builder(int type) {
            data = new ComplicationData(type);
        }

        public Builder setShortText(ComplicationText shortText) {
            data.shortText = shortText;
            return this;
        }

        public Builder setIcon(Icon icon) {
            data.icon = icon;
            return this;
        }

        public Builder setLargeImage(Icon largeImage) {
            data.largeImage = largeImage;
            return this;
        }

        public Builder setTapAction(PendingIntent tapAction) {
            data.tapAction = tapAction;
            return this;
        }

        public ComplicationData build() {
            return data;
        }
    }
}
