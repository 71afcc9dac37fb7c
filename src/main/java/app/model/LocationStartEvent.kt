package app.model

/** Posted on the event bus to start location updates. */
class LocationStartEvent
