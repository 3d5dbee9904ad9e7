/*
 * A single click listener serves two actions of the detail fragment, chosen by type. Type 0 hides
 * the keyboard and opens the document picker with a count based on the pending attachments. Every
 * other type finishes the hosting activity.
 */
package app.service;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.util.UiUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TrackRequestClickListener implements View.OnClickListener {
    public final int type;
    public final TrackRequestDetailFragment owner;

    public TrackRequestClickListener(TrackRequestDetailFragment trackRequestDetailFragment, int type) {
        this.type = type;
        this.owner = trackRequestDetailFragment;
    }

    public final void onClick(View view) {
        switch (type) {
            case 0:
                TrackRequestDetailFragment fragment = this.owner;
                int defaultValue = TrackRequestDetailFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                fragment.getContext();
                UiUtilsKt.hideKeyboard(view);
                // The count passed is 5 minus the number of pending attachments. For example, 2
                // pending gives 3. With 5 pending it is 0, and with more it is negative.
                fragment.showDocumentPicker(fragment, 5 - fragment.pendingAttachments.size());
                break;
            default:
                Fragment hostFragment = this.owner;
                int defaultValue1 = TrackRequestDetailFragment.DEFAULT_INT;

                Intrinsics.checkNotNullParameter(hostFragment, "this$0");
                hostFragment.requireActivity().finish();
        }
    }

}
