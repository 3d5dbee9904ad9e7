/*
 * Runs one of several screen and data tasks chosen by kind, with every branch inside a try that
 * rethrows any Throwable unchanged through sneakyThrow, so checked exceptions such as IOException
 * leave run undeclared. Kind 0 sends SQL with no arguments to a Room query callback. Kinds 2 and 4
 * build help-module lists sized to the RecyclerView's inner width, and kind 3 enables the download
 * screen's next button for chosen response codes. Kind 5 filters saved track requests by
 * transaction id and hands the result to the activity's UI thread, and the default branch shows a
 * prepared list on the request list screen.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.module.services.model.TrackRequestResponse;
import com.pelnelio.ugi.R;

import app.contact.FaqFragment;
import app.contact.FaqModuleClickListener;
import bindings.LoginGuestBinding;
import app.download.GreenButtonDownloadFragment;
import app.help.HelpModuleAdapter;
import app.help.LoginGuestFragment;
import app.help.GuestModuleClickListener;
import modules.ModuleEntry;
import state.MutableValue;
import app.service.request.SavedRequest;
import scheduling.DeferredRunnable;
import app.service.TrackRequestFragment;
import app.service.TrackRequestListFragment;
import kotlin.text.StringsKt;
import app.util.NavigationMenuHelper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public SwitchRunnable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        try {
            switch (this.kind) {
                case 0: {
                    final QueryHolder holder = (QueryHolder) this.first;
                    final String sql = (String) this.second;
                    // The query has no bound arguments, so an empty list is passed.
                    holder.delegate.onQuery(sql, Collections.emptyList());
                    return;
                }
                case 2: {
                    final FaqFragment faqFragment = (FaqFragment) this.first;
                    final ArrayList list = (ArrayList) this.second;
                    // The adapter gets the width inside the padding: for example, a width of 1080
                    // with 32 start and 32 end padding passes 1016. The width is 0 until the view
                    // has been laid out.
                    final int n2 = ((RecyclerView) faqFragment.findCachedView(R.id.rcvFaqList)).getWidth() - (((RecyclerView) faqFragment.findCachedView(R.id.rcvFaqList)).getPaddingStart() + ((RecyclerView) faqFragment.findCachedView(R.id.rcvFaqList)).getPaddingEnd());
                    final Context requireContext2 = faqFragment.requireContext();
                    final HelpModuleAdapter adapter = new HelpModuleAdapter(requireContext2, list, n2);
                    ((RecyclerView) faqFragment.findCachedView(R.id.rcvFaqList)).setAdapter(adapter);
                    // The listener is attached after setAdapter and uses the same list, so a
                    // clicked position maps to the same entry the adapter shows.
                    adapter.listener = new FaqModuleClickListener(list, faqFragment);
                    final RecyclerView rcvFaqList = (RecyclerView) faqFragment.findCachedView(R.id.rcvFaqList);
                    if (rcvFaqList != null) {
                        final RecyclerView.Adapter adapter3 = rcvFaqList.getAdapter();
                        // notifyDataSetChanged makes the list rebind now that the listener is
                        // attached.
                        if (adapter3 != null) {
                            adapter3.notifyDataSetChanged();
                        }
                    }
                    return;
                }
                case 3: {
                    // value must already hold an HttpURLConnection. getResponseCode connects if
                    // needed and can throw IOException, which leaves run unchecked.
                    final MutableValue urlConnection = (MutableValue) this.first;
                    final GreenButtonDownloadFragment downloadFragment = (GreenButtonDownloadFragment) this.second;
                    // Enables "next" for any 4xx response or a 200 response
                    if (((HttpURLConnection) urlConnection.value).getResponseCode() >= 400 & ((HttpURLConnection) urlConnection.value).getResponseCode() <= 499 | ((HttpURLConnection) urlConnection.value).getResponseCode() == 200) {
                        final SCMButton scmButton = (SCMButton) downloadFragment.findCachedView(R.id.btnNext);
                        if (scmButton != null) {
                            scmButton.setEnabled(true);
                        }
                    }
                    return;
                }
                case 4: {
                    final LoginGuestBinding loginGuestBinding = (LoginGuestBinding) this.first;
                    final LoginGuestFragment loginGuestFragment = (LoginGuestFragment) this.second;
                    // Same inner-width calculation as the FAQ branch, taken from the binding's
                    // RecyclerView.
                    final int n = loginGuestBinding.recyclerView.getWidth() - (loginGuestBinding.recyclerView.getPaddingStart() + loginGuestBinding.recyclerView.getPaddingEnd());
                    final ArrayList<ModuleEntry> visibleMenuItems = NavigationMenuHelper.Companion.getVisibleMenuItems();
                    final Context requireContext = loginGuestFragment.requireContext();
                    final HelpModuleAdapter adapter = new HelpModuleAdapter(requireContext, visibleMenuItems, n);
                    loginGuestBinding.recyclerView.setAdapter(adapter);
                    // The adapter and the listener share one list of visible menu items, so
                    // positions stay aligned.
                    adapter.listener = new GuestModuleClickListener(visibleMenuItems, loginGuestFragment);
                    final RecyclerView.Adapter adapter2 = loginGuestBinding.recyclerView.getAdapter();
                    if (adapter2 != null) {
                        adapter2.notifyDataSetChanged();
                    }
                    return;
                }
                case 5: {
                    final CharSequence charSequence = (CharSequence) this.first;
                    final TrackRequestFragment trackRequestFragment = (TrackRequestFragment) this.second;
                    // Starts with an empty list; an empty query instead points the result at the
                    // fragment's full list, not a copy.
                    final MutableValue mutableValue = new MutableValue<>();
                    mutableValue.value = new ArrayList<>();
                    if (TextUtils.isEmpty(charSequence)) {
                        mutableValue.value = trackRequestFragment.trackRequests;
                    }
                    else {
                        // A case-insensitive substring match using default-locale toLowerCase: a
                        // transaction id "AB12" matches the query "b1".
                        for (final SavedRequest savedRequest : trackRequestFragment.trackRequests) {
                            final String transactionId = savedRequest.getTransactionId();
                            String lowerCase;
                            if (transactionId != null) {
                                lowerCase = transactionId.toLowerCase();
                            }
                            else {
                                lowerCase = null;
                            }
                            final String string = charSequence.toString();
                            String lowerCase2;
                            if (string != null) {
                                lowerCase2 = string.toLowerCase();
                            }
                            else {
                                lowerCase2 = null;
                            }
                            if (StringsKt.contains(lowerCase, lowerCase2, false)) {
                                ((List) mutableValue.value).add(savedRequest);
                            }
                        }
                    }
                    final Activity activity = trackRequestFragment.getActivity();
                    // When the fragment has no activity, the filtered list is dropped and nothing
                    // is posted.
                    if (activity != null) {
                        activity.runOnUiThread(new DeferredRunnable(mutableValue, trackRequestFragment, 5));
                    }
                    return;
                }
                // Any kind not listed above lands here and expects a MutableValue holding a List
                // plus a TrackRequestListFragment.
                default: {
                    final MutableValue filter = (MutableValue) this.first;
                    final TrackRequestListFragment trackRequestFragment2 = (TrackRequestListFragment) this.second;
                    final TrackRequestResponse trackRequestResponse = new TrackRequestResponse(0, null, null, 7);
                    // Both branches show the same response object; data is set only when the list
                    // has at least one entry, so an empty list shows the response with its data
                    // left as the constructor set it.
                    if (((List) filter.value).size() > 0) {
                        trackRequestResponse.setData((List) filter.value);
                        trackRequestFragment2.showTrackRequests(trackRequestResponse);
                    }
                    else {
                        trackRequestFragment2.showTrackRequests(trackRequestResponse);
                    }
                    return;
                }
            }
        }
        catch (Throwable thrown) {
            // The original Throwable is rethrown unchanged, neither wrapped nor logged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as IOException from getResponseCode) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed, and
        // the cast is erased at runtime, so the original checked exception is thrown as it is.
        throw (T) thrown;
    }
}
