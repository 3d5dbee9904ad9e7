/*
 * Handles a swipe-to-refresh gesture according to kind. Only kind 10 has steps; any other kind
 * returns without touching the indicator. For kind 10, owner must be a MessagingFragment, and the
 * steps run in order: cancel what is in flight, reload, then stop the spinner.
 */
package refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;

import app.messages.MessagingFragment;
import network.RequestSender;

/**
 * Pull-to-refresh listener, kind per screen (missing from the sources, written from its caller):
 * 10 = the message list (MessagingFragment's srlMessages; the same steps as the refresh callback in
 * app/callbacks/CompositeCallback.c()): pending requests on the shared client are cancelled, the selected
 * message type is loaded again, and the indicator is cleared.
 */
public final class RefreshHandler implements SwipeRefreshLayout.OnRefreshListener {
    public final Object owner;
    public final int kind;

    public RefreshHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onRefresh() {
        // owner is cast only inside this branch, so an owner of the wrong type throws
        // ClassCastException only for kind 10.
        if (kind == 10) {
            MessagingFragment fragment = (MessagingFragment) owner;
            GlobalAccess globalAccess = GlobalAccess.instance;
            // If either the app instance or its client is null, cancellation is skipped, but the
            // reload below still runs.
            if (globalAccess != null) {
                RequestSender apiClient = globalAccess.getApiClient();
                if (apiClient != null) apiClient.cancelAll();
            }
            // Selecting the current type again is what reloads it; when no type is selected,
            // nothing is fetched.
            if (fragment.selectedNotificationType != null) fragment.selectNotificationType(fragment.selectedNotificationType);
            SwipeRefreshLayout layout = (SwipeRefreshLayout) fragment.getCachedView(R.id.srlMessages);
            // The cached lookup can return null; in that case the indicator's state is left as it
            // was.
            if (layout != null) layout.setRefreshing(false);
        }
    }
}
