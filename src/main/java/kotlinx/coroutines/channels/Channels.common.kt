/*
 * Defines a private function value that pairs any two values into a Pair.
 */
package kotlinx.coroutines.channels

private val zip = { a: Any?, b: Any? -> a to b }
