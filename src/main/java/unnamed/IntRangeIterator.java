/*
 * Yields integers from start toward end in steps of step. The constructor derives hasRemaining
 * from the sign of step, and iteration ends only when the held value equals end exactly.
 */
package unnamed;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

/**
 * Iterator over an integer progression with the given step.
 */
public final class IntRangeIterator extends IntIterator {
    private final int step;
    private final int end;
    private boolean hasRemaining;
    private int next;

    public IntRangeIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        this.hasRemaining = step > 0 ? start <= end : start >= end;
        // An empty range parks next at end with hasRemaining false, so the first nextInt throws.
        // For example, start 5, end 1 and step 1 gives an empty range.
        this.next = hasRemaining ? start : end;
    }

    @Override
    public final boolean hasNext() {
        return this.hasRemaining;
    }

    @Override
    public final int nextInt() {
        int value = this.next;
        // Reaching end returns it once and clears the flag without advancing, so the next call
        // lands here again and throws NoSuchElementException.
        if (value == this.end) {
            if (!this.hasRemaining) {
                throw new NoSuchElementException();
            } else {
                this.hasRemaining = false;
            }
        } else {
            this.next += this.step;
        }

        return value;
    }
}
