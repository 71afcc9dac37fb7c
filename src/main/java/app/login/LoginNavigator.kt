package app.login

interface LoginNavigator {
    /**
     * Single entry point; each implementer decides how warning is handled.
     */
    fun goLogin(warning: String)
}
