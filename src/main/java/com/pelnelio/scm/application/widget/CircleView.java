/*
 * Draws a filled, anti-aliased circle centred in the view, coloured from the app theme until
 * setColor replaces the colour. onMeasure sets the radius to half the larger size it reads and
 * requests that size in both directions. The radius lives in a Kotlin notNull delegate, so reading
 * it before the first measure throws IllegalStateException. delegatedProperties[0] is the property
 * reference the delegate receives.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashMap;

import app.util.AppTheme;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class CircleView extends View {

    public Paint bgPaint;
    public final ReadWriteProperty<Object, Float> radiusDelegate = Delegates.INSTANCE.notNull();

    public static final KProperty<Object>[] delegatedProperties;

    public CircleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        new LinkedHashMap();
        this.bgPaint = new Paint();
        this.bgPaint.setStyle(Paint.Style.FILL);
        this.bgPaint.setAntiAlias(true);
        this.bgPaint.setColor(Color.parseColor(AppTheme.instance.getThemeColorHex()));
    }

    private float getRadius() {
        return (Float) this.radiusDelegate.getValue(this, delegatedProperties[0]);
    }

    private void setRadius(float radius) {
        this.radiusDelegate.setValue(this, delegatedProperties[0], radius);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas != null) {
            float width = ((float) this.getWidth()) / 2.0f;
            float height = ((float) this.getHeight()) / 2.0f;
            float radius = this.getRadius();
            Paint bgPaint2 = this.bgPaint;
            canvas.drawCircle(width, height, radius, bgPaint2);
        }
    }

    @Override
    public void onMeasure(int w, int h) {
        int width = MeasureSpec.getSize(w);
        int height = MeasureSpec.getSize(w);
        // Sizes of 200 and 300 give 300, so the radius is 150.
        int largest = Math.max(width, height);
        this.setRadius((float) largest / 2.0f);
        int size = MeasureSpec.makeMeasureSpec(largest, 1073741824);
        // The same spec goes to both dimensions, so width and height are requested equal.
        super.onMeasure(size, size);
    }

    public final void setColor(int color) {
        Paint paint = this.bgPaint;
        // invalidate schedules onDraw so the new colour shows.
        paint.setColor(color);
        this.invalidate();
    }

    static {
        // Built once per class; getRadius and setRadius pass element 0 so the delegate knows which
        // property it serves.
        KProperty[] props = new KProperty[]{
                Reflection.mutableProperty1(
                        new MutablePropertyReference1Impl(CircleView.class, "radius", "getRadius()F", 0))};
        delegatedProperties = props;
    }
}
