/*
 * Rebuilds a registrar's component list: every component whose a is non-null is recreated around a
 * TracedComponent, and the others are added unchanged. The returned list keeps the registrar's
 * order and count.
 */
package app.tracing;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

public class TracingRegistrar implements ComponentRegistrarProcessor {
    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar componentRegistrar) {
        List<Component<?>> arrayList = new ArrayList();
        for (Component component : componentRegistrar.getComponents()) {
            String str = component.a;
            // Only named components get a traced factory.
            if (str != null) {
                // Every constructor argument is copied from the original except the sixth, which
                // becomes a TracedComponent that keeps the original as its delegate, so the
                // original is still what creates the object.
                component = new Component(str, component.b, component.c, component.d, component.e, new TracedComponent(str, component), component.g);
            }
            arrayList.add(component);
        }
        return arrayList;
    }
}
