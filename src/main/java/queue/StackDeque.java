/*
 * Overrides offer, add, put and addAll so they push at the head, while the inherited poll, take
 * and peek read from the head, so the newest element leaves first. With no constructor declared,
 * the capacity is Integer.MAX_VALUE.
 */
package queue;

import java.util.Collection;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * Blocking deque whose insertion methods add at the head, so elements are taken in LIFO order.
 */
public final class StackDeque<E> extends LinkedBlockingDeque<E> {
    @Override
    public boolean offer(E e)
    {
        return this.offerFirst(e);
    }

    @Override
    public boolean offer(E e, long timeout, TimeUnit unit) throws InterruptedException
    {
        return this.offerFirst(e, timeout, unit);
    }

    @Override
    public boolean add(E e)
    {
        return this.offerFirst(e);
    }

    @Override
    public void put(E e) throws InterruptedException
    {
        this.putFirst(e);
    }

    @Override
    public boolean addAll(Collection<? extends E> c)
    {
        // Adding a deque to itself is rejected, because the loop would be adding to the collection
        // it reads.
        if (c == this)
            throw new IllegalArgumentException();
        boolean modified = false;
        // Each element is pushed in turn, so adding [1, 2, 3] leaves 3 at the head.
        for (E e : c)
            if (this.add(e))
                modified = true;
        return modified;
    }
}
