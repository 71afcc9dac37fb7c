/*
 * Maps BigDecimal.compareTo onto exactly -1, 0 or 1, so scale is ignored: 1.0 against 1.00 gives
 * 0.
 */
package app.ui.support

import java.math.BigDecimal

class DecimalComparator {
    companion object Factory {
        /**
         * Each branch re-runs compareTo on the same two values.
         */
        fun compare(val1: BigDecimal, val2: BigDecimal?): Int? {
            return if (val1.compareTo(val2) < 0)
                -1
            else
                if (val1.compareTo(val2) == 0)
                    0
                else
                    if (val1.compareTo(val2) > 0)
                        1
                    else
                        0
        }
    }

}
