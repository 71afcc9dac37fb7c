package app.model

/** Posted on the event bus to stop location updates. */
class LocationStopEvent
