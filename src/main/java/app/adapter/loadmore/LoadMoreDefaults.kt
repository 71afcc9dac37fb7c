package app.adapter.loadmore

object LoadMoreDefaults {
    /**
     * Shared and mutable; each LoadMoreHelper reads it when constructed.
     */
    var defaultView: e.b.a.a.a.k.b = e.b.a.a.a.k.d()
}
