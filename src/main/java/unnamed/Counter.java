/*
 * Holds one process-wide static int, starting at zero, that any code can read or change.
 */
package unnamed;

public class Counter {
    public static int count = 0;

}
