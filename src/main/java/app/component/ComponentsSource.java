/*
 * Supplies the component list for a registrar; DEFAULT refers to the shared ComponentDefaults
 * instance.
 */
package app.component;

import app.dispatch.ComponentDefaults;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface ComponentsSource
{
    ComponentsSource DEFAULT = ComponentDefaults.INSTANCE;

    List<Component<?>> createComponents(ComponentRegistrar registrar);
}
