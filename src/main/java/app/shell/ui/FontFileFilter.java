/*
 * Accepts file names in one of two modes. Kind 0 treats arg as a list of lowercase three-letter
 * extensions and also requires that the file exists and that FontUtils does not exclude it. Any
 * other kind treats arg as a suffix.
 */
package app.shell.ui;

import app.fonts.FontUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

/** Filters file names either by a list of extensions or by a suffix. */
public final class FontFileFilter implements FilenameFilter {

    public final int kind;
    public final Object arg;

    public FontFileFilter(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public boolean accept(File dir, String name) {
        switch (kind) {
            case 0:
                boolean hasExt = false;
                int len = name.length();
                // The name must be longer than four characters with a dot fourth from the end, so
                // "a.ttf" passes but ".ttf" does not.
                if (len > 4 && name.charAt(len - 4) == '.') {
                    String ext = name.substring(name.length() - 3).toLowerCase();
                    hasExt = ((List<?>) arg).contains(ext) && new File(dir, name).exists();
                }
                return hasExt && !FontUtils.isExcluded(name);

            default:
                return name.endsWith((String) arg);
        }
    }
}
