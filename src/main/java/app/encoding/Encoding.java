/*
 * Immutable value type naming a data format. Two instances are equal exactly when their names
 * match, case included.
 */
package app.encoding;

import java.util.Objects;

/**
 * Name of the format in which data is encoded.
 */
public final class Encoding {

    public final String name;

    public Encoding(String name) {
        // Rejecting null here lets equals, hashCode and toString use name without null checks.
        Objects.requireNonNull(name, "name is null");
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Encoding)) return false;
        Encoding other = (Encoding) o;
        return this.name.equals(other.name);
    }

    @Override
    public int hashCode() {
        // Any two equal instances share a name, so they also share this hash.
        int hash = 1000003;
        hash ^= name.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "Encoding{" +
                "name=\"" + name + "\"" +
                "}";
    }

}
