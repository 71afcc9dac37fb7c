// The binding names the screens use for these layouts (the names the generated bindings would
// have), each the present binding that AppDataBinderMapper builds for the layout.
package app.travel.main.databinding

typealias FragmentMainCustomizedBinding = app.databinding2.RadioGroupBinding
typealias FragmentOrderDetailBinding = app.databinding2.TransactionItemBinding
typealias FragmentOrderGoBinding = app.databinding2.OrderDetailBaseBinding
typealias FragmentParkingLotBinding = app.databinding2.ContainerBinding
typealias FragmentParkingPayBinding = app.databinding2.RefreshListBinding5
typealias FragmentPayAliBinding = app.databinding2.TextBinding
typealias FragmentPayWayBinding = app.databinding2.BaseTwoTextBinding
typealias FragmentPermissionBinding = app.databinding2.PaymentBaseBinding
typealias FragmentPermissionDetailBinding = app.databinding2.TicketInfoBinding
typealias FragmentQrBinding = app.databinding2.BaseQrCodeBinding
typealias FragmentQueryMainBinding = app.databinding2.FrameContainerBinding
typealias FragmentSafeBinding = app.databinding2.InfoBinding
typealias FragmentScanCodeResultBinding = app.databinding2.ActionBaseBinding
typealias FragmentScenicDetailBinding = app.databinding2.WebBannerBinding
typealias FragmentSearchMainBinding = app.databinding2.BaseListBinding
typealias FragmentSettingBinding = app.databinding2.TransInfoBinding
typealias FragmentStartChargingBinding = app.databinding2.BaseTimerBinding
typealias FragmentTicketBinding = app.databinding2.TicketBaseBinding
typealias FragmentTurnBackTicketBinding = app.databinding2.OrderDetailBinding2
typealias FragmentUnsubscribeBinding = app.databinding2.ButtonTextBinding
typealias FragmentVersionBinding = app.databinding2.ThreeTextBaseBinding
typealias FragmentWebBinding = app.databinding2.WebProgressBinding
typealias FragmentProtocolBinding = app.common.core.databinding.FragmentProtocolBinding
