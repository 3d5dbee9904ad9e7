/*
 * Keeps two insertion-ordered maps in step, so a pair can be looked up from either side.
 */
package common;

import java.util.LinkedHashMap;

/**
 * A two-way map (the smart form's billing field id <-> address field id pairs): put(k, v) records
 * the pair in both directions.
 */
public final class BiMap<K, V> {
    public final LinkedHashMap<K, V> keyToValueMap = new LinkedHashMap<>();
    public final LinkedHashMap<V, K> valueToKeyMap = new LinkedHashMap<>();

    public void put(K key, V value) {
        keyToValueMap.put(key, value);
        // If the value is already paired with another key, valueToKeyMap now points it at the new
        // key, while the older key still maps to it in keyToValueMap.
        valueToKeyMap.put(value, key);
    }
}
