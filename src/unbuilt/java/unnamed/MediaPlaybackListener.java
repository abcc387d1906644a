/*
 * Joins PlayerCallbacks and RefreshCallbacks and adds eight playback events. The first four take a
 * LoadMoreFooter as the player and the last four take a RefreshHeader, so implementers need to
 * handle both groups.
 */
package unnamed;

public interface MediaPlaybackListener extends PlayerCallbacks, RefreshCallbacks {
    void onMuteChanged(LoadMoreFooter player, boolean isMute);

    /**
     * Both trailing ints are named as durations and are matched only by position.
     */
    void onPlayerStateUpdated(LoadMoreFooter player, boolean isPlaying, float speed, int currentPosition, int totalDuration, int totalDuration1);

    void onProgressUpdate(LoadMoreFooter player, int oldPosition, int newPosition);

    void onSurfaceSizeChanged(LoadMoreFooter player, int surfaceWidth, int surfaceHeight);

    void onTrackStateChanged(RefreshHeader player, boolean isPlaying, float speed, int currentPosition, int totalDuration, int totalDuration1);

    void onBufferChanged(RefreshHeader player, int bufferedTime, int totalTime);

    void onVideoSizeChanged(RefreshHeader player, int videoWidth, int videoHeight);

    void onPlayStateChanged(RefreshHeader player, boolean isPlaying);
}
