/*
 * Click handler for the new-message screen. The `kind` value chosen at construction picks the
 * action. Kind 0 hides the keyboard and opens an address chooser as a child fragment, passing the
 * fragment's address list. Any other kind lazily wires the attachment RecyclerView to a shared
 * adapter, then opens the attachment picker.
 */
package app.messages;

import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import address.ReportOutageAddress;
import valsanix.AttachmentAdapter;
import app.util.UiUtilsKt;
import app.messages.AttachmentListener;
import com.pelnelio.ugi.R;
import outage.ui.ChooseAddressFragment;

import java.util.ArrayList;

public final class AttachmentClickListener implements View.OnClickListener {
    public final int kind;
    public final NewMessageFragment fragment;

    @Override
    public final void onClick(View view) {
        // Only 0 is matched; every other `kind` value falls through to the attachment branch
        // below.
        switch (this.kind) {
            case 0: {
                NewMessageFragment fragment = this.fragment;
                CoordinatorLayout layout = (CoordinatorLayout) fragment.getCachedView(R.id.container);
                if (layout != null) {
                    // The returned context is discarded; hiding the keyboard needs only the
                    // layout.
                    view.getContext();
                    UiUtilsKt.hideKeyboard(layout);
                }
                ArrayList<ReportOutageAddress> addressList = fragment.addressList;
                Bundle bundle = new Bundle();
                // The address list goes into the Bundle as a Serializable under ADDRESS_LIST_KEY,
                // so ChooseAddressFragment reads it from its arguments.
                bundle.putSerializable("ADDRESS_LIST_KEY", addressList);
                ChooseAddressFragment chooseAddressFragment = new ChooseAddressFragment();
                chooseAddressFragment.setArguments(bundle);
                // 1002 is the request code the child fragment is opened with; results for it come
                // back under that code.
                fragment.openChildFragment(1002, chooseAddressFragment);
                return;
            }
        }
        NewMessageFragment fragment = this.fragment;
        // The attachment list is set up on first use
        if (fragment.attachmentAdapter == null) {
            RecyclerView recyclerView = (RecyclerView) fragment.getCachedView(R.id.rcvAttachments);
            if (recyclerView != null) {
                // The view is looked up again for its context. Both lookups go through the same
                // cached-view call, so they return the same RecyclerView.
                recyclerView.setLayoutManager(new LinearLayoutManager(((RecyclerView) fragment.getCachedView(R.id.rcvAttachments)).getContext()));
            }
            // The adapter is built over the fragment's own `attachments` list and stored on the
            // fragment, so later clicks skip this block and reuse it.
            fragment.attachmentAdapter = new AttachmentAdapter(fragment.attachments, (AttachmentListener) fragment.attachmentListener$delegate.getValue(), false, 4);
            RecyclerView attachmentsView = (RecyclerView) fragment.getCachedView(R.id.rcvAttachments);
            if (attachmentsView != null) {
                attachmentsView.setAdapter(fragment.attachmentAdapter);
            }
        }
        // Runs on every non-zero click, whether or not the adapter was just created.
        fragment.showAttachmentPicker(fragment, 0);
    }

    public AttachmentClickListener(NewMessageFragment newMessageFragment, int kind) {
        this.kind = kind;
        this.fragment = newMessageFragment;
    }
}
