package collection;

import java.util.AbstractSet;
import java.util.Set;

/**
 * The key set of an ArrayMap; it iterates with a MapIterator.
 */
public final class MapKeySet<K> extends AbstractSet<K> {
    private final Set<K> keys;

    MapKeySet(Set<K> keys) {
        this.keys = keys;
    }

    @Override
    public MapIterator<K> iterator() {
        return new MapIterator<>(keys.iterator());
    }

    @Override
    public int size() {
        return keys.size();
    }
}
