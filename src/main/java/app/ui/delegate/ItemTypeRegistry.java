/*
 * Maps view type numbers to delegates in two parallel arrays sorted by key, so a lookup is a
 * binary search over the first size entries.
 */
package app.ui.delegate;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The view types of a delegating list adapter (MessageThreadAdapter in mode 0): each view type
 * number has one AdapterDelegate, kept in key order in {@link #delegates}.
 */
public class ItemTypeRegistry<T> {
    public static final List<Object> EMPTY_PAYLOADS = Collections.emptyList();

    public final Delegates delegates = new Delegates();

    /** Sets the delegate of view type {@code viewType}, replacing an earlier one. */
    public ItemTypeRegistry<T> register(int viewType, AdapterDelegate<T> delegate) {
        delegates.put(viewType, delegate);
        return this;
    }

    public ItemTypeRegistry<T> addDelegate(int viewType, AdapterDelegate<T> delegate) {
        return register(viewType, delegate);
    }

    /** View type -> delegate, as parallel sorted arrays: keys[i] is the type of values[i], i < size. */
    public static final class Delegates {
        public int size;
        public int[] keys = new int[4];
        public Object[] values = new Object[4];

        public Object get(int key, Object fallback) {
            // A miss returns fallback: with keys {1, 3}, get(5, d) gives d.
            int i = Arrays.binarySearch(keys, 0, size, key);
            return i >= 0 ? values[i] : fallback;
        }

        void put(int key, Object value) {
            int i = Arrays.binarySearch(keys, 0, size, key);
            if (i >= 0) {
                values[i] = value;
                return;
            }
            // ~i turns the negative search result into the insertion point: keys {1, 3} and key 2
            // give -2, so i becomes 1.
            i = ~i;
            // Full arrays double in length, 4 to 8, before anything shifts.
            if (size == keys.length) {
                keys = Arrays.copyOf(keys, size * 2);
                values = Arrays.copyOf(values, size * 2);
            }
            // Entries from i on move one slot right, opening position i and keeping the keys
            // sorted.
            System.arraycopy(keys, i, keys, i + 1, size - i);
            System.arraycopy(values, i, values, i + 1, size - i);
            keys[i] = key;
            values[i] = value;
            size++;
        }
    }
}
