/*
 * Wraps a one-pass Iterator so its elements can be replayed: each element read from the source is
 * recorded, and reset() makes later next() calls serve every recorded element again before reading
 * further from the source.
 */
package ch.lambdaj.util.iterator;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

public class ResettableIteratorOnIterator<T> extends ResettableIterator<T> {

    public final Iterator<T> iterator;
    public final List<T> innerIterable = new LinkedList<T>();
    public final List<T> cache = new LinkedList<T>();
    public Iterator<T> innerIterator;

    public ResettableIteratorOnIterator(Iterator<T> iterator) {
        this.iterator = iterator;
        this.innerIterator = innerIterable.iterator();
    }

    public boolean hasNext() {
        return iterator.hasNext() || innerIterator.hasNext();
    }

    public T next() {
        if (innerIterator.hasNext()) return innerIterator.next();
        if (!iterator.hasNext()) throw new NoSuchElementException();

        T element = iterator.next();
        cache.add(element);
        return element;
    }

    public void reset() {
        innerIterable.addAll(cache);
        cache.clear();
        // Must come after addAll, since changing the LinkedList invalidates the previous replay
        // iterator.
        this.innerIterator = innerIterable.iterator();
    }
}
