/*
 * Reacts to video player events for the attachment viewer, and only control toggling and errors do
 * anything. When the player shows its controls, the viewer's top bar fades in from transparent.
 * When the player hides them, the viewer's hideTopBar is called, so the bar follows the controls.
 * Errors are written to the log only when global logging is on.
 */
package app.clicks;

import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.halilibo.bvpkotlin.BetterVideoPlayer;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity;
import com.pelnelio.ugi.R;

import com.halilibo.bvpkotlin.VideoCallback;

public final class AttachmentVideoListener implements VideoCallback {
    public final AttachmentViewerActivity activity;

    public AttachmentVideoListener(AttachmentViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStarted(BetterVideoPlayer player) {
    }

    @Override
    public void onPaused(BetterVideoPlayer player) {
    }

    @Override
    public void onPreparing(BetterVideoPlayer player) {
    }

    @Override
    public void onPrepared(BetterVideoPlayer player) {
    }

    @Override
    public void onBuffering(int percent) {
    }

    @Override
    public void onCompletion(BetterVideoPlayer player) {
    }

    @Override
    public void onToggleControls(BetterVideoPlayer player, boolean visible) {
        if (!visible) {
            this.activity.hideTopBar();
        } else {
            // Fade the top bar in together with the player controls
            AttachmentViewerActivity viewer = this.activity;
            LinearLayout topBar = (LinearLayout) viewer.findViewInCache(R.id.top_bar);
            ViewPropertyAnimator animator;
            if (topBar != null) {
                animator = topBar.animate();
                if (animator != null) {
                    // A running animation on the bar is cancelled first, otherwise it could keep
                    // changing the alpha after the fade-in starts.
                    animator.cancel();
                }
            }

            LinearLayout topBar2 = (LinearLayout) viewer.findViewInCache(R.id.top_bar);
            if (topBar2 != null) {
                // Alpha is zeroed before the bar becomes visible, so the bar never appears at full
                // opacity before fading in.
                topBar2.setAlpha(0.0F);
            }

            LinearLayout topBar3 = (LinearLayout) viewer.findViewInCache(R.id.top_bar);
            if (topBar3 != null) {
                topBar3.setVisibility(View.VISIBLE);
            }

            LinearLayout topBar4 = (LinearLayout) viewer.findViewInCache(R.id.top_bar);
            if (topBar4 != null) {
                animator = topBar4.animate();
                ViewPropertyAnimator animate = animator != null ? animator.alpha(1.0F) : null;
                if (animate != null) {
                    // A view reuses its animator between animations, so any end listener left by
                    // an earlier animation is cleared here.
                    animate = animate.setListener(null);
                    if (animate != null) {
                        animate = animate.setInterpolator(new DecelerateInterpolator());
                        if (animate != null) {
                            animate.start();
                        }
                    }
                }
            }
        }

    }


    @Override
    public void onError(BetterVideoPlayer player, Exception e) {
        String exception = "Player error occurred.";
        String message;
        // Falls back to a fixed text when there is no exception or it has no message, so the log
        // call always gets a non-null string.
        if (e != null) {
            String excepMessage = e.getMessage();
            if (excepMessage != null) {
                message = excepMessage;
            } else {
                message = exception;
            }
        } else {
            message = exception;
        }

        exception = message;
        if (GlobalAccess.instance.loggingEnabled) {
            Log.e("Player", exception);
        }

    }
}
