/*
 * Holds one string, and data-class equality compares only that string.
 */
package app.event

data class AgreementEvent(val str: String) {

}
