// Stand-in for com.halilibo:bvpkotlin (BetterVideoPlayer, not served on Maven Central): only the members the app calls.
package com.halilibo.bvpkotlin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The video player view; the app only passes it to its VideoCallback. */
public class BetterVideoPlayer extends FrameLayout {
    /**
     * Empty here, with no playback or controls; the real player plays video.
     */
    public BetterVideoPlayer(Context context) {
        super(context);
    }

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
