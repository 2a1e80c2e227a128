/*
 * Carries a single message string, and that string defines equality.
 */
package app.event

data class RefreshEvent(val message: String)
