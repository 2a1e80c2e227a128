package app.event

/**
 * Two long readings travel together; their units are not stated here.
 */
data class NetSpeedEvent(val netOptimize: Long, val netOptimize1: Long){
}
