package util;

/**
 * Backing storage is an Object[] pool when created with a maximum size,
 * or an int[] of slot values when created without arguments.
 */
public class ObjectStack implements Pool {
   
	/**
	 * push/pop need the Object[] form and getLimit/setSlot the int[] form; using the other pair
	 * throws ClassCastException.
	 */
	public final Object items;
	public int size;

	public ObjectStack() {
		this.items = (new int[10]);
	}
	
	@Override
	public boolean push(final Object object) {
		// Don't add the same object twice.
		boolean contains = false;
		for (int i = 0, n = this.size; i < n; i++) {
			if (((Object[])this.items)[i] == object) {
				contains = true;
				break;
			}
		}
		if (contains)
			throw new IllegalStateException("Already in the pool!");
		if (this.size < ((Object[])this.items).length) {
			((Object[])this.items)[this.size++] = object;
			return true;
		}
		return false;
	}
	@Override
	public Object pop() {
		if (this.size > 0) {
			final Object object = (( Object[])this.items)[--this.size];
			((Object[])this.items)[this.size] = null;
			return object;
		}
		return null;
	}
	public int getLimit() {
		return (this.size & 0x80) != 0 ? ((int[])this.items)[7] : 0xFFFF;
	}
	
	public ObjectStack setSlot(final int slot, final int value) {
		if (slot < 0 || slot >= ((int[])this.items).length)
			return this;
		// Here size is a bitmask of written slots; setSlot(7, v) sets 0x80, so getLimit returns v
		// instead of 0xFFFF.
		this.size |= (1 << slot);
		((int[])this.items)[slot] = value;
		return this;
	}
    public ObjectStack(final int max) {
        if (max <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.items = new Object[max];
    }
}
