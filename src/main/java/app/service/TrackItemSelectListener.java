/*
 * Opens the detail activity when a row of the tracking list is tapped. The row's transaction id
 * goes in the extras under submitsavedata, and the fragment's callFor goes under the call-for key.
 */
package app.service;

import android.content.Intent;
import android.os.Bundle;

import com.pelnelio.scm.module.services.model.TrackResponseList;
import com.pelnelio.scm.module.services.view.TrackDetailViewActivity;
import requests.ui.TrackRequestAdapter;

public final class TrackItemSelectListener implements TrackRequestAdapter.TrackClickListener{
    public final TrackRequestListFragment fragment;

    public TrackItemSelectListener(TrackRequestListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestClick(TrackResponseList model) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(fragment.getActivity(), TrackDetailViewActivity.class);
        bundle.putString("submitsavedata", model.getTrasactionID());
        bundle.putInt("com.pelnelio.scm.CALL_FOR", fragment.callFor);
        intent.putExtras(bundle);
        // Uses the fragment's own startActivity, so the fragment must be attached to a host when
        // the row is tapped.
        fragment.startActivity(intent);
    }


}
