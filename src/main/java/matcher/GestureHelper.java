package matcher;

import android.content.Context;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.GestureStore;
import android.gesture.Prediction;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import app.util2.Logger;
import common.SettingsStore;
import gestures.GestureListener;

/**
 * The gesture lock's controller: takes the gestures drawn on the overlay, hands them to the current
 * mode, and keeps the stored gesture in the file "gstreu" of the app's files folder (a
 * GestureLibrary with one entry).
 */
public class GestureHelper implements GestureOverlayView.OnGesturePerformedListener {
    /** File that holds the stored gesture; deleting it removes the gesture. */
    public static final String FILE = "gstreu";
    /** Lowest recognition score that counts as the same gesture. */
    public static final double MIN_SCORE = 3.0;

    public final TextView message;
    public final GestureOverlayView overlay;
    public final GestureListener listener;
    public GestureMode mode;

    public GestureHelper(TextView message, GestureOverlayView overlay, GestureListener listener) {
        this.message = message;
        this.overlay = overlay;
        this.listener = listener;
        // The pattern colour chosen in the colour screen ("ys") draws the gesture.
        overlay.setGestureColor(SettingsStore.getInt(overlay.getContext(), "ys", overlay.getGestureColor()));
        // The listener is added, not set, so each helper made on the same overlay adds one more
        // listener.
        overlay.addOnGesturePerformedListener(this);
    }

    public static File getFile(Context context) {
        return Logger.getFilesDirFile(context, FILE);
    }

    /** True when a gesture is stored. */
    public static boolean hasGesture(Context context) {
        // Only the file's existence is checked, so a file that won't load still counts as a stored
        // gesture.
        return getFile(context).exists();
    }

    /** The PIN screens are offered once a gesture is stored, so this is hasGesture. */
    public static boolean isPinEnabled(Context context) {
        return hasGesture(context);
    }

    /** True when the two gestures are recognised as the same. */
    public static boolean matches(Gesture stored, Gesture drawn) {
        // A throwaway store holds only the stored gesture, so the drawn one is scored against it
        // alone.
        GestureStore store = new GestureStore();
        store.addGesture("g", stored);
        return bestScore(store.recognize(drawn)) >= MIN_SCORE;
    }

    private static double bestScore(ArrayList<Prediction> predictions) {
        // GestureStore returns predictions best first. No prediction scores 0, below MIN_SCORE.
        return predictions.isEmpty() ? 0 : predictions.get(0).score;
    }

    /** Replaces the stored gesture by this one. */
    public void saveGesture(Context context, Gesture gesture) {
        // This library is never loaded before the add, so it saves with only this entry and
        // replaces the file's old gesture.
        GestureLibrary library = GestureLibraries.fromFile(getFile(context));
        library.addGesture("g", gesture);
        library.save();
    }

    /** True when a gesture is stored and the drawn one is recognised as it. */
    public boolean isStoredGesture(Gesture gesture) {
        GestureLibrary library = GestureLibraries.fromFile(getFile(overlay.getContext()));
        // With no file, or one that won't load, no gesture matches.
        return library.load() && bestScore(library.recognize(gesture)) >= MIN_SCORE;
    }

    @Override
    public void onGesturePerformed(GestureOverlayView overlayView, Gesture gesture) {
        // Until a mode is set, drawn gestures are ignored.
        if (mode != null) {
            mode.onGesture(gesture);
        }
    }
}
