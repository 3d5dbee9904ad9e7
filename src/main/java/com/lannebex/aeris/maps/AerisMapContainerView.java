/*
 * Inflates a layout holding a map view, an animation view and a Google Maps MapView into this
 * frame. It then hands the animation view and the Google map view to the map view. The getters
 * return the same two instances that were looked up once in the constructor.
 */
package com.lannebex.aeris.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.android.gms.maps.MapView;
import com.pelnelio.ugi.R;

public class AerisMapContainerView extends FrameLayout {

    public AerisMapView aerisMapView;
    public AnimationView animationView;

    public AerisMapContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated views become children of this frame, and the
        // findViewById calls below can reach them.
        inflater.inflate(R.layout.view_aerismapcontainerview, this, true);
        aerisMapView = findViewById(R.ViewIds.aerisMapView);
        animationView = findViewById(R.ViewIds.animationView);
        // These setters need the inflated views, so they must come after inflate. An id missing
        // from the layout would make findViewById pass null to them.
        aerisMapView.setAnimationContainer(animationView);
        MapView mvGMap = findViewById(R.ViewIds.mvGoogleMapView);
        aerisMapView.setGoogleMapView(mvGMap);
    }

    public AerisMapView getAerisMapView() {
        return aerisMapView;
    }

    public AnimationView getAnimationView() {
        return animationView;
    }
}
