// The binding names the screens use for these layouts (the names the generated bindings would
// have), each the present binding that AppDataBinderMapper builds for the layout.
package app.travel.main.databinding

typealias FragmentMainCustomizedBinding = app.databinding2.RadioGroupBinding
typealias FragmentOrderDetailBinding = app.databinding2.TransactionItemBinding
typealias FragmentOrderGoBinding = app.databinding2.BaseRideSearchBinding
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
typealias FragmentMainChargingPileBinding = app.databinding2.UserCenterBinding
typealias FragmentMessageBinding = app.databinding2.RefreshListBinding
typealias FragmentMessageListBinding = app.databinding2.RefreshListBaseBinding
typealias FragmentMyBinding = app.databinding2.ProfileBinding
typealias FragmentNicknameBinding = app.databinding2.BaseClearEditTextBinding
typealias FragmentOpenQrBinding = app.databinding2.BaseVerifyCodeBinding
typealias FragmentOrderBinding = app.databinding2.ToolbarBaseBinding
typealias FragmentOrderConfirmBinding = app.databinding2.OrderDetailBaseBinding
typealias FragmentOrderListBinding = app.databinding2.RefreshBaseBinding3
typealias FragmentOrdersBinding = app.databinding2.TagRefreshBinding
typealias FragmentPayBinding = app.databinding2.ListItemBaseBinding
typealias FragmentPayListBinding = app.databinding2.RefreshListBinding4
typealias FragmentPaymentSettingsBinding = app.databinding2.BaseThreeRecyclerBinding
typealias FragmentRecruitBinding = app.databinding2.RecyclerBinding2
typealias FragmentRegisterBinding = app.databinding2.LoginBinding2
typealias FragmentResetPwdBinding = app.databinding2.PasswordRegisterBinding
typealias FragmentSearchListBinding = app.databinding2.BaseRefreshRecyclerBinding
typealias FragmentServiceBinding = app.databinding2.RefreshBaseBinding2
typealias FragmentSmsLoginBinding = app.databinding2.LoginBinding
typealias FragmentTravelBinding = app.databinding2.HomeFragmentBinding
typealias FragmentUserInfoBinding = app.databinding2.DetailBinding
