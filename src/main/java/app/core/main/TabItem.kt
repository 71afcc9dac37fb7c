package app.core.main

/** One tab of the balance list: its title and the record type its page loads; addTab makes the next one. */
class TabItem(val title: String, val type: Int) {
    fun addTab(title: String, type: Int): TabItem = TabItem(title, type)
}
