/*
 * Wraps one integer type, so instances with the same type compare equal.
 */
package app.event

data class ScanWifiAntiRubNetEvent(val type: Int) {
}
