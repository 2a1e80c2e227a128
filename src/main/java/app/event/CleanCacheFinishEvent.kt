/*
 * Pairs a message with an integer type, and both take part in equality.
 */
package app.event

data class CleanCacheFinishEvent(val message: String, val type: Int)
