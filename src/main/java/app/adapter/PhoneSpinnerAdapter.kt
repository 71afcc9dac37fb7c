/*
 * Feeds a Spinner from a list of strings, building both the closed view and each dropdown row from
 * the same item_spinner_phone layout. It reports the list size as its count and each item's
 * position as its id. Register and unregister calls on its observers do nothing.
 */
package app.adapter

import android.content.Context
import android.database.DataSetObserver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SpinnerAdapter
import android.widget.TextView

import cn.com.peltario.R

class PhoneSpinnerAdapter(var context: Context, var items: List<String>) : SpinnerAdapter {
    override fun isEmpty(): Boolean {
        return false
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new TextView is inflated on every call and convertView is ignored, so no row is
        // reused; a position outside items throws from the list lookup.
        val textView = LayoutInflater.from(context).inflate(R.layout.item_spinner_phone, null) as TextView
        textView.text = items[position]
        return textView
    }

    override fun registerDataSetObserver(observer: DataSetObserver?) {

    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemViewType(position: Int): Int {
        return 1
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver?) {

    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    /**
     * The id is just the position, so the item at index 2 has id 2; hasStableIds returning false
     * matches this.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Same inflation as getDropDownView, so the selected item looks exactly like its dropdown row.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val textView = LayoutInflater.from(context).inflate(R.layout.item_spinner_phone, null) as TextView
        textView.text = items[position]
        return textView
    }

    override fun getCount(): Int {
        return items.size
    }
}
