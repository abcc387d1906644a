/*
 * Generic callback that turns a response of type R into a result of type T.
 */
package unnamed;

public interface ResponseMapper<T, R> {
    T onResponse(R r);
}
