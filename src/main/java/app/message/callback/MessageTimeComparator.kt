/*
 * Compares two MessageAllBean times with the arguments swapped, so the order is the reverse of
 * CollectionUtils.compare. Elements of any other type fail the cast.
 */
package app.message.callback

import app.ui.support.CollectionUtils
import com.telrolio.glcxw.localbean.MessageAllBean

class MessageTimeComparator<T> : Comparator<T> {
    override fun compare(o: T, o2: T): Int {
        return CollectionUtils.compare(
            (o2 as MessageAllBean).time,
            (o as MessageAllBean).time
        )
    }
}
