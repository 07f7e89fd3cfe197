package app.shell.ui;

import android.media.MediaPlayer;

/** Reacts to the player reaching its end state. */
public final class PlaybackEndListener implements MediaPlayer.OnCompletionListener {

    public final MediaPlayerHolder holder;

    public PlaybackEndListener(MediaPlayerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Acts only at the end of playback, and only once the holder is marked ready (its screen
        // is gone): the player is released then.
        if (holder.ready) holder.player.release();
    }
}
