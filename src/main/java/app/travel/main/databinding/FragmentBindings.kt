// The binding names the screens use for these layouts (the names the generated bindings would
// have), each the present binding that AppDataBinderMapper builds for the layout.
package app.travel.main.databinding

/**
 * Each alias is only another name for its target and makes no new class, so a value typed by the
 * alias and one typed by the target pass between each other without a cast, and an is-check cannot
 * tell them apart.
 */
typealias FragmentMainCustomizedBinding = app.databinding.RadioGroupBinding
typealias FragmentOrderDetailBinding = app.databinding.TransactionItemBinding
typealias FragmentOrderGoBinding = app.databinding.BaseRideSearchBinding
typealias FragmentParkingLotBinding = app.databinding.ContainerBinding
/**
 * Changing a target here switches every Kotlin use of the alias at once, so the fields and methods
 * used through the alias must exist on the new target too.
 */
typealias FragmentPayAliBinding = app.databinding.TextBinding
typealias FragmentPayWayBinding = app.databinding.BaseTwoTextBinding
typealias FragmentPermissionBinding = app.databinding.PaymentBaseBinding
typealias FragmentPermissionDetailBinding = app.databinding.TicketInfoBinding
typealias FragmentQrBinding = app.databinding.BaseQrCodeBinding
typealias FragmentQueryMainBinding = app.databinding.FrameContainerBinding
typealias FragmentSafeBinding = app.databinding.InfoBinding
typealias FragmentScanCodeResultBinding = app.databinding.ActionBaseBinding
typealias FragmentScenicDetailBinding = app.databinding.WebBannerBinding
typealias FragmentSearchMainBinding = app.databinding.BaseListBinding
/**
 * Several targets have names unlike the screen's, such as TransInfoBinding for the settings
 * screen; the pairing written here, not the name, decides which class a screen gets.
 */
typealias FragmentSettingBinding = app.databinding.TransInfoBinding
typealias FragmentStartChargingBinding = app.databinding.BaseTimerBinding
typealias FragmentTicketBinding = app.databinding.TicketBaseBinding
typealias FragmentUnsubscribeBinding = app.databinding.ButtonTextBinding
typealias FragmentVersionBinding = app.databinding.ThreeTextBaseBinding
typealias FragmentWebBinding = app.databinding.WebProgressBinding
/**
 * This is the one target outside app.databinding. It shares the alias's simple name, which
 * compiles because the two sit in different packages, so a file importing both would need an
 * import alias.
 */
typealias FragmentProtocolBinding = app.common.core.databinding.FragmentProtocolBinding
typealias FragmentMainChargingPileBinding = app.databinding.UserCenterBinding
typealias FragmentMessageBinding = app.databinding.RefreshListBinding
typealias FragmentMessageListBinding = app.databinding.RefreshListBaseBinding
typealias FragmentMyBinding = app.databinding.ProfileBinding
typealias FragmentNicknameBinding = app.databinding.BaseClearEditTextBinding
typealias FragmentOpenQrBinding = app.databinding.BaseVerifyCodeBinding
typealias FragmentOrderBinding = app.databinding.ToolbarBaseBinding
typealias FragmentOrderConfirmBinding = app.databinding.OrderDetailBaseBinding
typealias FragmentOrdersBinding = app.databinding.TagRefreshBinding
typealias FragmentPayBinding = app.databinding.ListItemBaseBinding
typealias FragmentPaymentSettingsBinding = app.databinding.BaseThreeRecyclerBinding
typealias FragmentResetPwdBinding = app.databinding.PasswordRegisterBinding
typealias FragmentSearchListBinding = app.databinding.BaseRefreshRecyclerBinding
typealias FragmentSmsLoginBinding = app.databinding.LoginBinding
typealias FragmentTravelBinding = app.databinding.HomeFragmentBinding
/**
 * Kotlin typealiases are not visible to Java, so Java code must name the target, here
 * app.databinding.DetailBinding, directly.
 */
typealias FragmentUserInfoBinding = app.databinding.DetailBinding
