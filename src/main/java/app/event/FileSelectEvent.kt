package app.event

/**
 * Carries a message and an integer type, and both decide equality.
 */
data class FileSelectEvent(val message: String, val type: Int)
