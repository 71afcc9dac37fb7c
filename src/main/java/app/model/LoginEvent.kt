package app.model

/**
 * Posted on the event bus when a member has logged in; the login page closes and the login chain
 * (CallChain) runs its waiting actions.
 */
class LoginEvent
