package app.event

/**
 * Wraps one selection flag, and equality depends only on that boolean.
 */
data class LargeUpdateEvent(val isSelect: Boolean) {
}
