package app.shell.ui;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

/** Holds the {@link MediaPlayer} that previews sounds. */
public final class MediaPlayerHolder {

    /**
     * Built once in the constructor, and never replaced.
     */
    public final MediaPlayer player;
    public final Context context;
    public boolean ready;

    public MediaPlayerHolder(Context context) {
        this.context = context;
        player = new MediaPlayer();
        // Audio attributes first (sonification content, usage 13), then a fixed volume of 0.25.
        // No audio focus is requested.
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build());
        player.setVolume(0.25F, 0.25F);
        // Registered last, so the settings above do not reach this listener.
        player.setOnCompletionListener(new PlaybackEndListener(this));
    }

    /** Replaces the playing item with the one at the given uri (or file path) and plays it. */
    public void setMediaUri(String uri) {
        try {
            player.reset();
            player.setDataSource(context, Uri.parse(uri));
            player.prepare();
            player.start();
        } catch (Exception e) {
            // An unplayable uri, such as "" for None, plays nothing.
            e.printStackTrace();
        }
    }
}
