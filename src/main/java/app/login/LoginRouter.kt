/*
 * Adds nothing to LoginNavigator; implementers supply only goLogin.
 */
package app.login

interface LoginRouter : LoginNavigator {

}
