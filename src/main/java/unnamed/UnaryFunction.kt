/*
 * A marker interface with no members: contravariant in P, covariant in R.
 */
package unnamed

interface UnaryFunction<in P, out R>
