/*
 * Pairs a field name with a map of properties keyed by class. Equality and hash code use both the
 * name and the map, so two descriptors with the same name but different properties are different.
 * of() makes a descriptor with no properties.
 */
package encoding;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {

    public final String name;
    public final Map<Class<?>, Object> properties;

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    public static FieldDescriptor of(String name) {
        // Collections.emptyMap() is one shared immutable map, so a descriptor made here cannot
        // take properties later.
        return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FieldDescriptor)) return false;
        FieldDescriptor that = (FieldDescriptor) o;
        // A null name throws NullPointerException here and in hashCode.
        return name.equals(that.name)
                && properties.equals(that.properties);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + properties.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Only the map's values are printed, not its class keys.
        return "FieldDescriptor{"
                + "name=" + name + ", properties=" + properties.values() +
                '}';
    }
}
