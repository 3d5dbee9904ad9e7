/*
 * Shows details of the first place in a static footprint list, together with a map.
 * Companion.newInstance$default writes the destination, list and directions flag into static
 * fields and returns an empty Bundle, so these values reach the fragment through statics and must
 * be set before the view is created. onViewCreated fills text from the first entry, shows or hides
 * the call row based on the phone number, loads the map and wires click handlers. findCachedView
 * memoizes view lookups, and onDestroyView clears them.
 */
package footprint;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.clicks.ClickDispatcher;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.place.PlaceLocation;
import app.util.UiUtilsKt;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.util.SessionManager;

public final class FootprintDetailFragment extends BaseFragment {

    /**
     * Maps view ids to views found in the current root view. Clearing it in onDestroyView keeps
     * lookups after the view is recreated from returning views of the old hierarchy.
     */
    public Map<Integer, View> viewCache;
    public FootprintDetailFragment(){
        super();
        this.viewCache = new LinkedHashMap<>();
    }


    public static final Companion companion = new Companion(null);
    /**
     * Static, so it is shared by all instances; each newInstance$default call overwrites it along
     * with footprints and directionsEnabled.
     */
    public static LatLng destination;

    public static boolean directionsEnabled;

    /**
     * onViewCreated reads index 0, so this list must hold at least one place when the view is
     * created, or get(0) throws IndexOutOfBoundsException.
     */
    public static ArrayList<PlaceLocation> footprints = new ArrayList<>();

    /** The call form FootPrintMapFragment uses: the location and list, directions off. */
    public static Bundle newInstance(LatLng latLng, ArrayList arrayList) {
        // Passing mask 4 makes newInstance$default replace the directions argument with false.
        return companion.newInstance$default(companion, latLng, arrayList, false, 4);
    }

    public static final class Companion {
        public Companion(SessionManager sessionManager) {
        }

        /**
         * Bit 4 of i marks the directions flag as defaulted. With i = 4, z becomes false whatever
         * was passed; with i = 0, z is kept. The values go only into the static fields.
         */
        public static Bundle newInstance$default(Companion companion, LatLng latLng, ArrayList arrayList, boolean z, int i) {
            if ((i & 4) != 0) {
                z = false;
            }
            Bundle bundle = new Bundle();
            FootprintDetailFragment.destination = latLng;
            FootprintDetailFragment.footprints = arrayList;
            FootprintDetailFragment.directionsEnabled = z;
            return bundle;
        }
    }

    /**
     * Zooms to latLng at level f, animating when z is true and jumping otherwise; a null map makes
     * it a no-op.
     */
    public final void moveCamera(GoogleMap googleMap, LatLng latLng, float f, boolean z) {
        if (z) {
            if (googleMap != null) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, f));
            }
        } else if (googleMap != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, f));
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.footprint_detail_fragment, viewGroup, false);
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    public void loadData() {

    }

    public void setObservers() {

    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        getArguments();
        // The phone number is read first so the call row can be shown or hidden below; a null
        // phoneNo throws NullPointerException at str.length().
        String str = footprints.get(0).phoneNo;
        SCMTextView sCMTextView = (SCMTextView) findCachedView(R.id.lblWebsite);
        if (sCMTextView != null) {
            sCMTextView.setText(getMlString(R.string.ML_WEBSITE));
        }
        SCMTextView sCMTextView2 = (SCMTextView) findCachedView(R.id.tvWebsite);
        if (sCMTextView2 != null) {
            sCMTextView2.setText(footprints.get(0).webSite);
        }
        SCMTextView sCMTextView3 = (SCMTextView) findCachedView(R.id.tvType);
        if (sCMTextView3 != null) {
            sCMTextView3.setText(footprints.get(0).locationType);
        }
        SCMTextView sCMTextView4 = (SCMTextView) findCachedView(R.id.tvName);
        if (sCMTextView4 != null) {
            sCMTextView4.setText(footprints.get(0).name);
        }
        // Title and subtitle are joined with no separator, for example "A" and "B" give "AB".
        String str2 = footprints.get(0).fpTitle + footprints.get(0).fpSubtitle;
        SCMTextView sCMTextView5 = (SCMTextView) findCachedView(R.id.tvAddress);
        if (sCMTextView5 != null) {
            sCMTextView5.setText(str2);
        }
        SCMTextView sCMTextView6 = (SCMTextView) findCachedView(R.id.tvDistance);
        if (sCMTextView6 != null) {
            // A distance of 2.5 gives "2.5 Miles"; String.format receives an empty argument array,
            // so only the concatenated text is formatted.
            String format = String.format(footprints.get(0).distance + " Miles", Arrays.copyOf(new Object[0], 0));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            sCMTextView6.setText(format);
        }
        SCMTextView sCMTextView7 = (SCMTextView) findCachedView(R.id.tvRating);
        if (sCMTextView7 != null) {
            StringBuilder sb1 = new StringBuilder();
            // StringBuilder.append(Object) writes a null rating as the text "null".
            Integer valueOf = footprints.get(0).rating;
            sb1.append(valueOf);
            sCMTextView7.setText(sb1.toString());
        }
        int len = str.length();
        // isEmpty ends up true only when the phone string has at least one character. The call row
        // is hidden for "" or the literal "null", and shown for "123".
        boolean isEmpty = true;
        if (len <= 0) {
            isEmpty = false;
        }
        if (!isEmpty || Intrinsics.areEqual(str, "null")) {
            LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.llCall);
            if (linearLayout != null) {
                UiUtilsKt.hide(linearLayout);
            }
            View _$_findCachedViewById = findCachedView(R.id.viewCall);
            if (_$_findCachedViewById != null) {
                UiUtilsKt.hide(_$_findCachedViewById);
            }
        } else {
            LinearLayout linearLayout2 = (LinearLayout) findCachedView(R.id.llCall);
            if (linearLayout2 != null) {
                UiUtilsKt.show(linearLayout2);
            }
            View _$_findCachedViewById2 = findCachedView(R.id.viewCall);
            if (_$_findCachedViewById2 != null) {
                UiUtilsKt.show(_$_findCachedViewById2);
            }
        }
        SCMTextView sCMTextView8 = (SCMTextView) findCachedView(R.id.lblCall);
        if (sCMTextView8 != null) {
            sCMTextView8.setText(getMlString(R.string.ML_CALL));
        }
        SCMTextView sCMTextView9 = (SCMTextView) findCachedView(R.id.tvCall);
        if (sCMTextView9 != null) {
            sCMTextView9.setText(footprints.get(0).phoneNo);
        }
        // When getActivity returns null, for example when the fragment is detached, the map is not
        // loaded; otherwise MapStyleCallback kind 0 styles it once it is ready.
        FragmentActivity requireActivity = getActivity();
        if (requireActivity != null) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
            maps.MapLoader.loadMap(requireActivity, childFragmentManager, R.id.map, new MapStyleCallback(this, 0));
        }

        SCMTextView sCMTextView10 = (SCMTextView) findCachedView(R.id.tvWebsite);
        if (sCMTextView10 != null) {
            sCMTextView10.setOnClickListener(new mellavex.ClickHandler(this, 11));
        }

        SCMTextView sCMTextView11 = (SCMTextView) findCachedView(R.id.tvCall);
        if (sCMTextView11 != null) {
            sCMTextView11.setOnClickListener(new app.clicks.ClickHandler(this, 8));
        }

        SCMButton sCMButton = (SCMButton) findCachedView(R.id.btnDirections);
        // This lookup is not null-checked, so the layout must contain btnDirections or this line
        // throws NullPointerException.
        sCMButton.setOnClickListener(new ClickDispatcher(this, 6));
    }


    @Override
    public ToolbarConfig getToolbarConfig() {
        String upperCase = getMlString(R.string.ML_DASHBOARD_Lbl_GreenFootprint).toUpperCase(Locale.getDefault());
        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(locale)");
        // In Kotlin's default-argument mask, 14 (2 + 4 + 8) marks the three values after the title
        // as defaulted, so the nulls and false passed here are replaced by their defaults.
        return BaseFragment.buildToolbar$default(this, upperCase, null, null, false, 14, null);
    }

    /**
     * Returns the cached view for id i, or finds it in the current root view and caches it. When
     * there is no root view or no such id, it returns null without caching, so a later call tries
     * again.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null || (view = view2.findViewById(i)) == null) {
                return null;
            }
            map.put(i, view);
        }
        return view;
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

}
