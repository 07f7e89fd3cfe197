/*
 * Names a font in /system/fonts by its file name alone, builds a Typeface straight from that file,
 * and compares, hashes and prints by the file name.
 */
package app.shell.ui;

import android.graphics.Typeface;

import java.io.File;

/** System font file. */
public final class SystemFontFile implements FontSource {

    public final String fileName;

    public SystemFontFile(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String getBaseName() {
        // The name must contain a dot, or lastIndexOf gives -1 and substring throws; "Roboto.ttf"
        // yields "Roboto".
        return fileName.substring(0, fileName.lastIndexOf("."));
    }

    @Override
    public Typeface createTypeface() {
        return Typeface.createFromFile(new File("/system/fonts/", fileName));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof SystemFontFile) {
            return fileName.equals(((SystemFontFile) obj).fileName);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return fileName.hashCode();
    }

    @Override
    public String toString() {
        return fileName;
    }
}
