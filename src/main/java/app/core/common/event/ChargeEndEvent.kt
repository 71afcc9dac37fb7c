package app.core.common.event

/** Posted when a charge ends; the order list reloads on it. */
class ChargeEndEvent
