// The binding names the screens use for these layouts whose bindings wait on view classes not yet
// in the build (see FragmentBindings.kt); lines move there as their bindings compile.
package app.travel.main.databinding

typealias FragmentMainChargingPileBinding = app.databinding2.UserCenterBinding
typealias FragmentMessageBinding = app.databinding2.RefreshListBinding
typealias FragmentMessageListBinding = app.databinding2.RefreshListBaseBinding
typealias FragmentMyBinding = app.databinding2.ProfileBinding
typealias FragmentNicknameBinding = app.databinding2.BaseClearEditTextBinding
typealias FragmentOpenQrBinding = app.databinding2.BaseVerifyCodeBinding
typealias FragmentOrderBinding = app.databinding2.ToolbarBaseBinding
typealias FragmentOrderConfirmBinding = app.databinding2.BaseRideSearchBinding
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
