/*
 * Carries a list of SchemaPayload records with a timestamp and event id, taken from a self-typed
 * Builder whose values the constructor checks before storing them in final fields.
 */
package app.analytics.event;

import app.util.HashUtils;
import payload.SchemaPayload;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class AnalyticsEvent {
    public final List<SchemaPayload> events;
    public final long timestamp;
    public final String eventId;
    
    /**
     * A null list or id throws NullPointerException and an empty id throws
     * IllegalArgumentException; the list reference itself is kept, so later changes to the
     * builder's list show up in the event.
     */
    public AnalyticsEvent(Builder<?> builder) {
        Objects.requireNonNull(builder.events);
        Objects.requireNonNull(builder.eventId);
        if (builder.eventId.isEmpty()) {
            throw new IllegalArgumentException("eventId cannot be empty");
        }
        
        this.events = builder.events;
        this.timestamp = builder.timestamp;
        this.eventId = builder.eventId;
    }

    public static abstract class Builder<T extends Builder<T>> {
        public List<SchemaPayload> events = new LinkedList<>();
        /**
         * Set when the builder is created, not when the event is built from it.
         */
        public long timestamp = System.currentTimeMillis();
        public String eventId = HashUtils.generateId();

        public abstract T self();
    }
}
