package app.shared.core.event

/**
 * Posted on the event bus after the member has logged out (SettingFragment).
 */
class LogoutEvent
