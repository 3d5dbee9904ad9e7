// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served on Maven Central): only the members the app calls; keeps and draws the data it is given.
package com.github.mikephil.charting.components;

/** A text drawn in a corner of the chart. */
public class Description extends ComponentBase {
    /**
     * With no constructor, the text size stays at the inherited 10 dp, whereas the library's
     * Description sets 8 dp.
     */
    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
