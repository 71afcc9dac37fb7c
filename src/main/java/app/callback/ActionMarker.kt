package app.callback

/**
 * 动作标记【ActionMarker】
 */
interface ActionMarker
