/*
 * Puts key to value into the map and returns next unchanged. Because arguments run first, nested
 * calls put their pairs innermost first. For example, addPair(1, m, 2, 3) puts 2 to 3 and returns
 * 1.
 */
package pairs;

import common.BiMap;

/**
 * One step of a chain of BiMap puts written as nested calls: records key -> value in pairs and
 * returns next, the key of the enclosing put.
 */
public final class PairMapper {
    private PairMapper() {
    }

    public static Integer addPair(Integer next, BiMap<Integer, Integer> pairs, Integer key, Integer value) {
        pairs.put(key, value);
        return next;
    }
}
