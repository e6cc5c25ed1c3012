/*
 * Maps each Option to its value and serves as a cache key. get falls back to the option's default,
 * merge copies another set's entries over this one, and equality, hashing and digest updates all
 * derive from the map contents.
 */
package app.option;

import app.collection.ValueArrayMap;
import app.util.StringHelper;

import java.security.MessageDigest;

public final class Options implements CacheKey {
    public final androidx.collection.a_2<Option<?>, Object> values = new ValueArrayMap<>();

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // Each entry feeds the option's key bytes and its value through that option's own updater,
        // in the map's index order.
        for (int i = 0; i < this.values.size(); i++) {
            Option<?> option = this.values.keyAt(i);
            Object value = this.values.valueAt(i);
            Option.KeyUpdater updater = option.updater;
            // the key bytes are computed once and cached on the option
            if (option.keyBytes == null) {
                // The UTF-8 bytes of the key are stored on the option so later digests reuse them.
                option.keyBytes = option.key.getBytes(CacheKey.charset);
            }
            updater.update(option.keyBytes, value, messageDigest);
        }
    }

    public <T> T get(Option<T> option) {
        // containsKey is checked rather than a null result, so an option explicitly set to null
        // returns null instead of its default.
        return this.values.containsKey(option) ? (T) this.values.get(option) : option.defaultValue;
    }

    public void merge(Options options) {
        // Entries from the other options replace any existing values for the same Option.
        this.values.putAll(options.values);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Options) {
            return this.values.equals(((Options) obj).values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelper.newBuilderOf("Options{values=");
        builder.append(this.values);
        builder.append('}');
        return builder.toString();
    }
}
