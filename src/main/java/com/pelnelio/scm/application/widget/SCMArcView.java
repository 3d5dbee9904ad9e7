/*
 * Draws a circular gauge and lets the user set its value by touching the ring: shaded concentric
 * discs, a ring of radial tick lines that fill up to a value, centered value text, three bottom
 * labels, and a marker. One onDraw serves two layouts. In single mode, ticks for values 40 through
 * maxProgress sweep 270 degrees clockwise from startAngle, and touches set progress through
 * angleOf and selectAngle. In dual mode, turned on by animateToProgress and off by
 * setProgressWithAnimation, two half-arcs grow toward the top for progress and secondaryProgress,
 * and touches are ignored. onDraw works out the layout lazily, rebuilds the touch rectangles on
 * every frame and reports values to the ProgressChangeListener, so listeners hear of a change only
 * when a frame is drawn. Most setters store a field, update the matching Paint and invalidate, and
 * both animations share one Handler.
 */
package com.pelnelio.scm.application.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;

import resources.ResourceStrings;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

import styleable.StyleableAttrs;

/**
 * All state lives in public fields that onDraw reads. Where a setter exists, change the field
 * through it: a direct write to a color field neither updates the Paint that uses it nor requests
 * a redraw.
 */
public final class SCMArcView extends View {

    /**
     * Callbacks come from onDraw and onTouchEvent, never from the setters, so a value set with
     * setProgress is reported only after the next frame draws it.
     */
    public interface ProgressChangeListener {
       /**
        * Fired when the drawn progress differs from lastProgress. lastProgress starts at 0, so a
        * starting value of 0 is never reported.
        */
       public void onProgressChanged(int progress);
      /**
       * Fired on every frame, not only on a change. Dual mode passes secondaryProgress and single
       * mode passes progress again.
       */
      public void onSecondaryProgressChanged(int secondaryProgress);

        /**
         * Fired on each ACTION_DOWN and on each ACTION_MOVE past the slop that lands in the ring,
         * so one drag can call it many times.
         */
        void onTouchStart();
        /**
         * Fired on ACTION_UP or ACTION_CANCEL in single mode, even when the gesture began outside
         * the ring.
         */
        void onTouchEnd();
    }

    /**
     * These two defaults come from app resources through GlobalAccess when the class loads. They
     * are resolved once for the class and do not follow the theme of each view's own Context.
     */
    public static final int DEFAULT_SECONDARY_STROKE_COLOR = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.red);
    public static final int DEFAULT_TERTIARY_STROKE_COLOR = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.coolStrokeColor);
    public static final int DEFAULT_TRACK_COLOR = Color.BLACK;
    public static final int DEFAULT_FINISHED_STROKE_COLOR = Color.BLACK;
    public static final int DEFAULT_SHADOW_COLOR = Color.WHITE;
    /**
     * Stroke width of innerCirclePaint. The other line paints start at 10 until the constructor
     * applies the stroke-width attribute.
     */
    public static final float DEFAULT_INNER_CIRCLE_STROKE_WIDTH = 2.0f;
    /**
     * Sizes are in pixels, as Paint.setTextSize expects, and apply when the layout gives no
     * dimension.
     */
    public static final float DEFAULT_CENTER_TEXT_SIZE = 200.0f;
    public static final float DEFAULT_UNIT_TEXT_SIZE = 100.0f;
    public static final float DEFAULT_LABEL_TEXT_SIZE = 40.0f;
    public static final int DEFAULT_TEXT_COLOR = Color.BLACK;
    public static final int DEFAULT_DISABLED_COLOR = Color.LTGRAY;

    public int secondaryStrokeColor = DEFAULT_SECONDARY_STROKE_COLOR;
    /**
     * Highest tick value. Single mode steps 270/(maxProgress - 40) degrees per tick and dual mode
     * 270/(maxProgress - 1). With maxProgress at 40 the single-mode step is infinite, and below 40
     * it is negative.
     */
    public int maxProgress = 100;
    public int tertiaryStrokeColor = DEFAULT_TERTIARY_STROKE_COLOR;
    /**
     * Radial length of each tick in pixels: a tick runs from radius - strokeHeight out to radius.
     * The same value also shrinks the shaded discs and enlarges outerBounds.
     */
    public float strokeHeight = 40.0f;
    public int trackColor = DEFAULT_TRACK_COLOR;
    public int finishedStrokeColor = DEFAULT_FINISHED_STROKE_COLOR;

    /**
     * Set together with centerY by the lazy layout in onDraw. angleOf measures from these, so
     * touch angles mean something only after the first frame.
     */
    public float centerX;

    /**
     * An empty centerText makes single mode show the progress number instead.
     */
    public String centerText = "";
    public String bottomCenterText = "";
    public String bottomLeftText = "";
    public String bottomRightText = "";
    public String unitText = "";

    public int shadowColor = DEFAULT_SHADOW_COLOR;
    public int centerTextColor = DEFAULT_TEXT_COLOR;

    /**
     * These theme colors are resolved when each view is created, before the initializer block
     * hands them to the text paints.
     */
    public int primaryTextColor = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.app_theme_color);
    public int accentTextColor = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.app_theme_color);
    public int alertTextColor = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.red);
    public int secondaryAlertColor = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.red);
    public int unitTextColor = DEFAULT_TEXT_COLOR;
    public int bottomTextColor = DEFAULT_TEXT_COLOR;
    public int disabledColor = DEFAULT_DISABLED_COLOR;
    public int dragPopUpTextColor = DEFAULT_TEXT_COLOR;

    /**
     * Degrees clockwise from the positive x axis, since screen y grows downward, so 135 is the
     * lower-left. The single-mode arc runs from here over the top to 45, the lower-right, and
     * leaves a 90-degree gap at the bottom.
     */
    public final double startAngle=135;
    /**
     * True while the two half-arcs are shown. It also turns off touch handling and changes the
     * value that onSecondaryProgressChanged reports.
     */
    public boolean dualMode;
    public int secondaryProgress;

    /**
     * Distance in pixels, on x or on y, that a move must exceed from the ACTION_DOWN point before
     * ACTION_MOVE changes the value.
     */
    public final float touchSlop=5;
    public float downX;
    public float downY;
    /**
     * Both rectangles are rebuilt on every onDraw and are null before the first one, and while
     * they are null onTouchEvent ignores every touch. A touch counts only if it is inside
     * outerBounds and outside innerBounds.
     */
    public Rect outerBounds;
    public Rect innerBounds;
    /**
     * Finger angle during a drag, or null when no drag is active. While it is set, the marker and
     * the popup follow the finger instead of the progress tick.
     */
    public Double selectedAngle;
    public Paint trackPaint;
    public Paint progressPaint;

    public Paint secondaryPaint;
    public Paint coolPaint;
    public Paint finishedPaint;
    public Paint outerCirclePaint;
    public Paint innerCirclePaint;
    public Paint backgroundPaint;
    public TextPaint centerTextPaint;
    public TextPaint leftLabelPaint;
    public TextPaint valuePaint;

    public TextPaint coolLabelPaint;
    public TextPaint rightLabelPaint;
    public TextPaint heatLabelPaint;
    public TextPaint heatValuePaint;
    public TextPaint unitPaint;
    public TextPaint bottomPaint;
    public TextPaint dragPopUpPaint;

    /**
     * Half the smaller content dimension, in whole pixels.
     */
    public int radius;
    public int contentWidth;
    public int contentHeight;
    public int progress;
    public ProgressChangeListener progressListener;
    public float centerY;
    /**
     * Guards the one-time layout in onDraw. onSizeChanged clears it so the next frame recomputes
     * the center and radius.
     */
    public boolean layoutComputed;

    /**
     * Last value reported through onProgressChanged. onDraw compares against it so the callback
     * fires only on a change.
     */
    public int lastProgress;
    /**
     * Whether the current value is drawn outside the ring next to the finger during a drag. It is
     * true unless the constructor's attribute turns it off.
     */
    public boolean showDragPopUp;


    /**
     * Milliseconds between animation steps. Each step moves a value by 1, so a run of n steps
     * takes at least n times this.
     */
    public long animationDelay = 5L;
    /**
     * Bound to the looper of the thread that creates the view. Both animations post to it and
     * clear all of its callbacks, so starting either one cancels the other.
     */
    public Handler handler = new Handler();

    /**
     * Largest disc: the radius less the tick length and 5 more pixels, with a floor of 1 so a tiny
     * view still draws. Example: radius 230 and strokeHeight 40 give 185.
     */
    private final float getShadowCircleRadius() {
        float shadowRadius=(float)(radius) - strokeHeight - 5;
        return shadowRadius > 0.0f ? shadowRadius: 1.0f;
    }

    /**
     * Ninety percent of the shadow radius, with a floor of 1: 185 gives 166.5.
     */
    private final float getOuterCircleRadius() {
        float outerRadius=(float)(getShadowCircleRadius()) - (getShadowCircleRadius() * 10) / 100;
        return outerRadius > 0.0f ? outerRadius: 1.0f;
    }

    /**
     * Eighty percent of the shadow radius, with a floor of 1: 185 gives 148. Both marker lines and
     * innerBounds are sized from this value.
     */
    private final float getInnerCircleRadius() {
        float innerRadius=(float)(getShadowCircleRadius()) - (getShadowCircleRadius() * 20) / 100;
        return innerRadius > 0.0f ? innerRadius: 1.0f;
    }

    /**
     * Maps a point to an angle from 0 up to, but not including, 360 around the center. Screen y
     * grows downward, so right is 0, below is 90 and left is 180, while above, where atan2 gives
     * -90, becomes 270.
     */
    public final double angleOf(float x, float y) {
        double degrees = (double) Math.toDegrees(Math.atan2(y - this.centerY, x - this.centerX));
        return degrees < 0.0d ? degrees +360 : degrees;
    }

    /**
     * Switches to dual mode and counts both values up from 0, one step each per animationDelay,
     * until each reaches its target. Example: targets 60 and 30 take 60 steps; secondaryProgress
     * stops after 30 while progress carries on. Targets of 0 or less stop on the first run and
     * leave both values at 0.
     */
    public final void animateToProgress(final int targetProgress, final int targetSecondaryProgress) {
        this.progress = 0;
        this.secondaryProgress = 0;
        this.dualMode = true;
        // Clears every pending callback on the shared handler, including a running
        // setProgressWithAnimation, so only this animation goes on.
        this.handler.removeCallbacksAndMessages(null);
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops once both values have reached their targets. Values only ever move up
                // here, so a negative target leaves its value at 0.
                if (progress >= targetProgress && secondaryProgress >= targetSecondaryProgress) {
                    handler.removeCallbacksAndMessages(null);
                    return;
                } else {
                    if (progress < targetProgress) {
                        progress++;
                    }
                    if (secondaryProgress < targetSecondaryProgress) {
                        secondaryProgress++;
                    }
                    // One invalidate per step redraws both arcs and, through onDraw, reports the
                    // new values to the listener.
                    invalidate();
                    // The runnable reposts itself instead of looping, so the thread keeps drawing
                    // frames between steps.
                    handler.postDelayed(this, animationDelay);
                }
            }
        }, this.animationDelay);
    }

    /**
     * Turns an angle from angleOf into a single-mode progress value. It subtracts startAngle,
     * adding 360 to a negative result, so the arc start becomes 0 and the arc end 270. It then
     * walks steps of 270/(maxProgress - 40) up from value 40 until a step reaches the angle.
     * Example with maxProgress 100, step 4.5: left (180) gives 45, reached at the tenth step,
     * value 50; top (270) gives 135, value 70; right (0) gives 225, value 90; lower-right (45)
     * gives 270, value 100.
     */
    public final void selectAngle(double degrees) {
        // A disabled view ignores touches: neither selectedAngle nor progress changes.
        if (!isEnabled()) {
            return;
        }
        // Touches in the gap at the bottom of the arc are ignored
        if (degrees > 45.0d && degrees < 125.0d) {
            return;
        }
        // Stored before the mapping so onDraw places the marker at the finger's exact angle, not
        // snapped to a tick.
        selectedAngle = degrees;
        double angle = degrees - this.startAngle;
        // Angles just past the gap wrap into the top of the range: 130 degrees gives 355. That is
        // larger than every lowerBound the loop reaches, so the value stays at the starting 40.
        if (angle < 0) {
            angle = (degrees + 360) - this.startAngle;
        }

        // Map the angle along the arc to a progress step, starting at 40
        int index = 40;
        int selected = 40;
        double lowerBound = 0.0;
        // Rounds up to the next tick, so an angle between two steps takes the higher value. With
        // step 4.5, an angle of 46 passes 45 and stops at 49.5, value 51.
        while (lowerBound <= 280.0) {
            if (angle <= lowerBound) {
             selected = index;
             break;
            }
         // Each pass adds one tick's angle. The 280 cap ends the walk a little past the 270-degree
         // arc end.
         lowerBound += 270.0 / (maxProgress - 40);
            index++;
        }
        // Writes the field directly. The listener hears of the new value from onDraw after the
        // invalidate below.
        this.progress = selected;

        invalidate();
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {

        // The canvas parameter is treated as nullable. Each drawing step checks it, while the
        // layout, the bounds and the listener steps run without one.
        if (canvas != null) {
            canvas.save();
        }

        // Layout runs on the first frame after creation or after a size change, taking the center
        // and radius from the padded content box. Example: 600 by 500 with 20 padding on every
        // side gives content 560 by 460, radius 230 and center (300, 250).
        if (!this.layoutComputed) {
            this.layoutComputed = true;
            int totalHeight = getHeight();
            int totalWidth = getWidth();
            int left = getPaddingLeft();
            int right = getPaddingRight();
            int top = getPaddingTop();
            int bottom = getPaddingBottom();
            this.contentWidth = totalWidth - (left + right);
            this.contentHeight = totalHeight - (top + bottom);
            this.radius = Math.min(this.contentWidth, this.contentHeight) / 2;
            this.centerX = left + (this.contentWidth / 2);
            this.centerY = top + (this.contentHeight / 2);
        }

        // Each disc's gradient is rebuilt on every frame from the current center, radius and
        // shadowColor, so setCircleShadowColor and size changes need no further work.
        Paint paint = this.backgroundPaint;
        if (paint != null) {
            float centerX = this.centerX;
            float centerY = this.centerY;
            float shadowCircleRadius = getShadowCircleRadius();
            int startColor = this.shadowColor;
            // The gradient ends at the fixed color's RGB with its alpha scaled to a tenth, so the
            // largest disc fades from shadowColor at the center to a faint edge.
            float alpha = Color.alpha(-3355444) * 0.1f;
            if (!Float.isNaN(alpha)) {
                // REPEAT tiling never shows a second cycle here, because the circle is drawn with
                // the same radius as the gradient.
                paint.setShader(new RadialGradient(centerX, centerY, shadowCircleRadius, startColor, Color.argb(Math.round(alpha), Color.red(-3355444), Color.green(-3355444), Color.blue(-3355444)), Shader.TileMode.REPEAT));
            } else {
                throw new IllegalArgumentException("Cannot round NaN value.");
            }
        }
        if (canvas != null) {
            float centerX2 = this.centerX;
            float centerY2 = this.centerY;
            float shadowCircleRadius2 = getShadowCircleRadius();
            // checkNotNull ends drawing with an exception if the paint field was set to null from
            // outside.
            Paint shadowPaint = this.backgroundPaint;
            Intrinsics.checkNotNull(shadowPaint);
            canvas.drawCircle(centerX2, centerY2, shadowCircleRadius2, shadowPaint);
        }

        Paint paint2 = this.outerCirclePaint;
        if (paint2 != null) {
            float centerX3 = this.centerX;
            float centerY3 = this.centerY;
            float outerCircleRadius = getOuterCircleRadius();
            int outerStartColor = this.shadowColor;
            // Same pattern for the middle disc, with a different fixed color and its alpha scaled
            // to a twentieth.
            float outerAlpha = Color.alpha(-7829368) * 0.05f;
            if (!Float.isNaN(outerAlpha)) {
                paint2.setShader(new RadialGradient(centerX3, centerY3, outerCircleRadius, outerStartColor, Color.argb(Math.round(outerAlpha), Color.red(-7829368), Color.green(-7829368), Color.blue(-7829368)), Shader.TileMode.REPEAT));
            } else {
                throw new IllegalArgumentException("Cannot round NaN value.");
            }
        }
        if (canvas != null) {
            float centerX4 = this.centerX;
            float centerY4 = this.centerY;
            float outerCircleRadius2 = getOuterCircleRadius();
            Paint outerPaint = this.outerCirclePaint;
            Intrinsics.checkNotNull(outerPaint);
            canvas.drawCircle(centerX4, centerY4, outerCircleRadius2, outerPaint);
        }
        Paint paint3 = this.innerCirclePaint;
        if (paint3 != null) {
            float centerX5 = this.centerX;
            float centerY5 = this.centerY;
            float innerCircleRadius = getInnerCircleRadius();
            int innerColor = this.shadowColor;
            // The smallest disc reverses the fade: it starts at shadowColor with half its alpha
            // and ends at full shadowColor. Example: an opaque shadowColor with alpha 255 gives
            // 127.5, which Math.round turns into 128.
            float innerAlpha =(float) (Color.alpha(innerColor)) * 0.5f;
            if (!Float.isNaN(innerAlpha)) {
                paint3.setShader(new RadialGradient(centerX5, centerY5, innerCircleRadius, Color.argb(Math.round(innerAlpha), Color.red(innerColor), Color.green(innerColor), Color.blue(innerColor)), this.shadowColor, Shader.TileMode.REPEAT));
            } else {
                throw new IllegalArgumentException("Cannot round NaN value.");
            }
        }
        if (canvas != null) {
            float centerX6 = this.centerX;
            float centerY6 = this.centerY;
            float innerCircleRadius2 = getInnerCircleRadius();
            Paint innerPaint = this.innerCirclePaint;
            Intrinsics.checkNotNull(innerPaint);
            canvas.drawCircle(centerX6, centerY6, innerCircleRadius2, innerPaint);
        }
        // innerBounds is a square centered on the view reaching half the inner radius each way,
        // and touches inside it are ignored. With inner radius 148 and center (300, 250) it spans
        // 74 pixels each way, 226..374 by 176..324.
        int centerXInt = (int) this.centerX;
        int innerCircleRadius3 = (int) getInnerCircleRadius();
        int divisor = 2;
        int left2 = centerXInt - (innerCircleRadius3 / 2);
        int top2 = ((int) this.centerY) - (((int) getInnerCircleRadius()) / 2);
        int centerXInt2 = (int) this.centerX;
        int innerCircleRadius4 = (int) getInnerCircleRadius();
        int halfInnerRadius = innerCircleRadius4 / divisor;
        int right2 = centerXInt2 + halfInnerRadius;
        int bottom2 = ((int) this.centerY) + (((int) getInnerCircleRadius()) / divisor);
        this.innerBounds = new Rect(left2, top2, right2, bottom2);
        // outerBounds reaches radius + strokeHeight from the center on every side. With radius 230
        // and strokeHeight 40 that is 270, which can extend past the view's edges.
        float outerReach =(float) ((this.radius) + this.strokeHeight);
        this.outerBounds = new Rect(((int) this.centerX) - ((int) outerReach), ((int) this.centerY) - ((int) outerReach), ((int) this.centerX) + ((int) outerReach), ((int) this.centerY) + ((int) outerReach));
        // One Rect is reused for every measurement below. Each getTextBounds call overwrites it
        // just before its own text is placed, so every measure step must stay right in front of
        // the draw step it feeds.
        Rect rect = new Rect();
        String centerLabel = this.centerText;
        // Falls back to the progress number when no center text is set, so progress 40 shows as
        // 40.
        if (centerLabel == null || centerLabel.length() == 0) {
            centerLabel = String.valueOf(this.progress);
        }
        if (!this.dualMode) {
            StringBuilder sb = new StringBuilder();
            sb.append(centerLabel);
            // The measurement covers the label, a space and the unit, so the pair is centered as a
            // whole while the label is drawn from the left edge of that combined box.
            String str = this.unitText;
            if (str == null || str.length() == 0)
                str = "";
            else
                str = (char) 32 + str;
            sb.append(str);
            String builderString = sb.toString();
            TextPaint measurePaint = this.centerTextPaint;
            Intrinsics.checkNotNull(measurePaint);
            measurePaint.getTextBounds(builderString, 0, builderString.length(), rect);

            if (canvas != null) {
                String text = centerLabel;
                // Left edge at half the combined width left of center, baseline half the text
                // height below center. Integer halving drops an odd pixel.
                float centerX7 = this.centerX - (rect.width() / 2);
                float centerY7 = this.centerY + (rect.height() / 2);
                TextPaint textPaint = this.centerTextPaint;
                Intrinsics.checkNotNull(textPaint);
                canvas.drawText(text, centerX7, centerY7, textPaint);
            }

            if (canvas != null) {
                String text2 = this.unitText;
                Intrinsics.checkNotNull(text2);
                // The unit starts a quarter of the combined width right of center, not at the end
                // of the measured label, so its position does not follow the label's length.
                float centerX8 = this.centerX + (rect.width() / 4);
                float centerY8 = this.centerY + (rect.height() / 2);
                TextPaint unitTextPaint = unitPaint;
                Intrinsics.checkNotNull(unitTextPaint);
                canvas.drawText(text2, centerX8, centerY8, unitTextPaint);
            }

        } else {
            // Dual mode draws four texts and two one-letter labels. Progress with its unit and the
            // ML_Cool string go on the left; secondaryProgress with its unit and the heat button
            // string go on the right. Each is centered on centerX and then pushed sideways by a
            // margin dimension.
            String progressValue = String.valueOf(this.progress);
            String str2 = String.valueOf(this.unitText);
            String progressData = progressValue + str2;
            String str3=ResourceStrings.getString(R.string.ML_Cool);
            String secondData = String.valueOf(this.secondaryProgress) + this.unitText;
            String str4=ResourceStrings.getString(R.string.ML_CentralAirSystem_Button_Heat);
            TextPaint valueTextPaint = this.valuePaint;
            Intrinsics.checkNotNull(valueTextPaint);
            valueTextPaint.getTextBounds(progressData,0,progressData.length(),rect);

            if (canvas != null) {
                String coolValue = progressData;
                float baseX = this.centerX;
                int width = rect.width() / 2;
                float textX = (float) baseX - (float) width - (int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_35dp);
                // Subtracting the negated half-height adds it, so the baseline starts half a text
                // height below center. Value rows then move up by the margin_15dp dimension and
                // label rows move down by it.
                float baseY = this.centerY - (-(rect.height() / divisor));
                float textY = baseY - (int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_15dp);
                TextPaint valueTextPaint2 = this.valuePaint;
                Intrinsics.checkNotNull(valueTextPaint2);
                canvas.drawText(coolValue, textX, textY, valueTextPaint2);
            }

            TextPaint coolTextPaint = this.coolLabelPaint;
            Intrinsics.checkNotNull(coolTextPaint);
            coolTextPaint.getTextBounds(str3, 0, str3.length(), rect);
            if (canvas != null) {
                String coolLabel = str3;
                float baseX = this.centerX;
                int width2 = rect.width() / 2;
                // The cool label moves left by margin_30dp and the heat value and label move right
                // by margin_25dp and margin_30dp, which places the two columns on either side of
                // center.
                float textX = (float) baseX - (float) width2 - (int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_30dp);
                float baseY = this.centerY - (-(rect.height() / 2));
                float textY = baseY + (int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_15dp);
                TextPaint coolTextPaint2 = this.coolLabelPaint;
                Intrinsics.checkNotNull(coolTextPaint2);
                canvas.drawText(coolLabel, textX, textY, coolTextPaint2);
            }


            TextPaint heatValueTextPaint = this.heatValuePaint;
            Intrinsics.checkNotNull(heatValueTextPaint);
            heatValueTextPaint.getTextBounds(secondData,0,secondData.length(),rect);
            if (canvas != null) {
                String heatValue = secondData;
                float baseX = this.centerX;
                int width3 = rect.width() / 2;
                float textX = (float) baseX - (float) width3 + (int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_25dp);
                float baseY = this.centerY - (-(rect.height() / 2));
                float textY = baseY - (int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_15dp);
                TextPaint heatValueTextPaint2 = this.heatValuePaint;
                Intrinsics.checkNotNull(heatValueTextPaint2);
                canvas.drawText(heatValue, textX, textY, heatValueTextPaint2);
            }

            TextPaint heatTextPaint = this.heatLabelPaint;
            Intrinsics.checkNotNull(heatTextPaint);
            heatTextPaint.getTextBounds(str4, 0, str4.length(), rect);
            if (canvas != null) {
                String mText = str4;
                float centerX12 = this.centerX;
                int width6 = rect.width() / 2;
                float textX = (float) centerX12 - (float) width6 + (int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_30dp);
                float textY8 = this.centerY - (-(rect.height() / 2));
                float textY9 = textY8 + (int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_15dp);
                TextPaint mTextPaint4 = this.heatLabelPaint;
                Intrinsics.checkNotNull(mTextPaint4);
                canvas.drawText(mText, textX, textY9, mTextPaint4);
            }

            TextPaint mTextPaint5 = this.leftLabelPaint;
            Intrinsics.checkNotNull(mTextPaint5);
            // Both letter labels are measured on the literal F and sit above center by
            // margin_12dp. The left one shifts left by margin_10dp and the right one shifts right
            // by margin_50dp.
            mTextPaint5.getTextBounds("F", 0, 1, rect);
            if (canvas != null) {
                float centerX14 = this.centerX;
                int width9 = rect.width() / 2;
                float textX = (float) centerX14 - (float) width9 - (int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_10dp);
                float textY13 = this.centerY - (-(rect.height() / 2));
                float textY14 = textY13 - (int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_12dp);
                TextPaint leftLabelPaint = this.leftLabelPaint;
                Intrinsics.checkNotNull(leftLabelPaint);
                canvas.drawText("F", textX, textY14, leftLabelPaint);
            }

            TextPaint rightLabelPaint = this.rightLabelPaint;
            Intrinsics.checkNotNull(rightLabelPaint);
            rightLabelPaint.getTextBounds("F", 0, 1, rect);
            if (canvas != null) {
                String text = "F";
                float centerX15 = this.centerX;
                int width10 = rect.width() / 2;
                float textX = (float) centerX15 - (float) width10 + (int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_50dp);
                float textY15 = this.centerY - (-(rect.height() / 2));
                float textY16 = textY15 - (int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_12dp);
                TextPaint rightLabelPaint2 = this.rightLabelPaint;
                Intrinsics.checkNotNull(rightLabelPaint2);
                canvas.drawText(text, textX, textY16, rightLabelPaint2);
            }
        }
        // The bottom texts are drawn in both modes with bottomPaint. The center one is
        // horizontally centered, with its baseline 10 pixels below the circle's edge.
        Rect mBottomTextBoundriesCenter = new Rect();
        TextPaint mBottomPaint = this.bottomPaint;
        Intrinsics.checkNotNull(mBottomPaint);
        // The setters replace null with the empty string, so these fields stay non-null unless
        // assigned directly, and checkNotNull below stops a null one.
        String str = String.valueOf(this.bottomCenterText);
        String str2 = String.valueOf(this.bottomCenterText);
        mBottomPaint.getTextBounds(str, 0, str2.length(), mBottomTextBoundriesCenter);
        if (canvas != null) {
            String mBottomText = this.bottomCenterText;
            Intrinsics.checkNotNull(mBottomText);
            float centerXCenter = this.centerX;
            int widthCenter = mBottomTextBoundriesCenter.width() / 2;
            float textX = (float) centerXCenter - (float) widthCenter;
            float heightCenter = this.centerY;
            float textY = (float) heightCenter + (float) this.radius + (float) 10;
            TextPaint bottomPaint = this.bottomPaint;
            Intrinsics.checkNotNull(bottomPaint);
            canvas.drawText(mBottomText, textX, textY, bottomPaint);
        }

        Rect mBottomTextBoundriesLeft = new Rect();
        TextPaint leftPaint = this.bottomPaint;
        Intrinsics.checkNotNull(leftPaint);
        leftPaint.getTextBounds(String.valueOf(this.bottomLeftText), 0, String.valueOf(this.bottomLeftText).length(), mBottomTextBoundriesLeft);
        // The left label hangs off the arc's start point at 135 degrees on the outer tick edge. It
        // ends 20 pixels left of that point and sits its own height plus 20 below it.
        float scaleLeft = (float) (this.radius * Math.cos(Math.toRadians(startAngle)) + this.centerX);
        float scaleLeftY = (float) (this.radius * Math.sin(Math.toRadians(startAngle)) + this.centerY);
        if (canvas != null) {
            String mBottomText = this.bottomLeftText;
            Intrinsics.checkNotNull(mBottomText);
            float textX = (float) scaleLeft - (float) mBottomTextBoundriesLeft.width() - (float) 20;
            float textY = (float) scaleLeftY + (float) mBottomTextBoundriesLeft.height() + (float) 20;
            TextPaint mBottomPaint3 = this.bottomPaint;
            Intrinsics.checkNotNull(mBottomPaint3);
            canvas.drawText(mBottomText, textX, textY, mBottomPaint3);
        }

        Rect mBottomTextBoundriesRight = new Rect();
        TextPaint mBottomPaint2 = this.bottomPaint;
        Intrinsics.checkNotNull(mBottomPaint2);
        mBottomPaint2.getTextBounds(String.valueOf(this.bottomRightText), 0, String.valueOf(this.bottomRightText).length(), mBottomTextBoundriesRight);
        // The right label anchors at the arc end, 45 degrees, starts 20 pixels right of it and
        // takes the same downward offset.
        float scaleRight = (float) (this.radius * Math.cos(Math.toRadians(45.0d)) + this.centerX);
        float scaleRightY = (float) (this.radius * Math.sin(Math.toRadians(45.0d)) + this.centerY);
        if (canvas != null) {
            String mBottomText2 = this.bottomRightText;
            Intrinsics.checkNotNull(mBottomText2);
            float textX2 = (float) scaleRight + (float) 20;
            float textY2 = (float) scaleRightY + (float) mBottomTextBoundriesRight.height() + (float) 20;
            TextPaint mBottomPaint4 = this.bottomPaint;
            Intrinsics.checkNotNull(mBottomPaint4);
            canvas.drawText(mBottomText2, textX2, textY2, mBottomPaint4);
        }

        // Tick ring: each tick is a radial line from radius - strokeHeight out to radius, drawn
        // with the fill paint when filled and with the track paint otherwise.
        double progressAngle = this.startAngle;
        if (!this.dualMode) {
            // Single mode draws one tick per value from 40 through maxProgress, which is
            // (maxProgress - 40) steps spanning 270 degrees. Example: maxProgress 100 gives 61
            // ticks 4.5 degrees apart, from 135 over the top to 405, the same direction as 45.
            for (int tick = 40; tick <= maxProgress; tick++) {
                float startX = (float) (this.radius * Math.cos(Math.toRadians(progressAngle)) + this.centerX);
                float startY = (float) (this.radius * Math.sin(Math.toRadians(progressAngle)) + this.centerY);
                float endX =(float) ((this.radius - strokeHeight) * Math.cos(Math.toRadians(progressAngle)) + this.centerX);
                float endY = (float) ((this.radius - strokeHeight) * Math.sin(Math.toRadians(progressAngle)) + this.centerY);

                // Values at or below progress are filled. A progress under 40 leaves every tick in
                // track color, and one above maxProgress fills them all.
                if (tick <= this.progress) {
                    if (canvas != null) {
                        Paint progressLinePaint = this.progressPaint;
                        Intrinsics.checkNotNull(progressLinePaint);
                        canvas.drawLine(endX, endY, startX, startY, progressLinePaint);
                    }

                    // The marker is a short line on the tick's angle, running from the inner disc
                    // edge inward by 1.5 times strokeHeight. It is skipped during a drag because
                    // the selectedAngle marker below takes its place. With progress outside
                    // 40..maxProgress no tick matches and no marker appears.
                    if (tick == this.progress) {
                        float innerRadius = getInnerCircleRadius();
                        float startx = (float) (Math.cos(Math.toRadians(progressAngle)) * (double) innerRadius + (double) this.centerX);
                        float starty = (float) (Math.sin(Math.toRadians(progressAngle)) * (double) innerRadius + (double) this.centerY);
                        float endx = (float) (Math.cos(Math.toRadians(progressAngle)) * (((double) innerRadius - strokeHeight * 1.5d)) + (double) this.centerX);
                        float endy = (float) (Math.sin(Math.toRadians(progressAngle)) * (((double) innerRadius - strokeHeight * 1.5d)) + (double) this.centerY);
                        if (this.selectedAngle == null &&  canvas != null) {
                            Paint markerPaint = this.finishedPaint;
                            Intrinsics.checkNotNull(markerPaint);
                            canvas.drawLine(endx, endy, startx, starty, markerPaint);
                        }
                    }

                } else if (canvas != null) {
                    Paint trackLinePaint = this.trackPaint;
                    Intrinsics.checkNotNull(trackLinePaint);
                    canvas.drawLine(endX, endY, startX, startY, trackLinePaint);
                }
                // The angle advances for unfilled ticks too, so each tick keeps a fixed position
                // whatever the value.
                progressAngle += 270.0 / (maxProgress - 40);
            }
        } else {
            // Dual mode draws two arcs of maxProgress/2 + 1 ticks each, with a step of
            // 270/(maxProgress - 1). Arc 0 runs clockwise from 135 and follows progress; arc 1
            // runs counterclockwise from 45 and follows secondaryProgress, so both grow toward the
            // top. Example: maxProgress 100 gives 51 ticks per arc about 2.73 degrees apart, with
            // arc 0 ending near 271 and arc 1 near 269.
            double secondArcAngle = 45.0;
            for (int arc = 0; arc < 2; arc++) {
                for (int tick = 0; tick <= maxProgress / 2; tick++) {
                    double angle = arc == 0 ? progressAngle : secondArcAngle;
                    float outerX = (float) ((double) this.radius * Math.cos(Math.toRadians(angle)) + (double) this.centerX);
                    float outerY = (float) ((double) this.radius * Math.sin(Math.toRadians(angle)) + (double) this.centerY);
                    float innerX = (float) (((double) this.radius - strokeHeight) * Math.cos(Math.toRadians(angle)) + (double) this.centerX);
                    float innerY = (float) (((double) this.radius - strokeHeight) * Math.sin(Math.toRadians(angle)) + (double) this.centerY);
                    // Values are halved to fit half an arc, so progress 60 fills ticks 0..30. Tick
                    // 0 passes for any value of 0 or more, so each arc's first tick is colored
                    // from the start.
                    if ((arc == 0 && tick <= this.progress / 2) || (arc == 1 && tick <= this.secondaryProgress / 2)) {
                        if (arc == 0) {
                            if (canvas != null) {
                                Paint coolLinePaint = this.coolPaint;
                                Intrinsics.checkNotNull(coolLinePaint);
                                canvas.drawLine(innerX, innerY, outerX, outerY, coolLinePaint);
                            }
                        } else if (canvas != null) {
                            Paint secondaryLinePaint = this.secondaryPaint;
                            Intrinsics.checkNotNull(secondaryLinePaint);
                            canvas.drawLine(innerX, innerY, outerX, outerY, secondaryLinePaint);
                        }
                    } else if (canvas != null) {
                        Paint trackLinePaint = this.trackPaint;
                        Intrinsics.checkNotNull(trackLinePaint);
                        canvas.drawLine(innerX, innerY, outerX, outerY, trackLinePaint);
                    }
                    // The fixed marker sits on arc 0's tick (maxProgress + 1)/2. With maxProgress
                    // 100 that is tick 50, the last one, near the top. With an odd maxProgress
                    // such as 99 it is also 50, past the last tick 49, so no marker appears.
                    if (arc == 0 && tick == (maxProgress + 1) / 2) {
                        float markerRadius = getInnerCircleRadius();
                        float markerOuterX = (float) (Math.cos(Math.toRadians(angle)) * (double) markerRadius + (double) this.centerX);
                        float markerOuterY = (float) (Math.sin(Math.toRadians(angle)) * (double) markerRadius + (double) this.centerY);
                        float markerInnerX = (float) (Math.cos(Math.toRadians(angle)) * ((double) markerRadius - strokeHeight * 1.5d) + (double) this.centerX);
                        float markerInnerY = (float) (Math.sin(Math.toRadians(angle)) * ((double) markerRadius - strokeHeight * 1.5d) + (double) this.centerY);
                        if (this.selectedAngle == null && canvas != null) {
                            Paint markerPaint = this.finishedPaint;
                            Intrinsics.checkNotNull(markerPaint);
                            canvas.drawLine(markerInnerX, markerInnerY, markerOuterX, markerOuterY, markerPaint);
                        }
                    }
                    // Each arc keeps its own running angle, so arc 1 starts at 45 wherever arc 0
                    // ended.
                    if (arc == 0) {
                        progressAngle += 270.0 / (this.maxProgress - 1);
                    } else {
                        secondArcAngle -= 270.0 / (this.maxProgress - 1);
                    }
                }
            }
        }

        // During a drag the marker follows the exact finger angle, using the same inner-disc
        // geometry as the tick marker.
        if (this.selectedAngle != null) {
            float markerRadius = getInnerCircleRadius();
            float markerOuterX = (float) (Math.cos(Math.toRadians(selectedAngle)) * (double) markerRadius + (double) this.centerX);
            float markerOuterY = (float) (Math.sin(Math.toRadians(selectedAngle)) * (double) markerRadius + (double) this.centerY);
            float markerInnerX = (float) (Math.cos(Math.toRadians(selectedAngle)) * ((double) markerRadius - strokeHeight * 1.5d) + (double) this.centerX);
            float markerInnerY = (float) (Math.sin(Math.toRadians(selectedAngle)) * ((double) markerRadius - strokeHeight * 1.5d) + (double) this.centerY);
            if (canvas != null) {
                Paint markerPaint = this.finishedPaint;
                Intrinsics.checkNotNull(markerPaint);
                canvas.drawLine(markerInnerX, markerInnerY, markerOuterX, markerOuterY, markerPaint);
            }
            if (this.showDragPopUp) {
                Rect rect2 = new Rect();
                TextPaint popUpMeasurePaint = this.dragPopUpPaint;
                Intrinsics.checkNotNull(popUpMeasurePaint);
                // The popup distance is measured on the text of maxProgress, not of the shown
                // value. The popup therefore stays at a fixed distance of radius plus that width
                // while its digits change.
                String str3 = String.valueOf(this.maxProgress);
                String str4 = String.valueOf(this.maxProgress);
                popUpMeasurePaint.getTextBounds(str3, 0, str4.length(), rect2);
                float popUpX = (float) (Math.cos(Math.toRadians(selectedAngle)) * (double) (this.radius + rect2.width()) + (double) this.centerX);
                float popUpY = (float) (Math.sin(Math.toRadians(selectedAngle)) * (double) (this.radius + rect2.width()) + (double) this.centerY);
                if (canvas != null) {
                    // The popup shows the progress value chosen by selectAngle, centered on that
                    // point.
                    String mDragPopText = String.valueOf(this.progress);
                    float textX = (float) popUpX - (float) (rect2.width() / 2);
                    float textY = (float) popUpY + (float) (rect2.height() / 2);
                    TextPaint mDragPopTextPaint = this.dragPopUpPaint;
                    Intrinsics.checkNotNull(mDragPopTextPaint);
                    canvas.drawText(mDragPopText, textX, textY, mDragPopTextPaint);
                }
            }
        }

        // Listener calls happen while drawing. A progress change without a redraw is not reported,
        // and several changes between two frames report only the last one.
        int previousProgress = this.lastProgress;
        int currentProgress = this.progress;
        if (previousProgress != currentProgress) {
            this.lastProgress = currentProgress;
            ProgressChangeListener progressChangeListener = this.progressListener;
            if (progressChangeListener != null) {
                progressChangeListener.onProgressChanged(currentProgress);
            }
        }

        // This call runs on every frame, including frames caused only by color or text changes.
        if (this.dualMode) {
            ProgressChangeListener progressChangeListener2 = this.progressListener;
            if (progressChangeListener2 != null) {
                progressChangeListener2.onSecondaryProgressChanged(this.secondaryProgress);
            }
        } else {
            ProgressChangeListener progressChangeListener3 = this.progressListener;
            if (progressChangeListener3 != null) {
                progressChangeListener3.onSecondaryProgressChanged(this.progress);
            }
        }

        if (canvas != null) {
            canvas.save();
        }
        if (canvas != null) {
            canvas.restore();
        }
        super.onDraw(canvas);
    }


    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // This only marks the layout as stale; the center and radius are recomputed by the next
        // onDraw.
        this.layoutComputed = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (!this.dualMode) {
            // Action codes are MotionEvent constants: 0 ACTION_DOWN, 1 ACTION_UP, 2 ACTION_MOVE, 3
            // ACTION_CANCEL. getAction keeps pointer-index bits, so extra fingers going down or up
            // carry other values and fall through every branch.
            Integer action = motionEvent != null ? Integer.valueOf(motionEvent.getAction()) : null;
            if (action != null && (action.equals(1) || action.equals(3))) {
                ProgressChangeListener progressChangeListener = this.progressListener;
                if (progressChangeListener != null) {
                    progressChangeListener.onTouchEnd();
                }
                // Clearing selectedAngle makes onDraw move the marker back to the progress tick
                // and stop drawing the popup.
                this.selectedAngle = null;
                invalidate();
            } else if (action != null && action.equals(2)) {
                // Moves within touchSlop of the down point on both axes do nothing, so small
                // jitter after ACTION_DOWN does not select again.
                if (Math.abs(this.downX - motionEvent.getX()) > this.touchSlop || Math.abs(this.downY - motionEvent.getY()) > this.touchSlop) {
                    Rect rect = this.innerBounds;
                    // Ring test: outside the inner square and inside the outer one. Both
                    // rectangles are null until the first draw, and until then no touch changes
                    // the value.
                    if (rect != null && !rect.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                        Rect rect2 = this.outerBounds;
                        if (rect2 != null && rect2.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                            ProgressChangeListener progressChangeListener2 = this.progressListener;
                            if (progressChangeListener2 != null) {
                                progressChangeListener2.onTouchStart();
                            }
                            // onTouchStart runs before the value changes, on every move that
                            // passes the tests above.
                            selectAngle(angleOf(motionEvent.getX(), motionEvent.getY()));
                        }
                    }
                }
            } else if (action != null && action.equals(0)) {
                // The down point is recorded even when the touch misses the ring, because the slop
                // test for later moves measures from it.
                this.downX = motionEvent.getX();
this.downY = motionEvent.getY();
                Rect rect3 = this.innerBounds;
                if (rect3 != null && !rect3.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                    Rect rect4 = this.outerBounds;
                    if (rect4 != null && rect4.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                        ProgressChangeListener progressChangeListener3 = this.progressListener;
                        if (progressChangeListener3 != null) {
                            progressChangeListener3.onTouchStart();
                        }
                        selectAngle(angleOf(motionEvent.getX(), motionEvent.getY()));
                    }
                }
            }
        }
        return true;
    }

    public final void setBottomCenterText(String text) {

        // Null becomes the empty string, so onDraw never measures or draws a null.
        bottomCenterText = text == null ? "" : text;
        this.invalidate();
    }

    public final void setBottomLeftText(String text) {
        // Stores the text without invalidating, so it appears on the next redraw triggered by
        // something else.
        bottomLeftText = text == null ? "" : text;
    }

    public final void setBottomRightText(String text) {
        bottomRightText = text == null ? "" : text;
    }


    /**
     * The color field is kept apart from the paint so setEnabled(true) can restore it after the
     * view has been disabled.
     */
    public final void setBottomTextColor(int color) {
        this.bottomTextColor = color;
        Paint textPaint = this.bottomPaint;
        if (textPaint != null) {
            textPaint.setColor(color);
        }
        this.invalidate();
    }
    /**
     * The size is not stored in a field; it lives only in bottomPaint.
     */
    public final void setBottomTextSize(float size) {
        Paint textPaint = this.bottomPaint;
        if (textPaint != null) {
            textPaint.setTextSize(size);
        }
        this.invalidate();
    }

    public final void setCenterText(String text) {
        centerText = text == null ? "" : text;
        this.invalidate();
    }

    public final void setCenterTextColor(int color) {
        this.centerTextColor = color;
        Paint textPaint = this.centerTextPaint;
        if (textPaint != null) {
            textPaint.setColor(color);
        }
        this.invalidate();
    }


    public final void setCenterTextSize(float size) {
        Paint textPaint = this.centerTextPaint;
        if (textPaint != null) {
            textPaint.setTextSize(size);
        }
        this.invalidate();
    }


    /**
     * Only stored here; onDraw rebuilds the disc gradients from it on the next frame.
     */
    public final void setCircleShadowColor(int color) {
        this.shadowColor = color;
        this.invalidate();
    }

    public final void setDragPopUpTextColor(int color) {
        this.dragPopUpTextColor = color;
        Paint vdragPopUpPaint = this.dragPopUpPaint;
        if (vdragPopUpPaint != null) {
            vdragPopUpPaint.setColor(color);
        }
        this.invalidate();
    }
    public final void setDragPopUpTextSize(float size) {
        Paint vdragPopUpPaint = this.dragPopUpPaint;
        if (vdragPopUpPaint != null) {

            vdragPopUpPaint.setTextSize(size);
        }
        this.invalidate();
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            Paint track = this.trackPaint;
            if (track != null) {

                track.setColor(this.trackColor);
            }
            Paint progressLine = this.progressPaint;
            if (progressLine != null) {

                progressLine.setColor(this.progressColor);
            }
            Paint secondaryLine = this.secondaryPaint;
            if (secondaryLine != null) {

                secondaryLine.setColor(this.secondaryStrokeColor);
            }
            Paint coolLine = this.coolPaint;
            if (coolLine != null) {
                coolLine.setColor(this.tertiaryStrokeColor);
            }
            TextPaint centerTextLabel = this.centerTextPaint;
            if (centerTextLabel != null) {
                centerTextLabel.setColor(this.centerTextColor);
            }
            TextPaint leftLabel = this.leftLabelPaint;
            if (leftLabel != null) {
                leftLabel.setColor(this.accentTextColor);
            }
            TextPaint rightLabel = this.rightLabelPaint;
            if (rightLabel != null) {
                rightLabel.setColor(this.alertTextColor);
            }
            TextPaint valueLabel = this.valuePaint;
            if (valueLabel != null) {
                valueLabel.setColor(this.primaryTextColor);
            }
            TextPaint coolLabel = this.coolLabelPaint;
            if (coolLabel != null) {
                coolLabel.setColor(this.accentTextColor);
            }
            TextPaint heatValue = this.heatValuePaint;
            if (heatValue != null) {
                heatValue.setColor(this.alertTextColor);
            }
            TextPaint heatLabel = this.heatLabelPaint;
            if (heatLabel != null) {
                heatLabel.setColor(this.secondaryAlertColor);
            }
            Paint finishedLine = this.finishedPaint;
            if (finishedLine != null) {

                finishedLine.setColor(this.finishedStrokeColor);
            }
            TextPaint unitLabel = this.unitPaint;
            if (unitLabel != null) {

                unitLabel.setColor(this.unitTextColor);
            }
            TextPaint bottomLabel = this.bottomPaint;
            if (bottomLabel != null) {

                bottomLabel.setColor(this.bottomTextColor);
            }
            TextPaint dragPopUpLabel = this.dragPopUpPaint;
            if (dragPopUpLabel != null) {

                dragPopUpLabel.setColor(this.dragPopUpTextColor);
            }
        } else {
            Paint track = this.trackPaint;
            if (track != null) {

                track.setColor(this.disabledColor);
            }
            Paint progressLine = this.progressPaint;
            if (progressLine != null) {

                progressLine.setColor(this.disabledColor);
            }
            Paint secondaryLine = this.secondaryPaint;
            if (secondaryLine != null) {

                secondaryLine.setColor(this.disabledColor);
            }
            Paint coolLine = this.coolPaint;
            if (coolLine != null) {

                coolLine.setColor(this.disabledColor);
            }
            TextPaint centerTextLabel = this.centerTextPaint;
            if (centerTextLabel != null) {
                centerTextLabel.setColor(this.disabledColor);
            }
            TextPaint leftLabel = this.leftLabelPaint;
            if (leftLabel != null) {

                leftLabel.setColor(this.disabledColor);
            }
            TextPaint rightLabel = this.rightLabelPaint;
            if (rightLabel != null) {
                rightLabel.setColor(this.disabledColor);
            }
            TextPaint valueLabel = this.valuePaint;
            if (valueLabel != null) {
                valueLabel.setColor(this.disabledColor);
            }
            TextPaint coolLabel = this.coolLabelPaint;
            if (coolLabel != null) {
                coolLabel.setColor(this.disabledColor);
            }
            TextPaint heatLabel = this.heatLabelPaint;
            if (heatLabel != null) {
                heatLabel.setColor(this.disabledColor);
            }
            TextPaint heatValue = this.heatValuePaint;
            if (heatValue != null) {

                heatValue.setColor(this.disabledColor);
            }
            Paint finishedLine = this.finishedPaint;
            if (finishedLine != null) {
                finishedLine.setColor(this.disabledColor);
            }
            TextPaint unitLabel = this.unitPaint;
            if (unitLabel != null) {

                unitLabel.setColor(this.disabledColor);
            }
            TextPaint bottomLabel = this.bottomPaint;
            if (bottomLabel != null) {
                bottomLabel.setColor(this.disabledColor);
            }
            TextPaint dragPopUpLabel = this.dragPopUpPaint;
            if (dragPopUpLabel != null) {

                dragPopUpLabel.setColor(this.disabledColor);
            }
        }
    }


    /**
     * finishedPaint draws both markers: the fixed one at the progress tick and the one that
     * follows the finger.
     */
    public final void setFinishedStrokeColor(int color) {
        this.finishedStrokeColor = color;
        Paint finishedLine = this.finishedPaint;
        if (finishedLine != null) {

            finishedLine.setColor(this.finishedStrokeColor);
        }
        this.invalidate();
    }


    /**
     * Changes the tick count and the angle step from the next frame on. Progress is not clamped,
     * so a progress above the new maximum fills every single-mode tick and shows no marker.
     */
    public final void setMax(int max) {
        this.maxProgress = max;
        this.invalidate();
    }
 
    /**
     * Rejects null. Only one listener is kept, and a new one replaces the old.
     */
    public final void setOnProgressChangeListener(ProgressChangeListener progressChangeListener) {
        Intrinsics.checkNotNullParameter(progressChangeListener, "progressChangeListener");
        this.progressListener = progressChangeListener;
    }
 
    /**
     * Sets the value with no range check and no mode change; the listener hears of it from the
     * next onDraw.
     */
    public final void setProgress(int value) {
        this.progress = value;
        this.invalidate();
    }
 
    /**
     * Switches to single mode and counts progress up from 40, by 1 per animationDelay, until it
     * reaches targetProgress. Example: target 72 takes 32 steps, at least 160 ms at 5 ms each. A
     * target of 40 or less stops on the first run with progress left at 40.
     */
    public final void setProgressWithAnimation(final int targetProgress) {
        this.progress = 40;
        this.dualMode = false;
        this.handler.removeCallbacksAndMessages(null);
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progress < targetProgress) {
                    progress++;
                    // setProgress assigns the same value again and invalidates, so each step is
                    // drawn and reported.
                    setProgress(progress);
                    handler.postDelayed(this, animationDelay);
                } else {
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }, this.animationDelay);
    }

    /**
     * Changes the tick length, the disc radii derived from it and outerBounds, all from the next
     * frame on.
     */
    public final void setStrokeHeight(float height) {
        this.strokeHeight = height;
        this.invalidate();
    }

    /**
     * Only the track paint and the single-mode progress paint change; the dual-mode paints keep
     * the width the constructor gave them.
     */
    public final void setStrokeWidth(float width) {
        Paint track = this.trackPaint;
        if (track != null) {
            track.setStrokeWidth(width);
        }
        Paint progressLine = this.progressPaint;
        if (progressLine != null) {
            progressLine.setStrokeWidth(width);
        }
        this.invalidate();
    }

    /**
     * Only the center, bottom and unit paints take the typeface; the dual-mode labels and the
     * popup keep their own.
     */
    public final void setTypeFace(Typeface typeface) {
        Intrinsics.checkNotNullParameter(typeface, "typeFace");
        TextPaint centerTextLabel = this.centerTextPaint;
        if (centerTextLabel != null) {
            centerTextLabel.setTypeface(typeface);
        }
        TextPaint bottomLabel = this.bottomPaint;
        if (bottomLabel != null) {
            bottomLabel.setTypeface(typeface);
        }
        TextPaint unitLabel = this.unitPaint;
        if (unitLabel != null) {
            unitLabel.setTypeface(typeface);
        }
        this.invalidate();
    }


    public final void setUnitText(String str) {
        unitText = str == null ? "" : str;
        this.invalidate();
    }

    public final void setUnitTextColor(int color) {
        this.unitTextColor = color;
        Paint unitLabel = this.unitPaint;
        if (unitLabel != null) {
            unitLabel.setColor(color);
        }
        this.invalidate();
    }

    /**
     * The size lives only in unitPaint; the field-free setter has nothing for setEnabled to
     * restore.
     */
    public final void setUnitTextSize(float size) {
        Paint unitLabel = this.unitPaint;
        if (unitLabel != null) {
            unitLabel.setTextSize(size);
        }
        this.invalidate();
    }

    /**
     * Field initializers and initializer blocks run in source order, so this declaration has to
     * stay above the block below, which reads it for three paints.
     */
    public int progressColor=Color.GREEN;

    {
        new LinkedHashMap<Integer,View>();
        // Runs after the field initializers above and before the constructor body, so every Paint
        // exists when the constructor applies the styled attributes. Paint(1) sets the anti-alias
        // flag.
        int defaultShadow = DEFAULT_SHADOW_COLOR;
        this.shadowColor = defaultShadow;
        this.trackColor = Color.BLACK;
        // Line paints use STROKE with width 10 until the constructor applies the stroke-width
        // attribute.
        this.trackPaint = new Paint(1);
        Paint trackPaint1 = this.trackPaint;
        if (trackPaint1 != null) {
            trackPaint1.setColor(this.trackColor);
        }
        Paint trackPaint2 = this.trackPaint;
        if (trackPaint2 != null) {

            trackPaint2.setStyle(Paint.Style.STROKE);
        }
        Paint trackPaint3 = this.trackPaint;
        if (trackPaint3 != null) {

            trackPaint3.setStrokeWidth(10.0f);
        }

        this.progressPaint = new Paint(1);
        Paint progressPaint1 = this.progressPaint;
        if (progressPaint1 != null) {

            progressPaint1.setColor(this.progressColor);
        }
        Paint progressPaint2 = this.progressPaint;
        if (progressPaint2 != null) {
            progressPaint2.setStyle(Paint.Style.STROKE);
        }
        Paint progressPaint3 = this.progressPaint;
        if (progressPaint3 != null) {
            progressPaint3.setStrokeWidth(10.0f);
        }

        this.secondaryPaint = new Paint(1);
        Paint secondaryPaint1 = this.secondaryPaint;
        if (secondaryPaint1 != null) {
            // secondaryPaint and coolPaint start with progressColor; the constructor then gives
            // them secondaryStrokeColor and tertiaryStrokeColor.
            secondaryPaint1.setColor(this.progressColor);
        }
        Paint secondaryPaint2 = this.secondaryPaint;
        if (secondaryPaint2 != null) {
            secondaryPaint2.setStyle(Paint.Style.STROKE);
        }
        Paint secondaryPaint3 = this.secondaryPaint;
        if (secondaryPaint3 != null) {
            secondaryPaint3.setStrokeWidth(10.0f);
        }

        this.coolPaint = new Paint(1);
        Paint coolPaint1 = this.coolPaint;
        if (coolPaint1 != null) {
            coolPaint1.setColor(this.progressColor);
        }
        Paint coolPaint2 = this.coolPaint;
        if (coolPaint2 != null) {
            coolPaint2.setStyle(Paint.Style.STROKE);
        }
        Paint coolPaint3 = this.coolPaint;
        if (coolPaint3 != null) {
            coolPaint3.setStrokeWidth(10.0f);
        }

        this.finishedPaint = new Paint(1);
        Paint finishedPaint1 = this.finishedPaint;
        if (finishedPaint1 != null) {
            finishedPaint1.setColor(this.finishedStrokeColor);
        }
        Paint finishedPaint2 = this.finishedPaint;
        if (finishedPaint2 != null) {

            finishedPaint2.setStyle(Paint.Style.STROKE);
        }
        Paint finishedPaint3 = this.finishedPaint;
        if (finishedPaint3 != null) {

            finishedPaint3.setStrokeWidth(10.0f);
        }

        // Disc paints get no color here, because onDraw sets a gradient shader on each of them
        // before every draw.
        this.outerCirclePaint = new Paint(1);
        Paint outerCirclePaint1 = this.outerCirclePaint;
        if (outerCirclePaint1 != null) {

            outerCirclePaint1.setStyle(Paint.Style.FILL_AND_STROKE);
        }

        this.innerCirclePaint = new Paint(1);
        Paint innerCirclePaint1 = this.innerCirclePaint;
        if (innerCirclePaint1 != null) {

            innerCirclePaint1.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        Paint innerCirclePaint2 = this.innerCirclePaint;
        if (innerCirclePaint2 != null) {

            innerCirclePaint2.setStrokeWidth(DEFAULT_INNER_CIRCLE_STROKE_WIDTH);
        }

        this.backgroundPaint = new Paint(1);
        Paint backgroundPaint1 = this.backgroundPaint;
        if (backgroundPaint1 != null) {

            backgroundPaint1.setStyle(Paint.Style.FILL_AND_STROKE);
        }

        this.centerTextPaint = new TextPaint();
        TextPaint centerTextPaint1 = this.centerTextPaint;
        if (centerTextPaint1 != null) {
            centerTextPaint1.setColor(this.centerTextColor);
        }
        TextPaint centerTextPaint2 = this.centerTextPaint;
        if (centerTextPaint2 != null) {
            centerTextPaint2.setTextSize(DEFAULT_CENTER_TEXT_SIZE);
        }
        TextPaint centerTextPaint3 = this.centerTextPaint;
        if (centerTextPaint3 != null) {

            centerTextPaint3.setAntiAlias(true);
        }

        this.leftLabelPaint = new TextPaint();
        TextPaint leftLabelPaint1 = this.leftLabelPaint;
        if (leftLabelPaint1 != null) {

            leftLabelPaint1.setColor(this.accentTextColor);
        }
        TextPaint leftLabelPaint2 = this.leftLabelPaint;
        if (leftLabelPaint2 != null) {

            // The dual-mode label and value sizes come from dimension resources through
            // OutlinedHelpers, cut to whole pixels by the int cast.
            leftLabelPaint2.setTextSize((float) ((int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.textSize_18sp)));
        }
        TextPaint leftLabelPaint3 = this.leftLabelPaint;
        if (leftLabelPaint3 != null) {

            leftLabelPaint3.setAntiAlias(true);
        }

        this.valuePaint = new TextPaint();
        TextPaint valuePaint1 = this.valuePaint;
        if (valuePaint1 != null) {

            valuePaint1.setColor(this.primaryTextColor);
        }
        TextPaint valuePaint2 = this.valuePaint;
        if (valuePaint2 != null) {

            valuePaint2.setTextSize((float) ((int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.textSize_30sp)));
        }
        TextPaint valuePaint3 = this.valuePaint;
        if (valuePaint3 != null) {

            valuePaint3.setAntiAlias(true);
        }

        this.coolLabelPaint = new TextPaint();
        TextPaint coolLabelPaint1 = this.coolLabelPaint;
        if (coolLabelPaint1 != null) {

            coolLabelPaint1.setColor(this.accentTextColor);
        }
        TextPaint coolLabelPaint2 = this.coolLabelPaint;
        if (coolLabelPaint2 != null) {

            coolLabelPaint2.setTextSize((float) ((int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.textSize_18sp)));
        }
        TextPaint coolLabelPaint3 = this.coolLabelPaint;
        if (coolLabelPaint3 != null) {

            coolLabelPaint3.setAntiAlias(true);
        }

        this.rightLabelPaint = new TextPaint();
        TextPaint rightLabelPaint1 = this.rightLabelPaint;
        if (rightLabelPaint1 != null) {

            rightLabelPaint1.setColor(this.accentTextColor);
        }
        TextPaint rightLabelPaint2 = this.rightLabelPaint;
        if (rightLabelPaint2 != null) {

            rightLabelPaint2.setTextSize((float) ((int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.textSize_18sp)));
        }
        TextPaint rightLabelPaint3 = this.rightLabelPaint;
        if (rightLabelPaint3 != null) {
            rightLabelPaint3.setAntiAlias(true);
        }

        this.heatValuePaint = new TextPaint();
        TextPaint heatValuePaint1 = this.heatValuePaint;
        if (heatValuePaint1 != null) {
            heatValuePaint1.setColor(this.alertTextColor);
        }
        TextPaint heatValuePaint2 = this.heatValuePaint;
        if (heatValuePaint2 != null) {
            heatValuePaint2.setTextSize((float) ((int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.textSize_30sp)));
        }
        TextPaint heatValuePaint3 = this.heatValuePaint;
        if (heatValuePaint3 != null) {

            heatValuePaint3.setAntiAlias(true);
        }

        this.heatLabelPaint = new TextPaint();
        TextPaint heatLabelPaint1 = this.heatLabelPaint;
        if (heatLabelPaint1 != null) {

            heatLabelPaint1.setColor(this.secondaryAlertColor);
        }
        TextPaint heatLabelPaint2 = this.heatLabelPaint;
        if (heatLabelPaint2 != null) {

            heatLabelPaint2.setTextSize((float) ((int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.textSize_18sp)));
        }
        TextPaint heatLabelPaint3 = this.heatLabelPaint;
        if (heatLabelPaint3 != null) {

            heatLabelPaint3.setAntiAlias(true);
        }
        this.unitPaint = new TextPaint();
        TextPaint unitPaint1 = this.unitPaint;
        if (unitPaint1 != null) {

            unitPaint1.setColor(this.unitTextColor);
        }
        TextPaint unitPaint2 = this.unitPaint;
        if (unitPaint2 != null) {
            unitPaint2.setTextSize(DEFAULT_UNIT_TEXT_SIZE);
        }
        TextPaint unitPaint3 = this.unitPaint;
        if (unitPaint3 != null) {
            unitPaint3.setAntiAlias(true);
        }

        this.bottomPaint = new TextPaint();
        TextPaint bottomPaint1 = this.bottomPaint;
        if (bottomPaint1 != null) {

            bottomPaint1.setColor(this.bottomTextColor);
        }
        TextPaint bottomPaint2 = this.bottomPaint;
        if (bottomPaint2 != null) {

            bottomPaint2.setTextSize(DEFAULT_LABEL_TEXT_SIZE);
        }
        TextPaint bottomPaint3 = this.bottomPaint;
        if (bottomPaint3 != null) {

            bottomPaint3.setAntiAlias(true);
        }

        this.dragPopUpPaint = new TextPaint();
        TextPaint dragPopUpPaint1 = this.dragPopUpPaint;

        if (dragPopUpPaint1 != null) {

            dragPopUpPaint1.setColor(this.dragPopUpTextColor);
        }
        TextPaint dragPopUpPaint2 = this.dragPopUpPaint;
        if (dragPopUpPaint2 != null) {

            dragPopUpPaint2.setTextSize(DEFAULT_LABEL_TEXT_SIZE);
        }
        TextPaint dragPopUpPaint3 = this.dragPopUpPaint;
        if (dragPopUpPaint3 != null) {

            dragPopUpPaint3.setAntiAlias(true);
        }

// The popup is on by default; the constructor's boolean attribute can turn it off.
this.showDragPopUp = true;

    }
 
    /**
     * Both arguments must be non-null, so the view is built from an attribute set such as a layout
     * provides. Each attribute falls back to the value the initializer already set.
     */
    public SCMArcView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");

        // Attributes are read by index into StyleableAttrs.SCMArcView. Each index here has to
        // match that array's order, or the value lands in the wrong field.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.SCMArcView);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr\u2026, R.styleable.SCMArcView)");
        // Progress from the attribute is neither clamped nor reported here. It shows on the first
        // draw, and onProgressChanged fires then if the value is not 0.
        this.maxProgress = obtainStyledAttributes.getInt(16, 100);
        this.progress = obtainStyledAttributes.getInt(17, 0);
        // One stroke width goes to all four tick paints, while finishedPaint keeps 10.
        float strokeWidth = obtainStyledAttributes.getDimension(19, 10.0f);
        Paint vtrackPaint = this.trackPaint;
        if (vtrackPaint != null) {

vtrackPaint.setStrokeWidth(strokeWidth);
        }
        Paint vprogressPaint = this.progressPaint;
        if (vprogressPaint != null) {

            vprogressPaint.setStrokeWidth(strokeWidth);
        }
        Paint vsecondaryPaint = this.secondaryPaint;
        if (vsecondaryPaint != null) {
            vsecondaryPaint.setStrokeWidth(strokeWidth);
        }
        Paint vcoolPaint = this.coolPaint;
        if (vcoolPaint != null) {

            vcoolPaint.setStrokeWidth(strokeWidth);
        }
        this.strokeHeight = obtainStyledAttributes.getDimension(18, 40.0f);
        String centerText = obtainStyledAttributes.getString(5);
        // Strings replace the defaults only when the attribute is present and non-empty, so the
        // text fields never become null here.
        if (!(centerText == null || centerText.length() == 0)) {
            this.centerText = obtainStyledAttributes.getString(5);
        }
        TextPaint vcenterTextPaint = this.centerTextPaint;
        if (vcenterTextPaint != null) {
            vcenterTextPaint.setTextSize(obtainStyledAttributes.getDimension(7, DEFAULT_CENTER_TEXT_SIZE));
        }
        String unitText = obtainStyledAttributes.getString(20);
        if (!(unitText == null || unitText.length() == 0)) {
            this.unitText = obtainStyledAttributes.getString(20);
        }
        TextPaint vunitPaint = this.unitPaint;
        if (vunitPaint != null) {
            vunitPaint.setTextSize(obtainStyledAttributes.getDimension(22, DEFAULT_UNIT_TEXT_SIZE));
        }
        TextPaint vbottomPaint = this.bottomPaint;
        if (vbottomPaint != null) {
            vbottomPaint.setTextSize(obtainStyledAttributes.getDimension(4, DEFAULT_LABEL_TEXT_SIZE));
        }
        TextPaint vdragPopUpPaint = this.dragPopUpPaint;
        if (vdragPopUpPaint != null) {
            vdragPopUpPaint.setTextSize(obtainStyledAttributes.getDimension(12, DEFAULT_LABEL_TEXT_SIZE));
        }
        String bottomCenterText = obtainStyledAttributes.getString(0);
        if (!(bottomCenterText == null || bottomCenterText.length() == 0)) {
            this.bottomCenterText = obtainStyledAttributes.getString(0);
        }
        String bottomLeftText = obtainStyledAttributes.getString(1);
        if (!(bottomLeftText == null || bottomLeftText.length() == 0)) {
            this.bottomLeftText = obtainStyledAttributes.getString(1);
        }
        String bottomRightText = obtainStyledAttributes.getString(2);
        if (!(bottomRightText == null || bottomRightText.length() == 0)) {
            this.bottomRightText = obtainStyledAttributes.getString(2);
        }
        // Colors fall back to the current field values, which keeps the defaults when the layout
        // sets none.
        this.shadowColor = obtainStyledAttributes.getColor(8, this.shadowColor);

        this.progressColor = obtainStyledAttributes.getColor(14, this.progressColor);
        Paint vprogressPaint1 = this.progressPaint;
        if (vprogressPaint1 != null) {
            vprogressPaint1.setColor(this.progressColor);
        }
        // secondaryPaint and coolPaint take the fixed color fields, not any attribute.
        Paint vsecondaryPaint1 = this.secondaryPaint;
        if (vsecondaryPaint1 != null) {
            vsecondaryPaint1.setColor(this.secondaryStrokeColor);
        }
        Paint vcoolPaint1 = this.coolPaint;
        if (vcoolPaint1 != null) {
            vcoolPaint1.setColor(this.tertiaryStrokeColor);
        }
        this.trackColor = obtainStyledAttributes.getColor(9, this.trackColor);
        Paint vtrackPaint1 = this.trackPaint;
        if (vtrackPaint1 != null) {
            vtrackPaint1.setColor(this.trackColor);
        }
        this.finishedStrokeColor = obtainStyledAttributes.getColor(15, this.finishedStrokeColor);
        Paint vfinishedPaint = this.finishedPaint;
        if (vfinishedPaint != null) {
            vfinishedPaint.setColor(this.finishedStrokeColor);
        }
        this.centerTextColor = obtainStyledAttributes.getColor(6, this.centerTextColor);
        TextPaint vcenterTextPaint1 = this.centerTextPaint;
        if (vcenterTextPaint1 != null) {
            vcenterTextPaint1.setColor(this.centerTextColor);
        }
        this.unitTextColor = obtainStyledAttributes.getColor(21, this.unitTextColor);
        TextPaint vunitPaint1 = this.unitPaint;
        if (vunitPaint1 != null) {
            vunitPaint1.setColor(this.unitTextColor);
        }
        this.bottomTextColor = obtainStyledAttributes.getColor(3, this.bottomTextColor);
        TextPaint vbottomPaint1 = this.bottomPaint;
        if (vbottomPaint1 != null) {
            vbottomPaint1.setColor(this.bottomTextColor);
        }
        // disabledColor is only stored here; setEnabled(false) applies it.
        this.disabledColor = obtainStyledAttributes.getColor(10, this.disabledColor);
        this.dragPopUpTextColor = obtainStyledAttributes.getColor(11, this.dragPopUpTextColor);
        TextPaint vdragPopUpPaint1 = this.dragPopUpPaint;
        if (vdragPopUpPaint1 != null) {
            vdragPopUpPaint1.setColor(this.dragPopUpTextColor);
        }
        // Read last, after every paint is set up, so a layout can turn the drag popup off.
        this.showDragPopUp = obtainStyledAttributes.getBoolean(13, true);
    }
}
