package util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * File and stream helpers, plus the overlay-window helpers the lock components and the animation
 * preview use.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** Reads the whole stream as UTF-8 and closes it. */
    public static String readText(InputStream input) throws IOException {
        // The finally closes the input even when a read throws, so callers must not reuse the
        // stream.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Chunks of 8 KB are copied until read returns -1; only the n bytes actually read are
            // written.
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once all bytes are in avoids splitting a multibyte UTF-8 character across
            // chunks.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            closeQuietly(input);
        }
    }

    /**
     * Same as readText, under a second name.
     */
    public static String readString(InputStream input) throws IOException {
        return readText(input);
    }

    /** Writes the bytes to the file, appending when append is true. */
    public static void writeBytes(File file, byte[] bytes, boolean append) throws IOException {
        // With append false an existing file is truncated; a missing file is created.
        FileOutputStream out = new FileOutputStream(file, append);
        try {
            out.write(bytes);
        } finally {
            // Errors from close are not reported; only errors from write reach the caller.
            closeQuietly(out);
        }
    }

    public static void writeText(File file, byte[] bytes, boolean append) throws IOException {
        writeBytes(file, bytes, append);
    }

    /**
     * Null is ignored and any exception from close is swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Scrambles the Base64 text kept in the pattern files; applying it twice gives the text back,
     * so the same call writes and reads. The text is reversed, which keeps it free of '='.
     */
    public static String encode(String text) {
        return new StringBuilder(text).reverse().toString();
    }

    /** A '^' entry of a time pattern is entered reversed: "12" becomes "21". */
    public static String transformEntry(String entry) {
        return new StringBuilder(entry).reverse().toString();
    }

    /** The known e-mail accounts (file "accounts" in the files dir), empty when none are kept. */
    public static JSONArray loadAccounts(Context context) throws JSONException {
        File file = new File(context.getFilesDir(), "accounts");
        String text = null;
        try {
            if (file.exists()) {
                // readText closes this stream.
                text = readText(new FileInputStream(file));
            }
        } catch (IOException ignored) {
        }
        // A missing, unreadable or empty file gives an empty array; malformed JSON still throws
        // JSONException.
        return text == null || text.isEmpty() ? new JSONArray() : new JSONArray(text);
    }

    /** The account entry whose "e" is the address, or null. */
    public static JSONObject findAccount(JSONArray accounts, String email) {
        // A null array is treated as empty.
        for (int i = 0; accounts != null && i < accounts.length(); i++) {
            JSONObject account = accounts.optJSONObject(i);
            // The address must not be null; matching ignores case and skips entries that are not
            // objects.
            if (account != null && email.equalsIgnoreCase(account.optString("e"))) {
                return account;
            }
        }
        return null;
    }

    /** Full-screen, untouchable overlay window that shows over other apps. */
    public static WindowManager.LayoutParams overlayParams(Context context) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // From Android O on, windows over other apps must use TYPE_APPLICATION_OVERLAY; older
        // versions use TYPE_PHONE.
        lp.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // NOT_TOUCHABLE passes touches to what lies beneath; NOT_FOCUSABLE leaves key input with
        // the app below.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        return lp;
    }

    /** Taking an overlay down removes its window; a view not in a window is left alone. */
    public static void setAttached(View view, boolean attached) {
        // A view without a parent is in no window, and removeView would fail on it.
        if (!attached && view.getParent() != null) {
            ((WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(view);
        }
    }

    public static void setOverlayVisible(View view, boolean visible) {
        setAttached(view, visible);
    }
}
