package lib.shared.app.adapter

import androidx.fragment.app.Fragment

/**
 * Host of the customized-bus order action buttons (OrderActionClickListener): the order list page,
 * whose parent page opens the pay and confirm pages.
 */
class OrderActionHost(val fragment: Fragment)
