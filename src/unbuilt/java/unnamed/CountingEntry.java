/*
 * Width-and-height entry tied to an owner. It carries a counter that starts at zero and changes
 * only by increment.
 */
package unnamed;

final class CountingEntry extends IntSize {

	private final EntryOwner owner;

	/**
	 * 记数
	 */
	private int count;

	CountingEntry(final int width, final int height, final EntryOwner owner) {
		super(width, height);
		this.owner = owner;
	}

	int getCount() {
		return count;
	}

	EntryOwner getOwner() {
		return owner;
	}

	void increment() {
		count++;
	}
}
