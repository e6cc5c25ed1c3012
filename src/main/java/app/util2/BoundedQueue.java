package app.util2;

import java.util.LinkedList;
import java.util.Queue;

/**
 * FIFO guarded by this object's monitor. capacity defaults to Integer.MAX_VALUE, so offer only
 * waits if capacity is lowered.
 */
public class BoundedQueue<T> {

    public Queue<T> items = new LinkedList<T>();

    public int capacity = Integer.MAX_VALUE;

    public void clear() {
        synchronized (this) {
            items.clear();
        }
    }

    // Waits for an item; returns null once a wait times out or is interrupted on an empty queue.
    public synchronized T poll(final long timeout) {
        // A loop, not an if, because another poller may take the item first.
        while (items.size() <= 0) {
            try {
                long ts1 = System.currentTimeMillis();
                wait(timeout);
                if (System.currentTimeMillis() - ts1 >= timeout)
                    return null;
            } catch (InterruptedException e) {

                if (items.size() <= 0)
                    return null;
            }
        }
        T item = items.poll();
        // Wakes one waiter, such as an offer blocked on a full queue.
        notify();
        return item;
    }

    // Waits while the queue is full; returns false if interrupted while still full.
    public boolean offer(final T item) {
        synchronized (this) {
            while (items.size() >= capacity) {
                try {
                    long ts1 = System.currentTimeMillis();
                    // This wait is effectively unbounded, so in practice only an interrupt returns
                    // false.
                    wait(Long.MAX_VALUE);
                    if (System.currentTimeMillis() - ts1 >= Long.MAX_VALUE)
                        return false;
                } catch (InterruptedException e) {

                    if (items.size() >= capacity)
                        return false;
                }
            }
            items.offer(item);
            notify();
        }
        return true;
    }
}
