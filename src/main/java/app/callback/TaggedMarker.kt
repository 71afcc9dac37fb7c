package app.callback

/**
 * 标记接口【TaggedMarker】
 */
interface TaggedMarker
