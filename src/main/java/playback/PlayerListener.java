/*
 * Callbacks for changes to a player's state, position, tracks, metadata, available commands,
 * errors and settings, with each method covering one kind of change.
 */
package playback;

public interface PlayerListener {
    void onAvailableCommandsChanged(Commands commands);

    void onCues(CueGroup cueGroup);

    void onDeviceInfoChanged(int first, int second);

    void onIsLoadingChanged(boolean isLoading);

    void onMediaItemTransition(MediaItem mediaItem, int reason);

    void onMediaMetadataChanged(MediaMetadata mediaMetadata);

    void onPlaybackParametersChanged(PlaybackParameters playbackParameters);

    void onPlaybackStateChanged(int state);

    void onPlaybackSuppressionReasonChanged(int reason);

    void onPlayerError(PlaybackException playbackException);

    void onPlayerErrorChanged(PlaybackException playbackException);

    void onPlayerStateChanged(boolean playWhenReady, int state);

    /**
     * Takes the reason before the flag, the reverse of onPlayerStateChanged, which puts the flag
     * before the state.
     */
    void onPlayWhenReadyChanged(int reason, boolean playWhenReady);

    void onPositionDiscontinuity(int reason, PositionInfo oldPosition, PositionInfo newPosition);

    void onTracksChanged(Tracks tracks);

    void onVolumeChanged(float volume);

    void onRepeatModeChanged(int repeatMode);

    void onShuffleModeEnabledChanged(boolean enabled);

    void onSkipSilenceEnabledChanged(boolean enabled);
}
