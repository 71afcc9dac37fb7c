/*
 * Keeps a process-wide map of navigators that findRouter looks up by key, returning null when none
 * is registered.
 */
package app.login

class RouterRegistry {
    companion object{
        val routers = mutableMapOf<String, LoginNavigator>()

        fun registerRouter(router: LoginNavigator) {
            // Keyed by the runtime class name, so a second instance of the same class replaces the
            // first.
            val key = router::class.java.name
            routers[key] = router
        }

        fun findRouter(key: String): LoginNavigator? {
            return routers[key]
        }
    }

}
