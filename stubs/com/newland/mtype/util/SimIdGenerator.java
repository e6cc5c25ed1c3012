// Stand-in for the Newland ME-series SDK (com.newland.mtype.util.SimIdGenerator): serial ids 0..max, wrapping, taken under the caller's lock.
package com.newland.mtype.util;

public class SimIdGenerator {
    private final long max;
    private long next;

    public SimIdGenerator(long max) {
        this.max = max;
    }

    public Long getId(Object lock, int len) {
        synchronized (lock) {
            long id = next;
            next = next >= max ? 0 : next + 1;
            return id;
        }
    }
}
