/*
 * Provider whose get picks its work by kind. Kind 0 has a component's factory build a value inside
 * a ScopedContainer made from the component and a listener. Any other kind creates a ComponentImpl
 * from a Context and a string.
 */
package app.component;

import android.content.Context;

import java.util.Objects;

import deps.Provider;

import persistence.ComponentImpl;

public final class LazyProvider implements Provider {
    public final int kind;
    public final Object first;
    public final Object second;

    public LazyProvider(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                PopupSelectListener listener = (PopupSelectListener) first;
                Component component = (Component) second;
                // Fails with NullPointerException on a null listener before the factory runs.
                Objects.requireNonNull(listener);
                return component.factory.create(new ScopedContainer(component, listener));
            }
            default:
                // No caching: every call builds a new instance.
                return new ComponentImpl((Context) first, (String) second);
        }
    }
}
