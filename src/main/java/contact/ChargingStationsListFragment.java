package contact;

import androidx.fragment.app.Fragment;

/**
 * The FAQ detail screen CommonActivity shows for module FAQ_DETAIL (tag "FaqDetailFragment"),
 * under the name CommonActivity imports. Nothing in the app opens that module and the screen's
 * content exists nowhere, so it holds only what CommonActivity uses: a fragment it can create and
 * hand arguments to.
 */
public final class ChargingStationsListFragment extends Fragment {
}
