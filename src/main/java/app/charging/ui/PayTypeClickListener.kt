package app.charging.ui

import android.view.View
import com.telrolio.glcxw.ui.charging_pile.ChargePileOrderPayFragment

class PayTypeClickListener(
    val fragment: ChargePileOrderPayFragment
) : e.b.a.a.a.j.f {

    override fun a(
        adapter: e.b.a.a.a.a<*, *>,
        view: View,
        position: Int
    ) {
        fragment.payType = position
        // A full rebind also clears the mark on the previously checked row.
        fragment.payAdapter.notifyDataSetChanged()
    }
}
