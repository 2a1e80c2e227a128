/*
 * The type is fixed, while clearNum defaults to zero and can be reassigned later.
 */
package app.event

data class CoolingEvent(val type: Int,var clearNum: Int=0)
