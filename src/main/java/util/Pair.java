/*
 * Immutable pair of two values with null-safe equality.
 */
package util;

import app.util.StringHelper;

import java.util.Objects;

public class Pair<F, S> {
	public final F first;
	public final S second;

	public Pair(final F first, final S second) {
		this.first = first;
		this.second = second;
	}

	@Override public boolean equals(final Object o) {
		if (!(o instanceof Pair)) {
			return false;
		}
		final Pair<?, ?> p = (Pair<?, ?>) o;
		return Objects.equals(p.first, this.first) && Objects.equals(p.second, this.second);
	}

	@Override public int hashCode() {
		// XOR keeps equal pairs hashing alike, but Pair(a, b) and Pair(b, a) collide and any
		// Pair(x, x) hashes to 0.
		return (this.first == null ? 0 : this.first.hashCode()) ^ (this.second == null ? 0 : this.second.hashCode());
	}

	@Override public String toString() {
		// Renders as "Pair{first second}", with null shown as "null".
		return StringHelper.newBuilderOf("Pair{")
				.append(String.valueOf(this.first))
				.append(" ")
				.append(String.valueOf(this.second))
				.append("}").toString();
	}
}
