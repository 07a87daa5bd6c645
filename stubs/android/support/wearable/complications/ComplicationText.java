// Stand-in for the Wearable support library's ComplicationText (com.google.android.support:wearable),
// which no registry here serves. Only plain text is used here, so the text does not depend on time.
package android.support.wearable.complications;

import android.content.Context;

/**
 * Text a complication provider sends.
 */
public class ComplicationText {
    private final CharSequence text;

    private ComplicationText(CharSequence text) {
        this.text = text;
    }

    public static ComplicationText plainText(CharSequence text) {
        return new ComplicationText(text);
    }

    /** The text to show at the given time; plain text is the same at every time. */
    public CharSequence getText(Context context, long currentTimeMillis) {
        return text;
    }
}
