/*
 * Extends AnalyticsEvent with descriptive strings and a duration, copied one to one from a
 * DetailedEventBuilder after the base constructor has validated the events list and id; unlike the
 * base fields, these stay mutable.
 */
package app.analytics.event;

public class DetailedEvent extends AnalyticsEvent {
    public String name;
    public String label;
    public String type;
    public String page;
    public String source;
    public String channel;
    public String userId;
    public String sessionId;
    public int duration;

    public DetailedEvent(DetailedEventBuilder<?> builder) {
        super(builder);
        this.name = builder.name;
        this.label = builder.label;
        this.type = builder.type;
        this.page = builder.page;
        this.source = builder.source;
        this.channel = builder.channel;
        this.userId = builder.userId;
        this.sessionId = builder.sessionId;
        this.duration = builder.duration;
    }

    public static abstract class DetailedEventBuilder<T extends DetailedEventBuilder<T>> extends Builder<T> {
        public String type;
        public String name;
        public String label;
        public String page;
        public String source;
        public String channel;
        public String userId;
        public String sessionId;
        /**
         * Strings left unset stay null and duration stays 0 in the built event.
         */
        public int duration = 0;
    }

    /**
     * Extends the builder as a raw type, so self() returns it as an untyped Builder; this is the
     * concrete builder to fill in and hand to the DetailedEvent constructor.
     */
    public static class ConcreteEventBuilder extends DetailedEventBuilder {
        @Override
        public AnalyticsEvent.Builder self() {
            return this;
        }
    }
}
