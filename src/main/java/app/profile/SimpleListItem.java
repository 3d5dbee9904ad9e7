/*
 * Mutable id-and-text pair with value-based equals, hashCode and toString.
 */
package app.profile;

import java.util.Objects;

import text.StringBuilderUtils;

public final class SimpleListItem {

    public int id;
    public String text;

    public SimpleListItem(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SimpleListItem)) {
            return false;
        }
        SimpleListItem other = (SimpleListItem) obj;
        if (this.id != other.id) {
            return false;
        }
        if (!Objects.equals(this.text, other.text)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // equals accepts a null text but this call throws on one, so text must be non-null before
        // hashing; changing id or text after storing the item in a hash-based collection changes
        // its hash.
        return ((Integer.hashCode(this.id)) * 31) + this.text.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SimpleListItem(id=");
        sb.append(this.id);
        sb.append(", text=");
        return StringBuilderUtils.finish(sb, this.text, ')');
    }
}
