/*
 * An event listener whose onEvent ignores every event; BaseActivity registers it under 3 while
 * resumed.
 */
package app.filepicker;

import events.Event;
import events.EventListener;

public final class DefaultEventListener extends EventListener {

    @Override
    public void onEvent(Event event) {
    }
}
