package app.login

interface LoginNavigator {
    /**
     * Single entry point; each implementer decides how path is handled.
     */
    fun goLogin(path: String)
}
