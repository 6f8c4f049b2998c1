package collection;

import java.util.LinkedHashMap;

/**
 * A map in insertion order whose key set is a MapKeySet.
 */
public class ArrayMap<K, V> extends LinkedHashMap<K, V> {
    @Override
    public MapKeySet<K> keySet() {
        return new MapKeySet<>(super.keySet());
    }
}
