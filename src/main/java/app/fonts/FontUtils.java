package app.fonts;

import android.graphics.Typeface;
import android.widget.TextView;

import app.shell.ui.FontSource;

/** Fonts of the clock style screen: applying a picked font, and which system fonts are listed. */
public final class FontUtils {
    private FontUtils() {}

    /** Sets the font's typeface on the view; false when the font file can't be loaded. */
    public static boolean applyFont(TextView view, FontSource font) {
        Typeface typeface;
        try {
            // Any runtime failure, such as an unreadable font file, leaves the view's typeface as
            // it was and reports false.
            typeface = font.createTypeface();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
        view.setTypeface(typeface);
        return true;
    }

    /**
     * Fonts not offered for the clock: emoji and fallback fonts, and the Noto script fonts
     * (NotoSansArabic and the like), which keep only NotoSerif for Latin text.
     */
    public static boolean isExcluded(String fileName) {
        // Case-sensitive substring and prefix checks: NotoSansArabic-Regular.ttf is excluded,
        // NotoSerif-Bold.ttf is kept.
        return fileName.contains("Emoji") || fileName.contains("Fallback")
                || (fileName.startsWith("Noto") && !fileName.startsWith("NotoSerif-"));
    }
}
