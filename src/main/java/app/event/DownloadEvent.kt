/*
 * Holds a float progress value together with the downloaded length as a Long.
 */
package app.event

data class DownloadEvent(val process: Float, val downloadLength: Long)
