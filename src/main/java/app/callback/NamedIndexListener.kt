/*
 * Callback interface that receives an integer flag and a string id together.
 */
package app.callback

/**
 * 命名索引监听【NamedIndexListener】
 */
interface NamedIndexListener {
    fun onNamedIndex(flag: Int, id: String)
}
