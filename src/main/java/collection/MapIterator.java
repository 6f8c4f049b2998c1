/*
 * Forwards to the wrapped key iterator; it does not override remove, so Iterator's default remove
 * throws UnsupportedOperationException.
 */
package collection;

import java.util.Iterator;

public final class MapIterator<K> implements Iterator<K> {
    private final Iterator<K> keys;

    MapIterator(Iterator<K> keys) {
        this.keys = keys;
    }

    @Override
    public boolean hasNext() {
        return keys.hasNext();
    }

    @Override
    public K next() {
        return keys.next();
    }
}
