/*
 * Offers a reversed view over the given list, holding the list itself rather than a copy, for use
 * in for-each loops.
 */
package com.selrito.commons.util;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/** Walks a list from its last element to its first. */
public class ReverseIterable<T> implements Iterable<T> {

    private final List<T> list;

    private ReverseIterable(List<T> list) {
        this.list = list;
    }

    public static <T> ReverseIterable<T> of(List<T> list) {
        return new ReverseIterable<T>(list);
    }

    @Override
    public Iterator<T> iterator() {
        // Each call starts a fresh cursor after the list's current last element, so [a, b, c]
        // yields c, b, a, and an empty list yields nothing.
        final ListIterator<T> listIterator = list.listIterator(list.size());
        return new Iterator<T>() {
            @Override
            public boolean hasNext() {
                return listIterator.hasPrevious();
            }

            @Override
            public T next() {
                return listIterator.previous();
            }
        };
    }
}
