/*
 * Each call to create runs the delegate's f.create between Trace.beginSection and Trace.endSection
 * under the stored name. This lets a system trace show how long building that component took. The
 * container is passed through unchanged, and the created object is returned as is.
 */
package app.tracing;

import android.os.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

// Wraps a component's factory so that each creation is recorded as a trace section.
public final class TracedComponent implements ComponentFactory {
    public final Component delegate;
    public final String traceName;

    public TracedComponent(String str, Component component) {
        this.traceName = str;
        this.delegate = component;
    }

    @Override
    public final Object create(ComponentContainer container) {
        String str = this.traceName;
        Component component = this.delegate;
        try {
            Trace.beginSection(str);
            return component.f.create(container);
        } finally {
            Trace.endSection();
        }
    }
}
