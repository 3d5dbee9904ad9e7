/*
 * A ChangeListener whose onChanged does nothing, for callers that need a listener but no reaction.
 */
package callbacks;

import app.profile.ChangeListener;

/** Done on a result screen that has nothing more to do: the screen just closes. */
public final class DefaultFailureCallback implements ChangeListener {
    @Override
    public void onChanged() {
    }
}
