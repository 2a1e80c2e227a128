package app.event

/**
 * A plain class with no fields, so its instances compare by identity only.
 */
class EmptyEvent{
}
