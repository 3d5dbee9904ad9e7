// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served on Maven Central): only the members the app calls; keeps and draws the data it is given.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/** A value with optional icon and attached data. */
public abstract class BaseEntry {
    private float y = 0f;
    private Object mData = null;
    private Drawable mIcon = null;

    public BaseEntry() {
    }

    public BaseEntry(float y) {
        this.y = y;
    }

    public BaseEntry(float y, Object data) {
        this.y = y;
        this.mData = data;
    }

    public BaseEntry(float y, Drawable icon) {
        this.y = y;
        this.mIcon = icon;
    }

    public BaseEntry(float y, Drawable icon, Object data) {
        this.y = y;
        this.mIcon = icon;
        this.mData = data;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public void setIcon(Drawable icon) {
        mIcon = icon;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        mData = data;
    }
}
