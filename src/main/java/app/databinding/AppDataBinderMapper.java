/*
 * Turns a layout resource id and its view into a ready binding object for the layouts listed in
 * layoutIds, and supplies the further mappers this one depends on. The static block fills
 * layoutIds once, when the class is initialized; every later getDataBinder call only reads it.
 * getDataBinder maps the framework's id to a small index, checks the view's tag against one fixed
 * string for that index, and constructs the matching binding from the component and view it was
 * given. A layout missing from the table yields null rather than an error, while a listed layout
 * with a missing or mismatched tag throws. collectDependencies builds a fresh list of four mapper
 * instances on each call and shares no state with getDataBinder.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import app.common.core.databinding.FragmentProtocolBinding;

import app.travel.main.feature.FeatureDataBinderMapper;
import app.common.binding.CommonDataBinderMapper;
import app.extension.binding.ExtensionDataBinderMapper;
import app.text.StrUtils;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves a layout id and its inflated root view to the binding class this mapper pairs with that
 * layout, and lists further mappers in collectDependencies(). Lookup has two stages: the layout id picks
 * a case through layoutIds, and then the view's tag must name that same layout before a binding is
 * built.
 */
public class AppDataBinderMapper extends DataBinderMapper {
  // Maps layout resource ids to the local binding index used in the switch below
  public static final SparseIntArray layoutIds = new SparseIntArray(94);

  static {
    // Indices run from 1 to 94 in the order of these entries, with no gaps or repeats, and 0 is
    // never stored. SparseIntArray.get returns 0 for a key it does not hold, so the positive-value
    // check in getDataBinder is what tells a listed layout from an unknown one. Storing 0 for a
    // layout would make it indistinguishable from an unlisted id. The 94 entries exactly fill the
    // capacity given to the SparseIntArray, so filling it causes no growth.
    layoutIds.put(R.layout.app_fragment_cpdetal, 1);
    layoutIds.put(R.layout.cp_device_headitem, 2);
    layoutIds.put(R.layout.cp_device_item, 3);
    layoutIds.put(R.layout.fragment_account_record, 4);
    layoutIds.put(R.layout.fragment_address, 5);
    layoutIds.put(R.layout.fragment_advert, 6);
    layoutIds.put(R.layout.fragment_agreement, 7);
    // fragment_agreement_1 is its own layout with its own index, 8, and is not a variant of
    // fragment_agreement at 7; the _1 is simply part of its name.
    layoutIds.put(R.layout.fragment_agreement_1, 8);
    layoutIds.put(R.layout.fragment_all_message, 9);
    layoutIds.put(R.layout.fragment_auth, 10);
    layoutIds.put(R.layout.fragment_authorize, 11);
    layoutIds.put(R.layout.fragment_balance_detail, 12);
    layoutIds.put(R.layout.fragment_balance_detail_item, 13);
    layoutIds.put(R.layout.fragment_balance_detail_list, 14);
    // fragment_shuttle_bus sits between the balance and bus entries, out of alphabetical order. An
    // index only has to agree with its case label in getDataBinder, so the order of entries
    // carries no meaning.
    layoutIds.put(R.layout.fragment_shuttle_bus, 15);
    layoutIds.put(R.layout.fragment_bus_line, 16);
    layoutIds.put(R.layout.fragment_bus_map, 17);
    layoutIds.put(R.layout.fragment_bus_query, 18);
    layoutIds.put(R.layout.fragment_busline_goorder, 19);
    layoutIds.put(R.layout.fragment_car_park_details, 20);
    layoutIds.put(R.layout.fragment_charge, 21);
    layoutIds.put(R.layout.fragment_charge_fail_retry, 22);
    layoutIds.put(R.layout.fragment_charge_pile_order_pay, 23);
    layoutIds.put(R.layout.fragment_charge_pile_order_pay_success, 24);
    layoutIds.put(R.layout.fragment_charge_pile_supplement_order, 25);
    layoutIds.put(R.layout.fragment_charge_result, 26);
    layoutIds.put(R.layout.fragment_charging_gun_access, 27);
    layoutIds.put(R.layout.fragment_charging_pile_order_charging, 28);
    layoutIds.put(R.layout.fragment_charging_pile_order_details, 29);
    layoutIds.put(R.layout.fragment_charging_pile_order_fail, 30);
    layoutIds.put(R.layout.fragment_collection, 31);
    layoutIds.put(R.layout.fragment_complaint, 32);
    layoutIds.put(R.layout.fragment_cp_device, 33);
    layoutIds.put(R.layout.fragment_cp_msg, 34);
    layoutIds.put(R.layout.fragment_cp_status, 35);
    layoutIds.put(R.layout.fragment_customized, 36);
    layoutIds.put(R.layout.fragment_customized_car, 37);
    layoutIds.put(R.layout.fragment_find_pwd, 38);
    layoutIds.put(R.layout.fragment_focus, 39);
    layoutIds.put(R.layout.fragment_fqa, 40);
    layoutIds.put(R.layout.fragment_go_travel, 41);
    layoutIds.put(R.layout.fragment_home, 42);
    layoutIds.put(R.layout.fragment_hot, 43);
    layoutIds.put(R.layout.fragment_hotel, 44);
    layoutIds.put(R.layout.fragment_hotel_detail, 45);
    layoutIds.put(R.layout.fragment_input_code, 46);
    layoutIds.put(R.layout.fragment_location_map, 47);
    // Keys are resource ids, not name prefixes, so fragment_location_map2 at 48 and
    // fragment_location_map at 47 never collide, even though one name starts with the other.
    layoutIds.put(R.layout.fragment_location_map2, 48);
    layoutIds.put(R.layout.fragment_login, 49);
    layoutIds.put(R.layout.fragment_main1, 50);
    layoutIds.put(R.layout.fragment_main_charging_pile, 51);
    layoutIds.put(R.layout.fragment_main_customized, 52);
    layoutIds.put(R.layout.fragment_message, 53);
    layoutIds.put(R.layout.fragment_message_list, 54);
    layoutIds.put(R.layout.fragment_my, 55);
    layoutIds.put(R.layout.fragment_nickname, 56);
    layoutIds.put(R.layout.fragment_open_qr, 57);
    layoutIds.put(R.layout.fragment_order, 58);
    layoutIds.put(R.layout.fragment_order_confirm, 59);
    layoutIds.put(R.layout.fragment_order_detail, 60);
    layoutIds.put(R.layout.fragment_order_go, 61);
    layoutIds.put(R.layout.fragment_order_list, 62);
    layoutIds.put(R.layout.fragment_orders, 63);
    layoutIds.put(R.layout.fragment_parking_lot, 64);
    layoutIds.put(R.layout.fragment_parking_pay, 65);
    layoutIds.put(R.layout.fragment_pay, 66);
    layoutIds.put(R.layout.fragment_pay_ali, 67);
    layoutIds.put(R.layout.fragment_pay_list, 68);
    layoutIds.put(R.layout.fragment_pay_way, 69);
    layoutIds.put(R.layout.fragment_payment_settings, 70);
    layoutIds.put(R.layout.fragment_permission, 71);
    layoutIds.put(R.layout.fragment_permission_detail, 72);
    // fragment_protocol at 73 is the one layout whose binding class, used in case 73, comes in
    // through an import from another package.
    layoutIds.put(R.layout.fragment_protocol, 73);
    layoutIds.put(R.layout.fragment_qr, 74);
    layoutIds.put(R.layout.fragment_query_main, 75);
    layoutIds.put(R.layout.fragment_recruit, 76);
    layoutIds.put(R.layout.fragment_register, 77);
    layoutIds.put(R.layout.fragment_reset_pwd, 78);
    layoutIds.put(R.layout.fragment_safe, 79);
    layoutIds.put(R.layout.fragment_scan_code_result, 80);
    layoutIds.put(R.layout.fragment_scenic_detail, 81);
    layoutIds.put(R.layout.fragment_search_list, 82);
    layoutIds.put(R.layout.fragment_search_main, 83);
    layoutIds.put(R.layout.fragment_service, 84);
    layoutIds.put(R.layout.fragment_setting, 85);
    layoutIds.put(R.layout.fragment_sms_login, 86);
    layoutIds.put(R.layout.fragment_start_charging, 87);
    layoutIds.put(R.layout.fragment_ticket, 88);
    layoutIds.put(R.layout.fragment_travel, 89);
    layoutIds.put(R.layout.fragment_turn_back_ticket, 90);
    layoutIds.put(R.layout.fragment_unsubscribe, 91);
    layoutIds.put(R.layout.fragment_user_info, 92);
    layoutIds.put(R.layout.fragment_version, 93);
    // To add a layout, take the next free index, 95, and add a matching case 95 with its tag
    // literal. An index with no case falls out of the switch and returns null, and a case with no
    // entry here can never be reached.
    layoutIds.put(R.layout.fragment_web, 94);
  }

  /**
   * The caller passes the resource id that the view was inflated from. The component is not
   * inspected here; it is passed unchanged to whichever binding constructor runs. The view is read
   * for its tag and also handed to that constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Converts the resource id into the 1-to-94 index. For example, R.layout.fragment_web gives
    // 94, while the id of any layout not put into layoutIds gives 0.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only positive indices reach the tag check. For 0, the method goes straight to the final
    // return null without touching the view, so an untagged view for an unknown layout does not
    // throw.
    if(localizedLayoutId > 0) {
      // The tag is read once and kept as an Object. Each comparison calls equals on the string
      // literal, which returns false for any tag that is not a matching String. A tag of another
      // type therefore reaches that case's throw instead of failing in a cast.
      Object tag = view.getTag();
      if(tag == null) {
        // A listed layout whose view carries no tag fails here with a plain RuntimeException,
        // before any per-layout check. Callers that catch only IllegalArgumentException will not
        // intercept this failure.
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one literal of the form layout/<name>_0, then either
      // constructs its binding or throws. No case breaks or falls through, so every listed index
      // ends in a return or a throw. Only the _0 suffix is accepted, so a view whose tag ends in
      // any other suffix is rejected for that layout.
      switch(localizedLayoutId) {
        // Worked case: the id of app_fragment_cpdetal maps to 1. With the tag
        // layout/app_fragment_cpdetal_0, the view gets a MainTabBindingImpl built from the same
        // component and view.
        case  1:
          if ("layout/app_fragment_cpdetal_0".equals(tag)) {
            return new MainTabBindingImpl(component, view);
          }
          // The message text names the layout that the id selected, and the received tag is passed
          // to StrUtils.format alongside it. This way the failure carries what actually arrived.
          throw new IllegalArgumentException(StrUtils.format("The tag for app_fragment_cpdetal is invalid. Received: ", tag));
        case  2:
          if ("layout/cp_device_headitem_0".equals(tag)) {
            return new RecyclerBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for cp_device_headitem is invalid. Received: ", tag));
        case  3:
          if ("layout/cp_device_item_0".equals(tag)) {
            return new StationStatusBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for cp_device_item is invalid. Received: ", tag));
        // Case 4 returns SwipeRecyclerBinding, while case 62 returns SwipeRecyclerBindingImpl.
        // Each case names its own class, so editing one leaves the other layout's binding as it
        // is.
        case  4:
          if ("layout/fragment_account_record_0".equals(tag)) {
            return new SwipeRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_account_record is invalid. Received: ", tag));
        case  5:
          if ("layout/fragment_address_0".equals(tag)) {
            return new AddressEditBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_address is invalid. Received: ", tag));
        case  6:
          if ("layout/fragment_advert_0".equals(tag)) {
            return new AdvertBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_advert is invalid. Received: ", tag));
        case  7:
          if ("layout/fragment_agreement_0".equals(tag)) {
            return new WebPageBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_agreement is invalid. Received: ", tag));
        // The tag of fragment_agreement_1 is layout/fragment_agreement_1_0: the layout keeps its
        // own _1 and the _0 follows it. Because the check is an exact equals, case 7's tag
        // layout/fragment_agreement_0 cannot satisfy this case, and this tag cannot satisfy case
        // 7.
        case  8:
          if ("layout/fragment_agreement_1_0".equals(tag)) {
            return new FragmentAgreement1Binding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_agreement_1 is invalid. Received: ", tag));
        case  9:
          if ("layout/fragment_all_message_0".equals(tag)) {
            return new MessageListBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_all_message is invalid. Received: ", tag));
        case  10:
          if ("layout/fragment_auth_0".equals(tag)) {
            return new IdentityActivityBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_auth is invalid. Received: ", tag));
        case  11:
          if ("layout/fragment_authorize_0".equals(tag)) {
            return new AuthorizeDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_authorize is invalid. Received: ", tag));
        case  12:
          if ("layout/fragment_balance_detail_0".equals(tag)) {
            return new BalanceDetailsBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_balance_detail is invalid. Received: ", tag));
        case  13:
          if ("layout/fragment_balance_detail_item_0".equals(tag)) {
            return new RecyclerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_balance_detail_item is invalid. Received: ", tag));
        case  14:
          if ("layout/fragment_balance_detail_list_0".equals(tag)) {
            return new TabPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_balance_detail_list is invalid. Received: ", tag));
        // The id selects the case and the tag only confirms it. A view tagged
        // layout/fragment_bus_line_0 but passed with fragment_shuttle_bus's id throws here, even
        // though fragment_bus_line is itself listed at 16.
        case  15:
          if ("layout/fragment_shuttle_bus_0".equals(tag)) {
            return new WeatherBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_shuttle_bus is invalid. Received: ", tag));
        case  16:
          if ("layout/fragment_bus_line_0".equals(tag)) {
            return new BusLineBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_bus_line is invalid. Received: ", tag));
        case  17:
          if ("layout/fragment_bus_map_0".equals(tag)) {
            return new MapLineDetailBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_bus_map is invalid. Received: ", tag));
        case  18:
          if ("layout/fragment_bus_query_0".equals(tag)) {
            return new SearchActivityBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_bus_query is invalid. Received: ", tag));
        case  19:
          if ("layout/fragment_busline_goorder_0".equals(tag)) {
            return new CalendarBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_busline_goorder is invalid. Received: ", tag));
        case  20:
          if ("layout/fragment_car_park_details_0".equals(tag)) {
            return new CarParkBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_car_park_details is invalid. Received: ", tag));
        case  21:
          if ("layout/fragment_charge_0".equals(tag)) {
            return new RechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_charge is invalid. Received: ", tag));
        case  22:
          if ("layout/fragment_charge_fail_retry_0".equals(tag)) {
            return new FragmentChargeFailRetryBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_charge_fail_retry is invalid. Received: ", tag));
        case  23:
          if ("layout/fragment_charge_pile_order_pay_0".equals(tag)) {
            return new PayBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_charge_pile_order_pay is invalid. Received: ", tag));
        case  24:
          if ("layout/fragment_charge_pile_order_pay_success_0".equals(tag)) {
            return new OrderPaySuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_charge_pile_order_pay_success is invalid. Received: ", tag));
        case  25:
          if ("layout/fragment_charge_pile_supplement_order_0".equals(tag)) {
            return new SupplementOrderBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_charge_pile_supplement_order is invalid. Received: ", tag));
        case  26:
          if ("layout/fragment_charge_result_0".equals(tag)) {
            return new ChargeStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_charge_result is invalid. Received: ", tag));
        // Every case has the same shape, so adding, renaming or moving a layout means keeping
        // three things in step: the index in layoutIds, the case label, and the tag literal
        // carrying the layout name.
        case  27:
          if ("layout/fragment_charging_gun_access_0".equals(tag)) {
            return new EmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_charging_gun_access is invalid. Received: ", tag));
        case  28:
          if ("layout/fragment_charging_pile_order_charging_0".equals(tag)) {
            return new ChargeBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_charging_pile_order_charging is invalid. Received: ", tag));
        case  29:
          if ("layout/fragment_charging_pile_order_details_0".equals(tag)) {
            return new OrderPaymentBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_charging_pile_order_details is invalid. Received: ", tag));
        case  30:
          if ("layout/fragment_charging_pile_order_fail_0".equals(tag)) {
            return new PileDialogBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_charging_pile_order_fail is invalid. Received: ", tag));
        case  31:
          if ("layout/fragment_collection_0".equals(tag)) {
            return new FragmentCollectionBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_collection is invalid. Received: ", tag));
        case  32:
          if ("layout/fragment_complaint_0".equals(tag)) {
            return new InputDialogBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_complaint is invalid. Received: ", tag));
        case  33:
          if ("layout/fragment_cp_device_0".equals(tag)) {
            return new NestedRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_cp_device is invalid. Received: ", tag));
        case  34:
          if ("layout/fragment_cp_msg_0".equals(tag)) {
            return new ChargingDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_cp_msg is invalid. Received: ", tag));
        case  35:
          if ("layout/fragment_cp_status_0".equals(tag)) {
            return new PayDenominationBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_cp_status is invalid. Received: ", tag));
        case  36:
          if ("layout/fragment_customized_0".equals(tag)) {
            return new FragmentCustomizedBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_customized is invalid. Received: ", tag));
        case  37:
          if ("layout/fragment_customized_car_0".equals(tag)) {
            return new TimeRangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_customized_car is invalid. Received: ", tag));
        case  38:
          if ("layout/fragment_find_pwd_0".equals(tag)) {
            return new CodeLoginBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_find_pwd is invalid. Received: ", tag));
        case  39:
          if ("layout/fragment_focus_0".equals(tag)) {
            return new RefreshRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_focus is invalid. Received: ", tag));
        case  40:
          if ("layout/fragment_fqa_0".equals(tag)) {
            return new WebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_fqa is invalid. Received: ", tag));
        case  41:
          if ("layout/fragment_go_travel_0".equals(tag)) {
            return new HomeBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_go_travel is invalid. Received: ", tag));
        case  42:
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_home is invalid. Received: ", tag));
        case  43:
          if ("layout/fragment_hot_0".equals(tag)) {
            return new FragmentHotBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_hot is invalid. Received: ", tag));
        case  44:
          if ("layout/fragment_hotel_0".equals(tag)) {
            return new RefreshListAltBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_hotel is invalid. Received: ", tag));
        case  45:
          if ("layout/fragment_hotel_detail_0".equals(tag)) {
            return new FragmentHotelDetailBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_hotel_detail is invalid. Received: ", tag));
        case  46:
          if ("layout/fragment_input_code_0".equals(tag)) {
            return new ChargingFormBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_input_code is invalid. Received: ", tag));
        case  47:
          if ("layout/fragment_location_map_0".equals(tag)) {
            return new MapNavigationBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_location_map is invalid. Received: ", tag));
        // As with case 8, the digit belongs to the layout name. The tag
        // layout/fragment_location_map2_0 differs from case 47's layout/fragment_location_map_0,
        // and exact matching keeps the two apart.
        case  48:
          if ("layout/fragment_location_map2_0".equals(tag)) {
            return new StationMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_location_map2 is invalid. Received: ", tag));
        case  49:
          if ("layout/fragment_login_0".equals(tag)) {
            return new LoginActivityBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_login is invalid. Received: ", tag));
        case  50:
          if ("layout/fragment_main1_0".equals(tag)) {
            return new FragmentMain1Binding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_main1 is invalid. Received: ", tag));
        case  51:
          if ("layout/fragment_main_charging_pile_0".equals(tag)) {
            return new ChargingPileBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_main_charging_pile is invalid. Received: ", tag));
        case  52:
          if ("layout/fragment_main_customized_0".equals(tag)) {
            return new FragmentMainCustomizedBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_main_customized is invalid. Received: ", tag));
        case  53:
          if ("layout/fragment_message_0".equals(tag)) {
            return new MessageBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_message is invalid. Received: ", tag));
        case  54:
          if ("layout/fragment_message_list_0".equals(tag)) {
            return new SwipeHeaderRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_message_list is invalid. Received: ", tag));
        case  55:
          if ("layout/fragment_my_0".equals(tag)) {
            return new PersonalCenterBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_my is invalid. Received: ", tag));
        case  56:
          if ("layout/fragment_nickname_0".equals(tag)) {
            return new NickEditBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_nickname is invalid. Received: ", tag));
        case  57:
          if ("layout/fragment_open_qr_0".equals(tag)) {
            return new PhoneVerifyBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_open_qr is invalid. Received: ", tag));
        case  58:
          if ("layout/fragment_order_0".equals(tag)) {
            return new OrderListBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_order is invalid. Received: ", tag));
        case  59:
          if ("layout/fragment_order_confirm_0".equals(tag)) {
            return new OrderDetailBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_order_confirm is invalid. Received: ", tag));
        case  60:
          if ("layout/fragment_order_detail_0".equals(tag)) {
            return new TransactionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_order_detail is invalid. Received: ", tag));
        case  61:
          if ("layout/fragment_order_go_0".equals(tag)) {
            return new RideSearchBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_order_go is invalid. Received: ", tag));
        case  62:
          if ("layout/fragment_order_list_0".equals(tag)) {
            return new SwipeRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_order_list is invalid. Received: ", tag));
        case  63:
          if ("layout/fragment_orders_0".equals(tag)) {
            return new TagListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_orders is invalid. Received: ", tag));
        case  64:
          if ("layout/fragment_parking_lot_0".equals(tag)) {
            return new SingleContainerBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_parking_lot is invalid. Received: ", tag));
        case  65:
          if ("layout/fragment_parking_pay_0".equals(tag)) {
            return new PayRefreshBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_parking_pay is invalid. Received: ", tag));
        case  66:
          if ("layout/fragment_pay_0".equals(tag)) {
            return new PayBarRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_pay is invalid. Received: ", tag));
        case  67:
          if ("layout/fragment_pay_ali_0".equals(tag)) {
            return new PayStatusBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_pay_ali is invalid. Received: ", tag));
        case  68:
          if ("layout/fragment_pay_list_0".equals(tag)) {
            return new RefreshListActivityBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_pay_list is invalid. Received: ", tag));
        case  69:
          if ("layout/fragment_pay_way_0".equals(tag)) {
            return new PayOrderBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_pay_way is invalid. Received: ", tag));
        // A wrong tag here throws an error naming fragment_payment_settings, because each case's
        // message text is fixed. For instance, a view tagged layout/fragment_pay_0 but passed with
        // fragment_payment_settings's id fails this way. The layout named in the text is always
        // the one chosen by the id, never the one the tag points to.
        case  70:
          if ("layout/fragment_payment_settings_0".equals(tag)) {
            return new PaymentListBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_payment_settings is invalid. Received: ", tag));
        case  71:
          if ("layout/fragment_permission_0".equals(tag)) {
            return new RealNameBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_permission is invalid. Received: ", tag));
        case  72:
          if ("layout/fragment_permission_detail_0".equals(tag)) {
            return new FaqSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_permission_detail is invalid. Received: ", tag));
        // FragmentProtocolBinding is the one binding class in this switch named by an import, from
        // app.common.core.databinding. The other binding classes here have no import, so by Java's
        // rules they resolve within app.databinding.
        case  73:
          if ("layout/fragment_protocol_0".equals(tag)) {
            return new FragmentProtocolBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_protocol is invalid. Received: ", tag));
        case  74:
          if ("layout/fragment_qr_0".equals(tag)) {
            return new QrCodeBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_qr is invalid. Received: ", tag));
        case  75:
          if ("layout/fragment_query_main_0".equals(tag)) {
            return new FrameActivityBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_query_main is invalid. Received: ", tag));
        case  76:
          if ("layout/fragment_recruit_0".equals(tag)) {
            return new FragmentRecruitBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_recruit is invalid. Received: ", tag));
        case  77:
          if ("layout/fragment_register_0".equals(tag)) {
            return new RegisterBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_register is invalid. Received: ", tag));
        case  78:
          if ("layout/fragment_reset_pwd_0".equals(tag)) {
            return new PasswordSetBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_reset_pwd is invalid. Received: ", tag));
        case  79:
          if ("layout/fragment_safe_0".equals(tag)) {
            return new AgreementBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_safe is invalid. Received: ", tag));
        // Case 80 builds ChargeStatusBinding, while case 26 builds ChargeStatusBindingImpl. These
        // are distinct class names, and changing the class returned by one case does not change
        // the other.
        case  80:
          if ("layout/fragment_scan_code_result_0".equals(tag)) {
            return new ChargeStatusBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_scan_code_result is invalid. Received: ", tag));
        case  81:
          if ("layout/fragment_scenic_detail_0".equals(tag)) {
            return new ScenicDetailBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_scenic_detail is invalid. Received: ", tag));
        case  82:
          if ("layout/fragment_search_list_0".equals(tag)) {
            return new SearchListBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_search_list is invalid. Received: ", tag));
        case  83:
          if ("layout/fragment_search_main_0".equals(tag)) {
            return new ChargingSearchBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_search_main is invalid. Received: ", tag));
        case  84:
          if ("layout/fragment_service_0".equals(tag)) {
            return new ComplaintBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_service is invalid. Received: ", tag));
        case  85:
          if ("layout/fragment_setting_0".equals(tag)) {
            return new AccountSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_setting is invalid. Received: ", tag));
        case  86:
          if ("layout/fragment_sms_login_0".equals(tag)) {
            return new LoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_sms_login is invalid. Received: ", tag));
        case  87:
          if ("layout/fragment_start_charging_0".equals(tag)) {
            return new CountdownBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_start_charging is invalid. Received: ", tag));
        case  88:
          if ("layout/fragment_ticket_0".equals(tag)) {
            return new TicketActivityBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_ticket is invalid. Received: ", tag));
        case  89:
          if ("layout/fragment_travel_0".equals(tag)) {
            return new HomeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_travel is invalid. Received: ", tag));
        case  90:
          if ("layout/fragment_turn_back_ticket_0".equals(tag)) {
            return new ReturnGoodsBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_turn_back_ticket is invalid. Received: ", tag));
        case  91:
          if ("layout/fragment_unsubscribe_0".equals(tag)) {
            return new UnsubscribeBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_unsubscribe is invalid. Received: ", tag));
        case  92:
          if ("layout/fragment_user_info_0".equals(tag)) {
            return new UserInfoBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_user_info is invalid. Received: ", tag));
        case  93:
          if ("layout/fragment_version_0".equals(tag)) {
            return new VersionInfoBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_version is invalid. Received: ", tag));
        // 94 is the highest index the table stores, so every positive value that get can return
        // has a case in this switch.
        case  94:
          if ("layout/fragment_web_0".equals(tag)) {
            return new WebBinding(component, view);
          }
          throw new IllegalArgumentException(StrUtils.format("The tag for fragment_web is invalid. Received: ", tag));
      }
    }
    // Reached only when the id was not in layoutIds, because every stored index has a case that
    // either returns or throws. Null reports that this mapper has no binding for the layout,
    // without raising an error.
    return null;
  }

  /**
   * Returns the mappers this one declares as dependencies, so that lookups for layouts outside
   * layoutIds have other mappers to consult.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four add calls below. A new list holding new mapper instances
    // is built on every call, so changes a caller makes to the result do not carry into later
    // calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // No import covers this mapper, so it is named by its full package. It is added first, ahead
    // of the module mappers.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The three module mappers follow in a fixed order: common, then feature, then extension. The
    // caller receives them in this list order.
    result.add(new CommonDataBinderMapper());
    result.add(new FeatureDataBinderMapper());
    result.add(new ExtensionDataBinderMapper());
    return result;
  }
}
