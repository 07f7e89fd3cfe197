package app.shell.ui;

import android.graphics.Typeface;

/** A font that can be turned into a {@link Typeface}. */
public interface FontSource {

    /**
     * Builds the typeface for this font.
     */
    Typeface createTypeface();

    /**
     * The file name without its extension, used as a display or lookup key.
     */
    String getBaseName();
}
