package app.event

/**
 * Carries one string type, and equality and hashing depend on it alone.
 */
data class NavigationBottomEvent(val type: String) {

}
