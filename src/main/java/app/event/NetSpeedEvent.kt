package app.event

/**
 * The receive speed: its whole part and its two decimal digits.
 */
data class NetSpeedEvent(val speed: Long, val speedHundredths: Long){
}
