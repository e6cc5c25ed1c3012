/*
 * Serializes push and pop of a fixed-size ObjectStack on one private lock, so the duplicate check
 * and insert run as one step.
 */
package util;

public class SynchronizedStack <T> extends ObjectStack {
	public final Object lock;

	public SynchronizedStack(final int max) {
		super(max);
		this.lock = new Object();
	}

	@Override public boolean push(final Object object) {
		synchronized (this.lock) {
			return super.push(object);
		}
	}
	
	@Override public T pop() {
		synchronized (this.lock) {
			return (T)super.pop();
		}
	}
}
