/*
 * Holds a ListView for the ListContract and adds no behavior of its own.
 */
package app.presenter.callback

import app.contract.ListView
import app.presenter.ListContract

class ListPresenterHolder(var listView: ListView) : ListContract
