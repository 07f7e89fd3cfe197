package unlock;

import android.content.Context;
import android.util.Base64;

import app.util2.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;

import util.FileUtils;

/**
 * The time patterns unlocked so far: the given defaults plus every entry of the unlock file that
 * TimePatternFragment.playMedia appends to (Base64 without padding, passed through
 * FileUtils.encode, each entry ending in '=').
 */
public final class UnlockStore {
    public final HashSet<String> unlocked = new HashSet<>();

    public UnlockStore(Context context, String[] defaults) {
        // The defaults are always unlocked, even when the file is missing or unreadable.
        Collections.addAll(unlocked, defaults);
        String text = null;
        try {
            File f = Logger.getFile(context, "34141570029515315522528748735578");
            if (f.exists()) {
                text = FileUtils.readText(new FileInputStream(f));
            }
        } catch (IOException e) {
            // An unreadable file counts as absent, so only the defaults remain.
            text = null;
        }
        if (text == null) {
            return;
        }
        // A trailing or doubled '=' leaves empty pieces, which are skipped: "ab=cd=" gives "ab"
        // and "cd".
        for (String entry : text.split("=")) {
            if (!entry.isEmpty()) {
                // encode undoes the scrambling before Base64 decoding; repeated entries collapse
                // in the set.
                unlocked.add(new String(Base64.decode(FileUtils.encode(entry), Base64.NO_PADDING | Base64.NO_WRAP)));
            }
        }
    }
}
