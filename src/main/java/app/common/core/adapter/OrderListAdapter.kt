package app.common.core.adapter

import app.order.list.item.ChargePileOrderAdapter
import app.order.list.item.CustomizedOrderAdapter
import app.order.list.item.OnlineCarOrderAdapter
import app.order.list.item.ParkingOrderAdapter
import app.order.list.item.QrOrderAdapter
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.telrolio.glcxw.base.respmodels.OrderListResponse
import me.yokeyword.fragmentation.SupportFragment

/**
 * All orders in one list: each row is drawn by the item provider of its business
 * (2 charging pile, 3 online car, 4 parking, 5 customized bus, 6 bus QR code), with paging.
 */
class OrderListAdapter(fragment: SupportFragment, data: MutableList<OrderListResponse.RecordsBean>) :
    BaseProviderMultiAdapter<Any>(data as MutableList<Any>), LoadMoreModule {

    init {
        addItemProvider(ChargePileOrderAdapter(fragment))
        addItemProvider(OnlineCarOrderAdapter() as com.chad.library.adapter.base.provider.BaseItemProvider<Any>)
        addItemProvider(ParkingOrderAdapter(fragment))
        addItemProvider(CustomizedOrderAdapter(fragment) as com.chad.library.adapter.base.provider.BaseItemProvider<Any>)
        addItemProvider(QrOrderAdapter(fragment) as com.chad.library.adapter.base.provider.BaseItemProvider<Any>)
    }

    override fun getItemType(data: List<Any>, position: Int): Int {
        val type = (data[position] as OrderListResponse.RecordsBean).businessType
        return if (type in 2..6) type else 2
    }
}
