/*
 * Hands out ids from one process-wide atomic counter, starting at 1, so concurrent calls don't get
 * the same value.
 */
package com.fg.dota.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Unique id generator for notification.
 */
public class NotificationIdGenerator {

    private final static AtomicInteger id = new AtomicInteger(0);

    public static int getId() {
        return id.incrementAndGet();
    }
}
