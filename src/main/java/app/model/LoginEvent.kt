package app.model

/** Posted on the event bus when a login succeeded; waiting login-gated actions run then. */
class LoginEvent
