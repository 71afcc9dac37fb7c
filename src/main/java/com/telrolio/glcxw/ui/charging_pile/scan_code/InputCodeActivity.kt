package com.telrolio.glcxw.ui.charging_pile.scan_code

import android.os.Bundle
import cn.com.peltario.R
import com.telrolio.glcxw.ui.charging_pile.AdvertFragment
import com.telrolio.glcxw.ui.charging_pile.ChargingPileStatusFragment
import me.yokeyword.fragmentation.SupportActivity

/**
 * Host of the pages a pile code leads to, chosen by the "status_type" extra:
 * 0 (none) the typed-code page, 4 the connector's payment page ("charge_gun_num"),
 * 1/2/3/5 the scan result (not plugged in, fault, busy, offline), 6 the splash advert ("bean").
 */
class InputCodeActivity : SupportActivity() {

    companion object {
        const val STATUS_INPUT = 0
        const val STATUS_READY = 4
        const val STATUS_ADVERT = 6
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_code)
        if (savedInstanceState != null) return
        val extras = intent.extras ?: Bundle()
        val root = when (val type = extras.getInt("status_type", STATUS_INPUT)) {
            STATUS_INPUT -> InputCodeFragment()
            STATUS_READY -> ChargingPileStatusFragment().apply {
                arguments = Bundle().apply { putString("charge_gun_num", extras.getString("charge_gun_num")) }
            }
            STATUS_ADVERT -> AdvertFragment().apply {
                arguments = Bundle().apply { putSerializable("bean", extras.getSerializable("bean")) }
            }
            else -> ScanCodeResultFragment().apply {
                arguments = Bundle().apply { putInt("status_type", type) }
            }
        }
        loadRootFragment(R.id.fl_container, root)
    }
}
