// Stand-in for com.halilibo:bvpkotlin (BetterVideoPlayer, not served on Maven Central): only the members the app calls.
package com.halilibo.bvpkotlin;

/** The player's events: state changes, buffering, errors and the controls showing or hiding. */
public interface VideoCallback {
    void onStarted(BetterVideoPlayer player);

    void onPaused(BetterVideoPlayer player);

    void onPreparing(BetterVideoPlayer player);

    void onPrepared(BetterVideoPlayer player);

    void onBuffering(int percent);

    void onError(BetterVideoPlayer player, Exception e);

    void onCompletion(BetterVideoPlayer player);

    void onToggleControls(BetterVideoPlayer player, boolean isShowing);
}
