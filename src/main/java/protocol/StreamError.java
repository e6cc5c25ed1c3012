package protocol;

/**
 * A stream error: the condition (the tag name of the error's child) and its kind.
 */
public class StreamError {
    public final String condition;
    public final int type;

    public StreamError(String condition, int type) {
        this.condition = condition;
        this.type = type;
    }

    @Override
    public String toString() {
        return "stream:error (" + condition + ")";
    }
}
