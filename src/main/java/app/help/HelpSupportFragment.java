package app.help;

import androidx.fragment.app.Fragment;

/**
 * The "Help & Support" screen CommonActivity shows for module HELP_SUPPORT. Nothing in the app
 * opens that module and the screen's content exists nowhere, so it holds only what CommonActivity
 * uses: a fragment it can create and hand arguments to.
 */
public final class HelpSupportFragment extends Fragment {
}
