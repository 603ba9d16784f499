/*
 * Connects each of the app's layout resources to the binding class that wraps a view inflated from
 * it, for the androidx data binding runtime. A static table turns each R.layout id into a local id
 * from 1 to 150. getDataBinder looks that id up, requires a tag on the root view, and sends the id
 * to one of three create methods by the range of 50 it falls in. Each create method checks that
 * the tag equals one exact "layout/<name>_0" string and then constructs the binding, or throws
 * when the tag differs. Layouts missing from the table give null instead of an error.
 * collectDependencies supplies three further library mappers, and the View[] overload serves just
 * merge_code_view_common, whose binding takes an array of root views.
 */
package fi.valrano.app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.databinding.ActivityAuthenticationBinding;
import fi.valrano.app.databinding.ActivityMainBinding;
import fi.valrano.app.databinding.CouponItemBinding;
import fi.valrano.app.databinding.ProductRowBinding2;
import fi.valrano.app.databinding.CreateFavouriteOrderBinding;
import fi.valrano.app.databinding.PaymentCardNameBinding;
import fi.valrano.app.databinding.AddPaymentCardBinding;
import fi.valrano.app.databinding.AvailableProductsBinding;
import fi.valrano.app.databinding.BuyGiftCardBinding;
import fi.valrano.app.databinding.ClubIdentifierBinding;
import fi.valrano.app.databinding.ClubInfoBinding;
import fi.valrano.app.databinding.BonusPerkConfigurationBinding2;
import fi.valrano.app.databinding.SelectableItemsBindingImpl;
import fi.valrano.app.databinding.FragmentConfirmChangePhoneNumberBinding;
import fi.valrano.app.databinding.ConfirmationBinding;
import fi.valrano.app.databinding.CouponDetailsBinding2;
import fi.valrano.app.databinding.CouponListBinding2;
import fi.valrano.app.databinding.CouponListSpinnerSelectPrizeBinding;
import fi.valrano.app.databinding.SpinnerPrizeSingleCouponBinding;
import fi.valrano.app.databinding.PurchaseDetailsBinding;
import fi.valrano.app.databinding.CouponTermsBinding2;
import fi.valrano.app.databinding.CropScreenBinding;
import fi.valrano.app.databinding.FragmentDashboardBindingImpl;
import fi.valrano.app.databinding.FavouriteOrderListBinding2;
import fi.valrano.app.databinding.FinishLoginWithSmsBinding;
import fi.valrano.app.databinding.FinishRegistrationWithSmsBinding;
import fi.valrano.app.databinding.GiftCardItemBinding;
import fi.valrano.app.databinding.GiftCardsBinding;
import fi.valrano.app.databinding.ProductSelectionBinding;
import fi.valrano.app.databinding.ActionButtonBinding2;
import fi.valrano.app.databinding.LicenseBinding2;
import fi.valrano.app.databinding.PaymentCardsBinding;
import fi.valrano.app.databinding.ProductButtonsBinding;
import fi.valrano.app.databinding.MessageCenterBinding2;
import fi.valrano.app.databinding.FilterSwitchesBinding;
import fi.valrano.app.databinding.OnboardingBinding;
import fi.valrano.app.databinding.OnboardingPageBinding;
import fi.valrano.app.databinding.SingleButtonBinding;
import fi.valrano.app.databinding.ProductDetailBinding;
import fi.valrano.app.databinding.ProductListBinding;
import fi.valrano.app.databinding.PurchaseBuildOrderBinding2;
import fi.valrano.app.databinding.PurchaseCodeBinding2;
import fi.valrano.app.databinding.PurchaseBinding;
import fi.valrano.app.databinding.OrderConfirmationBinding2;
import fi.valrano.app.databinding.RecoverPasswordBinding;
import fi.valrano.app.databinding.RestaurantListBinding;
import fi.valrano.app.databinding.RestaurantListFragmentBinding;
import fi.valrano.app.databinding.InfoScreenBinding;
import fi.valrano.app.databinding.StartChangePhoneNumberBinding2;
import fi.valrano.app.databinding.JoinClubBinding;
import fi.valrano.app.databinding.StartLoginBinding;
import fi.valrano.app.databinding.UserInfoFragmentBindingImpl;
import fi.valrano.app.databinding.FragmentUserSettingsBinding;
import fi.valrano.app.databinding.IncludeOrderableImageBinding;
import fi.valrano.app.databinding.PurchaseCodeBinding4;
import fi.valrano.app.databinding.BonusPerkGroupBinding;
import fi.valrano.app.databinding.BonusPerkItemBinding;
import fi.valrano.app.databinding.BonusPerkItemBinding3;
import fi.valrano.app.databinding.FrameBinding;
import fi.valrano.app.databinding.BonusPerkSpecifierItemBinding2;
import fi.valrano.app.databinding.TitleBinding;
import fi.valrano.app.databinding.IconTextBinding;
import fi.valrano.app.databinding.ViewClubInfoHeadBinding;
import fi.valrano.app.databinding.ActionButtonBinding;
import fi.valrano.app.databinding.ViewConfirmationProductUpgradeBinding;
import fi.valrano.app.databinding.ViewConfirmedBonusPerkBinding;
import fi.valrano.app.databinding.ViewConfirmedBonusPerkItemBinding;
import fi.valrano.app.databinding.CouponListSpinnerBinding2;
import fi.valrano.app.databinding.CouponCustomizationBinding;
import fi.valrano.app.databinding.CouponCustomizationBinding2;
import fi.valrano.app.databinding.CouponCustomizationBindingImpl;
import fi.valrano.app.databinding.CouponCustomizationBinding5;
import fi.valrano.app.databinding.ProductItemBinding5;
import fi.valrano.app.databinding.GiftCardBinding3;
import fi.valrano.app.databinding.ViewDimmableCategoryBinding;
import fi.valrano.app.databinding.ViewEatwhereSelectionItemBinding;
import fi.valrano.app.databinding.FavouriteOrderTitleBinding;
import fi.valrano.app.databinding.FavouriteOrderItemBinding2;
import fi.valrano.app.databinding.ViewGiftCardBinding;
import fi.valrano.app.databinding.ViewGiftCardLayoutItemBinding;
import fi.valrano.app.databinding.GiftCardOptionBinding2;
import fi.valrano.app.databinding.GiftCardHeaderBinding;
import fi.valrano.app.databinding.TitledItemBinding;
import fi.valrano.app.databinding.ProductItemBindingImpl;
import fi.valrano.app.databinding.CouponTitleBinding;
import fi.valrano.app.databinding.TextViewBinding;
import fi.valrano.app.databinding.RegionSelectionBinding;
import fi.valrano.app.databinding.ActionButtonBinding3;
import fi.valrano.app.databinding.ViewListPlaceholderBinding;
import fi.valrano.app.databinding.ViewMealExtensionBinding;
import fi.valrano.app.databinding.MessageImageAttachmentBinding2;
import fi.valrano.app.databinding.MessageLikeAttachmentBinding2;
import fi.valrano.app.databinding.ViewMessagecenterAttachmentLinkBinding;
import fi.valrano.app.databinding.ViewMessagecenterAttachmentPlaceholderBinding;
import fi.valrano.app.databinding.MessageShareOnlyAttachmentBinding2;
import fi.valrano.app.databinding.MessageMediaAttachmentBinding;
import fi.valrano.app.databinding.MessageVoteAttachmentOptionBinding;
import fi.valrano.app.databinding.MessageItemBindingImpl;
import fi.valrano.app.databinding.ViewNotificationBannerBinding;
import fi.valrano.app.databinding.ViewOrderableChildProductBinding;
import fi.valrano.app.databinding.ViewOrderableCouponBinding;
import fi.valrano.app.databinding.ProductSelectItemBinding;
import fi.valrano.app.databinding.ProductItemBinding2;
import fi.valrano.app.databinding.OrderableProductItemBinding;
import fi.valrano.app.databinding.ViewOrderableProductBinding;
import fi.valrano.app.databinding.SwitchItemBinding2;
import fi.valrano.app.databinding.ViewOrderableSingleProductCouponBinding;
import fi.valrano.app.databinding.OrderListItemBinding;
import fi.valrano.app.databinding.OrderStatusBindingImpl;
import fi.valrano.app.databinding.ViewPaymentCardItemBinding;
import fi.valrano.app.databinding.PhoneNumberBindingImpl;
import fi.valrano.app.databinding.PickupTimeOptionBinding;
import fi.valrano.app.databinding.ViewProductCountBinding;
import fi.valrano.app.databinding.UpgradeSwitchBinding;
import fi.valrano.app.databinding.ProductDetailsBinding;
import fi.valrano.app.databinding.ViewPurchaseAlcoholNotificationItemBinding;
import fi.valrano.app.databinding.PurchaseCodeItemBinding2;
import fi.valrano.app.databinding.ViewPurchaseCommonHeaderBinding;
import fi.valrano.app.databinding.PurchaseInfoBarBinding4;
import fi.valrano.app.databinding.ConfirmationOrderItemBinding2;
import fi.valrano.app.databinding.ViewPurchaseDetailsDeliveryBinding;
import fi.valrano.app.databinding.PurchaseCodeOrderItemBinding2;
import fi.valrano.app.databinding.OrderPaymentDetailsBindingImpl;
import fi.valrano.app.databinding.OrderPaymentDetailsBinding2;
import fi.valrano.app.databinding.ViewPurchaseDetailsRestaurantBinding;
import fi.valrano.app.databinding.PurchaseInfoBarBinding2;
import fi.valrano.app.databinding.PurchaseInfoBarBinding3;
import fi.valrano.app.databinding.ViewRestaurantDetailsOverlayBinding;
import fi.valrano.app.databinding.ViewRestaurantFilterBarBinding;
import fi.valrano.app.databinding.ClickableTextBinding;
import fi.valrano.app.databinding.ViewRestaurantFilterListBinding;
import fi.valrano.app.databinding.RestaurantFilterBarBinding3;
import fi.valrano.app.databinding.ProductItemBindingImpl2;
import fi.valrano.app.databinding.ProductItemBindingImpl3;
import fi.valrano.app.databinding.ViewSelectableStringPairBinding;
import fi.valrano.app.databinding.PurchaseItemBinding;
import fi.valrano.app.databinding.SpiceItemBinding2;
import fi.valrano.app.databinding.ViewSpiceItemBinding;
import fi.valrano.app.databinding.SpinnerLoadingBinding;
import fi.valrano.app.databinding.SpinnerSelectPrizeCouponItemBinding;
import fi.valrano.app.databinding.TitleActionBinding;
import fi.valrano.app.databinding.ProductItemBinding3;
import fi.valrano.app.databinding.OrderClubDetailsBinding2;
import fi.valrano.app.databinding.TextItemBinding;
import fi.valrano.app.databinding.MethodInformationBinding;
import fi.valrano.app.databinding.SwitchItemBinding3;
import fi.valrano.app.databinding.AccountDetailsBinding2;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper and keeps no per-instance state: layoutIds is static and
 * filled once at class load, so every instance answers alike. The LAYOUT_ constants are local ids
 * numbered 1 to 150 in alphabetical order of layout name. Their numeric values, not their names,
 * decide which of the three create methods must hold each layout's case.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder reads 0 as "not one of this app's layouts". Id 1 falls in the first group, since
   * (1 - 1) / 50 = 0.
   */
  private static final int LAYOUT_ACTIVITYAUTHENTICATION = 1;
  private static final int LAYOUT_ACTIVITYMAIN = 2;
  private static final int LAYOUT_COMPONENTDOUBLESTRINGITEM = 3;
  private static final int LAYOUT_DASHBOARDITEM = 4;
  private static final int LAYOUT_DIALOGCREATEFAVOURITEORDER = 5;
  private static final int LAYOUT_DIALOGSETPAYMENTCARDNAME = 6;
  private static final int LAYOUT_FRAGMENTADDPAYMENTMETHOD = 7;
  private static final int LAYOUT_FRAGMENTADDITIONALSALES = 8;
  private static final int LAYOUT_FRAGMENTBUYGIFTCARD = 9;
  private static final int LAYOUT_FRAGMENTCLUBIDENTIFIER = 10;
  private static final int LAYOUT_FRAGMENTCLUBINFO = 11;
  private static final int LAYOUT_FRAGMENTCONFIGUREBONUSPERK = 12;
  private static final int LAYOUT_FRAGMENTCONFIGUREPRODUCT = 13;
  private static final int LAYOUT_FRAGMENTCONFIRMCHANGEPHONENUMBER = 14;
  private static final int LAYOUT_FRAGMENTCONFIRMATION = 15;
  private static final int LAYOUT_FRAGMENTCOUPONDETAILSVIEW = 16;
  private static final int LAYOUT_FRAGMENTCOUPONLIST = 17;
  private static final int LAYOUT_FRAGMENTCOUPONLISTSPINNERPRIZESELECTCOUPON = 18;
  private static final int LAYOUT_FRAGMENTCOUPONLISTSPINNERPRIZESINGLECOUPON = 19;
  private static final int LAYOUT_FRAGMENTCOUPONPURCHASECODE = 20;
  private static final int LAYOUT_FRAGMENTCOUPONTERMS = 21;
  private static final int LAYOUT_FRAGMENTCROPIMAGE = 22;
  private static final int LAYOUT_FRAGMENTDASHBOARD = 23;
  private static final int LAYOUT_FRAGMENTFAVOURITEORDERLIST = 24;
  private static final int LAYOUT_FRAGMENTFINISHLOGINWITHSMS = 25;
  private static final int LAYOUT_FRAGMENTFINISHREGISTRATIONWITHSMS = 26;
  private static final int LAYOUT_FRAGMENTGIFTCARDDETAILS = 27;
  private static final int LAYOUT_FRAGMENTGIFTCARDS = 28;
  private static final int LAYOUT_FRAGMENTLANDINGPAGE = 29;
  private static final int LAYOUT_FRAGMENTLANGUAGESELECTION = 30;
  private static final int LAYOUT_FRAGMENTLICENSE = 31;
  private static final int LAYOUT_FRAGMENTLISTPAYMENTMETHODS = 32;
  private static final int LAYOUT_FRAGMENTMARKETINGNOTIFICATIONPROMOTION = 33;
  private static final int LAYOUT_FRAGMENTMESSAGECENTER = 34;
  private static final int LAYOUT_FRAGMENTMESSAGINGOPTIONS = 35;
  private static final int LAYOUT_FRAGMENTONBOARDING = 36;
  private static final int LAYOUT_FRAGMENTONBOARDINGPAGE = 37;
  private static final int LAYOUT_FRAGMENTORDERSTATUSNOTIFICATIONPROMOTION = 38;
  private static final int LAYOUT_FRAGMENTPRODUCTLISTCATEGORY = 39;
  private static final int LAYOUT_FRAGMENTPRODUCTLISTROOT = 40;
  private static final int LAYOUT_FRAGMENTPURCHASEBUILDORDER = 41;
  private static final int LAYOUT_FRAGMENTPURCHASECODE = 42;
  private static final int LAYOUT_FRAGMENTPURCHASECOMMONLIST = 43;
  private static final int LAYOUT_FRAGMENTPURCHASEORDERCONFIRMATION = 44;
  private static final int LAYOUT_FRAGMENTRECOVERPASSWORD = 45;
  private static final int LAYOUT_FRAGMENTREGIONSELECTION = 46;
  private static final int LAYOUT_FRAGMENTREGISTERPERSONDETAILS = 47;
  private static final int LAYOUT_FRAGMENTRESTAURANTLIST = 48;
  private static final int LAYOUT_FRAGMENTSELECTRESTAURANTFROMLIST = 49;
  /**
   * Id 50 is the last one in the first group: (50 - 1) / 50 = 49 / 50 = 0 in integer division, so
   * its case sits in createFirstGroupBinding.
   */
  private static final int LAYOUT_FRAGMENTSETTINGS = 50;
  /**
   * Id 51 opens the second group: (51 - 1) / 50 = 1, so this id and every id up to 100 needs its
   * case in createSecondGroupBinding. Renumbering the constants can push an id across a boundary.
   * Its case must then move to the matching method, or the layout will resolve to null.
   */
  private static final int LAYOUT_FRAGMENTSTARTCHANGEPHONENUMBER = 51;
  private static final int LAYOUT_FRAGMENTSTARTJOINCLUB = 52;
  private static final int LAYOUT_FRAGMENTSTARTLOGIN = 53;
  private static final int LAYOUT_FRAGMENTUSERINFO = 54;
  private static final int LAYOUT_FRAGMENTUSERSETTINGS = 55;
  private static final int LAYOUT_INCLUDEORDERABLEIMAGE = 56;
  /**
   * The merge layout's id is 57, and (57 - 1) / 50 = 1, so its single-view case lives in
   * createSecondGroupBinding. The same constant is also matched in the View[] overload of
   * getDataBinder, so both places must change together.
   */
  private static final int LAYOUT_MERGECODEVIEWCOMMON = 57;
  private static final int LAYOUT_VIEWBONUSPERKGROUP = 58;
  private static final int LAYOUT_VIEWBONUSPERKITEM = 59;
  private static final int LAYOUT_VIEWBONUSPERKREMOVABLEPART = 60;
  private static final int LAYOUT_VIEWBONUSPERKSPECIFIERGROUPSEPARATOR = 61;
  private static final int LAYOUT_VIEWBONUSPERKSPECIFIERITEM = 62;
  private static final int LAYOUT_VIEWCHOOSEAUTHENTICATIONHEAD = 63;
  private static final int LAYOUT_VIEWCHOOSEAUTHENTICATIONITEM = 64;
  private static final int LAYOUT_VIEWCLUBINFOHEAD = 65;
  private static final int LAYOUT_VIEWCLUBINFOUNAUTHENTICATED = 66;
  private static final int LAYOUT_VIEWCONFIRMATIONPRODUCTUPGRADE = 67;
  private static final int LAYOUT_VIEWCONFIRMEDBONUSPERK = 68;
  private static final int LAYOUT_VIEWCONFIRMEDBONUSPERKITEM = 69;
  private static final int LAYOUT_VIEWCOUPONLISTSPINNERCONTAINERITEM = 70;
  private static final int LAYOUT_VIEWCOUPONMEALEXTENSIONITEM = 71;
  private static final int LAYOUT_VIEWCOUPONMULTIPRODUCTMEALEXTENSIONITEM = 72;
  private static final int LAYOUT_VIEWCOUPONMULTIPRODUCTUPGRADEITEM = 73;
  private static final int LAYOUT_VIEWCOUPONUPGRADEITEM = 74;
  private static final int LAYOUT_VIEWCREATEPRODUCTCOPY = 75;
  private static final int LAYOUT_VIEWDELIVERYTIMEOPTIONITEM = 76;
  private static final int LAYOUT_VIEWDIMMABLECATEGORY = 77;
  private static final int LAYOUT_VIEWEATWHERESELECTIONITEM = 78;
  private static final int LAYOUT_VIEWFAVOURITEORDERLISTEMPTY = 79;
  private static final int LAYOUT_VIEWFAVOURITEORDERLISTITEM = 80;
  private static final int LAYOUT_VIEWGIFTCARD = 81;
  private static final int LAYOUT_VIEWGIFTCARDLAYOUTITEM = 82;
  private static final int LAYOUT_VIEWGIFTCARDOPTIONITEM = 83;
  private static final int LAYOUT_VIEWGIFTCARDSHEADER = 84;
  private static final int LAYOUT_VIEWGROUPHEADING = 85;
  private static final int LAYOUT_VIEWINFOBARPRODUCTITEM = 86;
  private static final int LAYOUT_VIEWKEYVALUEPAIR = 87;
  private static final int LAYOUT_VIEWLANGUAGELISTHEADER = 88;
  private static final int LAYOUT_VIEWLINKBUTTON = 89;
  private static final int LAYOUT_VIEWLISTPLACEHOLDER = 90;
  private static final int LAYOUT_VIEWMEALEXTENSION = 91;
  private static final int LAYOUT_VIEWMESSAGECENTERATTACHMENTIMAGE = 92;
  private static final int LAYOUT_VIEWMESSAGECENTERATTACHMENTLIKE = 93;
  private static final int LAYOUT_VIEWMESSAGECENTERATTACHMENTLINK = 94;
  private static final int LAYOUT_VIEWMESSAGECENTERATTACHMENTPLACEHOLDER = 95;
  private static final int LAYOUT_VIEWMESSAGECENTERATTACHMENTSHAREONLY = 96;
  private static final int LAYOUT_VIEWMESSAGECENTERATTACHMENTVIDEO = 97;
  private static final int LAYOUT_VIEWMESSAGECENTERATTACHMENTVOTEOPTION = 98;
  private static final int LAYOUT_VIEWMESSAGECENTERMESSAGE = 99;
  /**
   * Id 100 still belongs to the second group: (100 - 1) / 50 = 99 / 50 = 1.
   */
  private static final int LAYOUT_VIEWNOTIFICATIONBANNER = 100;
  /**
   * Id 101 starts the third group: (101 - 1) / 50 = 2, so createThirdGroupBinding handles it.
   */
  private static final int LAYOUT_VIEWOPTIONALPRODUCTSPECIFIER = 101;
  private static final int LAYOUT_VIEWORDERABLECATEGORY = 102;
  private static final int LAYOUT_VIEWORDERABLECHILDPRODUCT = 103;
  private static final int LAYOUT_VIEWORDERABLECOUPON = 104;
  private static final int LAYOUT_VIEWORDERABLECOUPONPRODUCT = 105;
  private static final int LAYOUT_VIEWORDERABLEFAVOURITEORDER = 106;
  private static final int LAYOUT_VIEWORDERABLEFAVOURITEORDERPRODUCT = 107;
  private static final int LAYOUT_VIEWORDERABLEPRODUCT = 108;
  private static final int LAYOUT_VIEWORDERABLESELECTABLEITEM = 109;
  private static final int LAYOUT_VIEWORDERABLESINGLEPRODUCTCOUPON = 110;
  private static final int LAYOUT_VIEWORDERSLISTITEM = 111;
  private static final int LAYOUT_VIEWORDERSLISTSTATE = 112;
  private static final int LAYOUT_VIEWPAYMENTCARDITEM = 113;
  private static final int LAYOUT_VIEWPAYMENTMETHODITEM = 114;
  private static final int LAYOUT_VIEWPHONENUMBERFORM = 115;
  private static final int LAYOUT_VIEWPICKUPTIMESELECTIONITEM = 116;
  private static final int LAYOUT_VIEWPRODUCTCOUNT = 117;
  private static final int LAYOUT_VIEWPRODUCTINFOTEXT = 118;
  private static final int LAYOUT_VIEWPRODUCTUPGRADE = 119;
  private static final int LAYOUT_VIEWPRODUCTSDETAILS = 120;
  private static final int LAYOUT_VIEWPURCHASEALCOHOLNOTIFICATIONITEM = 121;
  private static final int LAYOUT_VIEWPURCHASECODE = 122;
  private static final int LAYOUT_VIEWPURCHASECOMMONHEADER = 123;
  private static final int LAYOUT_VIEWPURCHASECONFIRMATIONINFOBAR = 124;
  private static final int LAYOUT_VIEWPURCHASECONFIRMATIONITEM = 125;
  private static final int LAYOUT_VIEWPURCHASEDETAILSDELIVERY = 126;
  private static final int LAYOUT_VIEWPURCHASEDETAILSORDERITEM = 127;
  private static final int LAYOUT_VIEWPURCHASEDETAILSPAYMENTINFO = 128;
  private static final int LAYOUT_VIEWPURCHASEDETAILSPAYMENTMETHOD = 129;
  private static final int LAYOUT_VIEWPURCHASEDETAILSRESTAURANT = 130;
  private static final int LAYOUT_VIEWPURCHASEDETAILSUSERINFORMATION = 131;
  private static final int LAYOUT_VIEWPURCHASEINFOBAR = 132;
  private static final int LAYOUT_VIEWPURCHASEINFOBARINNER = 133;
  private static final int LAYOUT_VIEWREGIONOFUSELISTHEADER = 134;
  private static final int LAYOUT_VIEWRESTAURANTDETAILSOVERLAY = 135;
  private static final int LAYOUT_VIEWRESTAURANTFILTERBAR = 136;
  private static final int LAYOUT_VIEWRESTAURANTFILTERBARINNER = 137;
  private static final int LAYOUT_VIEWRESTAURANTFILTERBARITEM = 138;
  private static final int LAYOUT_VIEWRESTAURANTFILTERLIST = 139;
  private static final int LAYOUT_VIEWRESTAURANTLISTHEAD = 140;
  private static final int LAYOUT_VIEWSELECTABLECHILDPRODUCT = 141;
  private static final int LAYOUT_VIEWSELECTABLEPRODUCTSPECIFIER = 142;
  private static final int LAYOUT_VIEWSELECTABLESTRINGPAIR = 143;
  private static final int LAYOUT_VIEWSELECTEDMANDATORYPRODUCTSPECIFIER = 144;
  private static final int LAYOUT_VIEWSHAREDPURCHASECODE = 145;
  private static final int LAYOUT_VIEWSPICEHEADERITEM = 146;
  private static final int LAYOUT_VIEWSPICEITEM = 147;
  private static final int LAYOUT_VIEWSPINNERPRIZEIMAGETITLEANDDESCRIPTION = 148;
  private static final int LAYOUT_VIEWSPINNERSELECTPRIZECOUPONITEM = 149;
  /**
   * Id 150 is the highest. A constant of 151 would give (151 - 1) / 50 = 3, which has no case in
   * getDataBinder's switch, so that layout would get null until a fourth create method and a case
   * 3 were added.
   */
  private static final int LAYOUT_VIEWSTICKYCATEGORY = 150;

  /**
   * Keyed by generated R.layout resource id, with the local ids above as values. The argument 150
   * is the initial capacity and equals the number of put calls in the static block, so filling the
   * array needs no growth. Because the field is public and static, an entry put or removed
   * anywhere changes the lookup for every instance.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(150);

  static {
    // Runs once when the class loads, so the table is full before any getDataBinder call can read
    // it. A layout left out here is never resolved by this mapper, even if a case exists for it
    // below, because its lookup yields 0.
    layoutIds.put(R.layout.activity_authentication, LAYOUT_ACTIVITYAUTHENTICATION);
    layoutIds.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIds.put(R.layout.component_double_string_item, LAYOUT_COMPONENTDOUBLESTRINGITEM);
    layoutIds.put(R.layout.dashboard_item, LAYOUT_DASHBOARDITEM);
    layoutIds.put(R.layout.dialog_create_favourite_order, LAYOUT_DIALOGCREATEFAVOURITEORDER);
    layoutIds.put(R.layout.dialog_set_payment_card_name, LAYOUT_DIALOGSETPAYMENTCARDNAME);
    layoutIds.put(R.layout.fragment_add_payment_method, LAYOUT_FRAGMENTADDPAYMENTMETHOD);
    layoutIds.put(R.layout.fragment_additional_sales, LAYOUT_FRAGMENTADDITIONALSALES);
    layoutIds.put(R.layout.fragment_buy_gift_card, LAYOUT_FRAGMENTBUYGIFTCARD);
    layoutIds.put(R.layout.fragment_club_identifier, LAYOUT_FRAGMENTCLUBIDENTIFIER);
    layoutIds.put(R.layout.fragment_club_info, LAYOUT_FRAGMENTCLUBINFO);
    layoutIds.put(R.layout.fragment_configure_bonus_perk, LAYOUT_FRAGMENTCONFIGUREBONUSPERK);
    layoutIds.put(R.layout.fragment_configure_product, LAYOUT_FRAGMENTCONFIGUREPRODUCT);
    layoutIds.put(R.layout.fragment_confirm_change_phone_number, LAYOUT_FRAGMENTCONFIRMCHANGEPHONENUMBER);
    layoutIds.put(R.layout.fragment_confirmation, LAYOUT_FRAGMENTCONFIRMATION);
    layoutIds.put(R.layout.fragment_coupon_details_view, LAYOUT_FRAGMENTCOUPONDETAILSVIEW);
    layoutIds.put(R.layout.fragment_coupon_list, LAYOUT_FRAGMENTCOUPONLIST);
    layoutIds.put(R.layout.fragment_coupon_list_spinner_prize_select_coupon, LAYOUT_FRAGMENTCOUPONLISTSPINNERPRIZESELECTCOUPON);
    layoutIds.put(R.layout.fragment_coupon_list_spinner_prize_single_coupon, LAYOUT_FRAGMENTCOUPONLISTSPINNERPRIZESINGLECOUPON);
    layoutIds.put(R.layout.fragment_coupon_purchase_code, LAYOUT_FRAGMENTCOUPONPURCHASECODE);
    layoutIds.put(R.layout.fragment_coupon_terms, LAYOUT_FRAGMENTCOUPONTERMS);
    layoutIds.put(R.layout.fragment_crop_image, LAYOUT_FRAGMENTCROPIMAGE);
    layoutIds.put(R.layout.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
    layoutIds.put(R.layout.fragment_favourite_order_list, LAYOUT_FRAGMENTFAVOURITEORDERLIST);
    layoutIds.put(R.layout.fragment_finish_login_with_sms, LAYOUT_FRAGMENTFINISHLOGINWITHSMS);
    layoutIds.put(R.layout.fragment_finish_registration_with_sms, LAYOUT_FRAGMENTFINISHREGISTRATIONWITHSMS);
    layoutIds.put(R.layout.fragment_gift_card_details, LAYOUT_FRAGMENTGIFTCARDDETAILS);
    layoutIds.put(R.layout.fragment_gift_cards, LAYOUT_FRAGMENTGIFTCARDS);
    layoutIds.put(R.layout.fragment_landing_page, LAYOUT_FRAGMENTLANDINGPAGE);
    layoutIds.put(R.layout.fragment_language_selection, LAYOUT_FRAGMENTLANGUAGESELECTION);
    layoutIds.put(R.layout.fragment_license, LAYOUT_FRAGMENTLICENSE);
    layoutIds.put(R.layout.fragment_list_payment_methods, LAYOUT_FRAGMENTLISTPAYMENTMETHODS);
    layoutIds.put(R.layout.fragment_marketing_notification_promotion, LAYOUT_FRAGMENTMARKETINGNOTIFICATIONPROMOTION);
    layoutIds.put(R.layout.fragment_messagecenter, LAYOUT_FRAGMENTMESSAGECENTER);
    layoutIds.put(R.layout.fragment_messaging_options, LAYOUT_FRAGMENTMESSAGINGOPTIONS);
    layoutIds.put(R.layout.fragment_onboarding, LAYOUT_FRAGMENTONBOARDING);
    layoutIds.put(R.layout.fragment_onboarding_page, LAYOUT_FRAGMENTONBOARDINGPAGE);
    layoutIds.put(R.layout.fragment_order_status_notification_promotion, LAYOUT_FRAGMENTORDERSTATUSNOTIFICATIONPROMOTION);
    layoutIds.put(R.layout.fragment_product_list_category, LAYOUT_FRAGMENTPRODUCTLISTCATEGORY);
    layoutIds.put(R.layout.fragment_product_list_root, LAYOUT_FRAGMENTPRODUCTLISTROOT);
    layoutIds.put(R.layout.fragment_purchase_build_order, LAYOUT_FRAGMENTPURCHASEBUILDORDER);
    layoutIds.put(R.layout.fragment_purchase_code, LAYOUT_FRAGMENTPURCHASECODE);
    layoutIds.put(R.layout.fragment_purchase_common_list, LAYOUT_FRAGMENTPURCHASECOMMONLIST);
    layoutIds.put(R.layout.fragment_purchase_order_confirmation, LAYOUT_FRAGMENTPURCHASEORDERCONFIRMATION);
    layoutIds.put(R.layout.fragment_recover_password, LAYOUT_FRAGMENTRECOVERPASSWORD);
    layoutIds.put(R.layout.fragment_region_selection, LAYOUT_FRAGMENTREGIONSELECTION);
    layoutIds.put(R.layout.fragment_register_person_details, LAYOUT_FRAGMENTREGISTERPERSONDETAILS);
    layoutIds.put(R.layout.fragment_restaurant_list, LAYOUT_FRAGMENTRESTAURANTLIST);
    layoutIds.put(R.layout.fragment_select_restaurant_from_list, LAYOUT_FRAGMENTSELECTRESTAURANTFROMLIST);
    layoutIds.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    layoutIds.put(R.layout.fragment_start_change_phone_number, LAYOUT_FRAGMENTSTARTCHANGEPHONENUMBER);
    layoutIds.put(R.layout.fragment_start_join_club, LAYOUT_FRAGMENTSTARTJOINCLUB);
    layoutIds.put(R.layout.fragment_start_login, LAYOUT_FRAGMENTSTARTLOGIN);
    layoutIds.put(R.layout.fragment_user_info, LAYOUT_FRAGMENTUSERINFO);
    layoutIds.put(R.layout.fragment_user_settings, LAYOUT_FRAGMENTUSERSETTINGS);
    layoutIds.put(R.layout.include_orderable_image, LAYOUT_INCLUDEORDERABLEIMAGE);
    layoutIds.put(R.layout.merge_code_view_common, LAYOUT_MERGECODEVIEWCOMMON);
    layoutIds.put(R.layout.view_bonus_perk_group, LAYOUT_VIEWBONUSPERKGROUP);
    layoutIds.put(R.layout.view_bonus_perk_item, LAYOUT_VIEWBONUSPERKITEM);
    layoutIds.put(R.layout.view_bonus_perk_removable_part, LAYOUT_VIEWBONUSPERKREMOVABLEPART);
    layoutIds.put(R.layout.view_bonus_perk_specifier_group_separator, LAYOUT_VIEWBONUSPERKSPECIFIERGROUPSEPARATOR);
    layoutIds.put(R.layout.view_bonus_perk_specifier_item, LAYOUT_VIEWBONUSPERKSPECIFIERITEM);
    layoutIds.put(R.layout.view_choose_authentication_head, LAYOUT_VIEWCHOOSEAUTHENTICATIONHEAD);
    layoutIds.put(R.layout.view_choose_authentication_item, LAYOUT_VIEWCHOOSEAUTHENTICATIONITEM);
    layoutIds.put(R.layout.view_club_info_head, LAYOUT_VIEWCLUBINFOHEAD);
    layoutIds.put(R.layout.view_club_info_unauthenticated, LAYOUT_VIEWCLUBINFOUNAUTHENTICATED);
    layoutIds.put(R.layout.view_confirmation_product_upgrade, LAYOUT_VIEWCONFIRMATIONPRODUCTUPGRADE);
    layoutIds.put(R.layout.view_confirmed_bonus_perk, LAYOUT_VIEWCONFIRMEDBONUSPERK);
    layoutIds.put(R.layout.view_confirmed_bonus_perk_item, LAYOUT_VIEWCONFIRMEDBONUSPERKITEM);
    layoutIds.put(R.layout.view_coupon_list_spinner_container_item, LAYOUT_VIEWCOUPONLISTSPINNERCONTAINERITEM);
    layoutIds.put(R.layout.view_coupon_meal_extension_item, LAYOUT_VIEWCOUPONMEALEXTENSIONITEM);
    layoutIds.put(R.layout.view_coupon_multi_product_meal_extension_item, LAYOUT_VIEWCOUPONMULTIPRODUCTMEALEXTENSIONITEM);
    layoutIds.put(R.layout.view_coupon_multi_product_upgrade_item, LAYOUT_VIEWCOUPONMULTIPRODUCTUPGRADEITEM);
    layoutIds.put(R.layout.view_coupon_upgrade_item, LAYOUT_VIEWCOUPONUPGRADEITEM);
    layoutIds.put(R.layout.view_create_product_copy, LAYOUT_VIEWCREATEPRODUCTCOPY);
    layoutIds.put(R.layout.view_delivery_time_option_item, LAYOUT_VIEWDELIVERYTIMEOPTIONITEM);
    layoutIds.put(R.layout.view_dimmable_category, LAYOUT_VIEWDIMMABLECATEGORY);
    layoutIds.put(R.layout.view_eatwhere_selection_item, LAYOUT_VIEWEATWHERESELECTIONITEM);
    layoutIds.put(R.layout.view_favourite_order_list_empty, LAYOUT_VIEWFAVOURITEORDERLISTEMPTY);
    layoutIds.put(R.layout.view_favourite_order_list_item, LAYOUT_VIEWFAVOURITEORDERLISTITEM);
    layoutIds.put(R.layout.view_gift_card, LAYOUT_VIEWGIFTCARD);
    layoutIds.put(R.layout.view_gift_card_layout_item, LAYOUT_VIEWGIFTCARDLAYOUTITEM);
    layoutIds.put(R.layout.view_gift_card_option_item, LAYOUT_VIEWGIFTCARDOPTIONITEM);
    layoutIds.put(R.layout.view_gift_cards_header, LAYOUT_VIEWGIFTCARDSHEADER);
    layoutIds.put(R.layout.view_group_heading, LAYOUT_VIEWGROUPHEADING);
    layoutIds.put(R.layout.view_info_bar_product_item, LAYOUT_VIEWINFOBARPRODUCTITEM);
    layoutIds.put(R.layout.view_key_value_pair, LAYOUT_VIEWKEYVALUEPAIR);
    layoutIds.put(R.layout.view_language_list_header, LAYOUT_VIEWLANGUAGELISTHEADER);
    layoutIds.put(R.layout.view_link_button, LAYOUT_VIEWLINKBUTTON);
    layoutIds.put(R.layout.view_list_placeholder, LAYOUT_VIEWLISTPLACEHOLDER);
    layoutIds.put(R.layout.view_meal_extension, LAYOUT_VIEWMEALEXTENSION);
    layoutIds.put(R.layout.view_messagecenter_attachment_image, LAYOUT_VIEWMESSAGECENTERATTACHMENTIMAGE);
    layoutIds.put(R.layout.view_messagecenter_attachment_like, LAYOUT_VIEWMESSAGECENTERATTACHMENTLIKE);
    layoutIds.put(R.layout.view_messagecenter_attachment_link, LAYOUT_VIEWMESSAGECENTERATTACHMENTLINK);
    layoutIds.put(R.layout.view_messagecenter_attachment_placeholder, LAYOUT_VIEWMESSAGECENTERATTACHMENTPLACEHOLDER);
    layoutIds.put(R.layout.view_messagecenter_attachment_share_only, LAYOUT_VIEWMESSAGECENTERATTACHMENTSHAREONLY);
    layoutIds.put(R.layout.view_messagecenter_attachment_video, LAYOUT_VIEWMESSAGECENTERATTACHMENTVIDEO);
    layoutIds.put(R.layout.view_messagecenter_attachment_vote_option, LAYOUT_VIEWMESSAGECENTERATTACHMENTVOTEOPTION);
    layoutIds.put(R.layout.view_messagecenter_message, LAYOUT_VIEWMESSAGECENTERMESSAGE);
    layoutIds.put(R.layout.view_notification_banner, LAYOUT_VIEWNOTIFICATIONBANNER);
    layoutIds.put(R.layout.view_optional_product_specifier, LAYOUT_VIEWOPTIONALPRODUCTSPECIFIER);
    layoutIds.put(R.layout.view_orderable_category, LAYOUT_VIEWORDERABLECATEGORY);
    layoutIds.put(R.layout.view_orderable_child_product, LAYOUT_VIEWORDERABLECHILDPRODUCT);
    layoutIds.put(R.layout.view_orderable_coupon, LAYOUT_VIEWORDERABLECOUPON);
    layoutIds.put(R.layout.view_orderable_coupon_product, LAYOUT_VIEWORDERABLECOUPONPRODUCT);
    layoutIds.put(R.layout.view_orderable_favourite_order, LAYOUT_VIEWORDERABLEFAVOURITEORDER);
    layoutIds.put(R.layout.view_orderable_favourite_order_product, LAYOUT_VIEWORDERABLEFAVOURITEORDERPRODUCT);
    layoutIds.put(R.layout.view_orderable_product, LAYOUT_VIEWORDERABLEPRODUCT);
    layoutIds.put(R.layout.view_orderable_selectable_item, LAYOUT_VIEWORDERABLESELECTABLEITEM);
    layoutIds.put(R.layout.view_orderable_single_product_coupon, LAYOUT_VIEWORDERABLESINGLEPRODUCTCOUPON);
    layoutIds.put(R.layout.view_orders_list_item, LAYOUT_VIEWORDERSLISTITEM);
    layoutIds.put(R.layout.view_orders_list_state, LAYOUT_VIEWORDERSLISTSTATE);
    layoutIds.put(R.layout.view_payment_card_item, LAYOUT_VIEWPAYMENTCARDITEM);
    layoutIds.put(R.layout.view_payment_method_item, LAYOUT_VIEWPAYMENTMETHODITEM);
    layoutIds.put(R.layout.view_phone_number_form, LAYOUT_VIEWPHONENUMBERFORM);
    layoutIds.put(R.layout.view_pickuptime_selection_item, LAYOUT_VIEWPICKUPTIMESELECTIONITEM);
    layoutIds.put(R.layout.view_product_count, LAYOUT_VIEWPRODUCTCOUNT);
    layoutIds.put(R.layout.view_product_info_text, LAYOUT_VIEWPRODUCTINFOTEXT);
    layoutIds.put(R.layout.view_product_upgrade, LAYOUT_VIEWPRODUCTUPGRADE);
    layoutIds.put(R.layout.view_products_details, LAYOUT_VIEWPRODUCTSDETAILS);
    layoutIds.put(R.layout.view_purchase_alcohol_notification_item, LAYOUT_VIEWPURCHASEALCOHOLNOTIFICATIONITEM);
    layoutIds.put(R.layout.view_purchase_code, LAYOUT_VIEWPURCHASECODE);
    layoutIds.put(R.layout.view_purchase_common_header, LAYOUT_VIEWPURCHASECOMMONHEADER);
    layoutIds.put(R.layout.view_purchase_confirmation_info_bar, LAYOUT_VIEWPURCHASECONFIRMATIONINFOBAR);
    layoutIds.put(R.layout.view_purchase_confirmation_item, LAYOUT_VIEWPURCHASECONFIRMATIONITEM);
    layoutIds.put(R.layout.view_purchase_details_delivery, LAYOUT_VIEWPURCHASEDETAILSDELIVERY);
    layoutIds.put(R.layout.view_purchase_details_order_item, LAYOUT_VIEWPURCHASEDETAILSORDERITEM);
    layoutIds.put(R.layout.view_purchase_details_payment_info, LAYOUT_VIEWPURCHASEDETAILSPAYMENTINFO);
    layoutIds.put(R.layout.view_purchase_details_payment_method, LAYOUT_VIEWPURCHASEDETAILSPAYMENTMETHOD);
    layoutIds.put(R.layout.view_purchase_details_restaurant, LAYOUT_VIEWPURCHASEDETAILSRESTAURANT);
    layoutIds.put(R.layout.view_purchase_details_user_information, LAYOUT_VIEWPURCHASEDETAILSUSERINFORMATION);
    layoutIds.put(R.layout.view_purchase_info_bar, LAYOUT_VIEWPURCHASEINFOBAR);
    layoutIds.put(R.layout.view_purchase_info_bar_inner, LAYOUT_VIEWPURCHASEINFOBARINNER);
    layoutIds.put(R.layout.view_region_of_use_list_header, LAYOUT_VIEWREGIONOFUSELISTHEADER);
    layoutIds.put(R.layout.view_restaurant_details_overlay, LAYOUT_VIEWRESTAURANTDETAILSOVERLAY);
    layoutIds.put(R.layout.view_restaurant_filter_bar, LAYOUT_VIEWRESTAURANTFILTERBAR);
    layoutIds.put(R.layout.view_restaurant_filter_bar_inner, LAYOUT_VIEWRESTAURANTFILTERBARINNER);
    layoutIds.put(R.layout.view_restaurant_filter_bar_item, LAYOUT_VIEWRESTAURANTFILTERBARITEM);
    layoutIds.put(R.layout.view_restaurant_filter_list, LAYOUT_VIEWRESTAURANTFILTERLIST);
    layoutIds.put(R.layout.view_restaurant_list_head, LAYOUT_VIEWRESTAURANTLISTHEAD);
    layoutIds.put(R.layout.view_selectable_child_product, LAYOUT_VIEWSELECTABLECHILDPRODUCT);
    layoutIds.put(R.layout.view_selectable_product_specifier, LAYOUT_VIEWSELECTABLEPRODUCTSPECIFIER);
    layoutIds.put(R.layout.view_selectable_string_pair, LAYOUT_VIEWSELECTABLESTRINGPAIR);
    layoutIds.put(R.layout.view_selected_mandatory_product_specifier, LAYOUT_VIEWSELECTEDMANDATORYPRODUCTSPECIFIER);
    layoutIds.put(R.layout.view_shared_purchase_code, LAYOUT_VIEWSHAREDPURCHASECODE);
    layoutIds.put(R.layout.view_spice_header_item, LAYOUT_VIEWSPICEHEADERITEM);
    layoutIds.put(R.layout.view_spice_item, LAYOUT_VIEWSPICEITEM);
    layoutIds.put(R.layout.view_spinner_prize_image_title_and_description, LAYOUT_VIEWSPINNERPRIZEIMAGETITLEANDDESCRIPTION);
    layoutIds.put(R.layout.view_spinner_select_prize_coupon_item, LAYOUT_VIEWSPINNERSELECTPRIZECOUPONITEM);
    // Last entry, local id 150. SparseIntArray keeps its keys sorted on its own, so the order of
    // these put calls does not matter. What matters is that each resource id appears once, because
    // a second put for the same key would overwrite the first value.
    layoutIds.put(R.layout.view_sticky_category, LAYOUT_VIEWSTICKYCATEGORY);
  }

  /**
   * Returns the mappers of libraries whose layouts this app's views may also use, so the data
   * binding runtime can resolve those layouts alongside the ones in layoutIds. Each call builds a
   * new list with new mapper instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 3 fits the three add calls that follow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // Mapper from the androidx data binding base adapters library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper from the core bindingcollectionadapter2 library; the next line adds the mapper from
    // that library's RecyclerView module.
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    // The list order follows the add calls. The caller gets a fresh, modifiable list each time.
    return result;
  }

  /**
   * Single-root path: turns a resource layout id and the inflated root view into a binding. It
   * translates the resource id to a local id and insists on a tag on the root view. It then picks
   * one of three create methods by the id's range. It returns null when the layout is not in
   * layoutIds, which leaves the layout to the other mappers.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 when layoutId is absent. A layout that belongs to one of the
    // dependency libraries, for example, yields 0 here.
    int localizedLayoutId = layoutIds.get(layoutId);
    // The positive check runs before the tag is read, so a layout this mapper does not know
    // returns null even when its view has no tag. Without this check, id 0 would first meet the
    // tag check and throw for an untagged view. With a tag present, (0 - 1) / 50 = 0 in Java's
    // truncating division, so the call would land in createFirstGroupBinding only to get null.
    if(localizedLayoutId > 0) {
      // The root view's tag is what each create method compares with its expected string, to
      // confirm the view was inflated from the layout the id names.
      final Object tag = view.getTag();
      // For a layout this mapper knows, a missing tag is an error and throws RuntimeException
      // instead of returning null. This also means the create methods never receive a null tag
      // from this path.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are dispatched in groups of 50
      switch((localizedLayoutId - 1) / 50) {
        // Covers local ids 1 to 50, the only values for which (id - 1) / 50 is 0. For id 23, 22 /
        // 50 = 0.
        case 0: {
          return createFirstGroupBinding(component, view, localizedLayoutId, tag);
        }
        // Covers local ids 51 to 100. For id 75, 74 / 50 = 1.
        case 1: {
          return createSecondGroupBinding(component, view, localizedLayoutId, tag);
        }
        // Covers local ids 101 to 150. For id 120, 119 / 50 = 2. Every value stored in layoutIds
        // gives 0, 1 or 2, so each known layout reaches one of these three cases.
        case 2: {
          return createThirdGroupBinding(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached only when layoutIds has no entry for layoutId. Each stored local id has a case in
    // its group's method, so a known layout ends in a binding or an exception, never here.
    return null;
  }

  /**
   * Path for layouts that inflate to several root views, where the binding is built from the whole
   * array. It handles only merge_code_view_common; any other layout, known or not, ends at null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] below from
    // going out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view overload: 0 means layoutId is not listed in
    // layoutIds.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is read. For the merge layout, that is the view that must
      // carry the merge layout's tag string.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Switches on the local id directly, without the range split, because this path handles a
      // single layout.
      switch(localizedLayoutId) {
        // Matches local id 57 only. Any other known id leaves the switch and returns null, even
        // one the single-view overload would bind.
        case  LAYOUT_MERGECODEVIEWCOMMON: {
          // The binding constructor gets the whole array, not just views[0].
          if ("layout/merge_code_view_common_0".equals(tag)) {
            return new PurchaseCodeBinding4(component, views);
          }
          // A tag that differs from the expected string throws, and so does a tag that is not a
          // String, because equals then returns false. The message shows the received tag's string
          // form.
          throw new IllegalArgumentException("The tag for merge_code_view_common is invalid. Received: " + tag);
        }
      }
    }
    // Returned for unknown layouts and for known single-root layouts, which have to go through the
    // View overload.
    return null;
  }

  /**
   * Factory for local ids 1 to 50. It expects an id already translated through layoutIds, not an
   * R.layout id, and a tag that getDataBinder has already checked for null. If it is called
   * directly with a null tag, the matching case throws IllegalArgumentException reporting
   * "Received: null". Each case passes its component and view unchanged to the constructor. Being
   * public and final, the method can be called from outside but not overridden.
   */
  public final ViewDataBinding createFirstGroupBinding(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // An id outside 1 to 50 matches no case and drops to the null return at the end of the method.
    switch(localizedLayoutId) {
      // Every case has the same shape: the exact tag "layout/<layout name>_0" leads to a new
      // binding, and any other tag throws IllegalArgumentException naming the layout and the tag
      // received. The string literal is the receiver of equals, so a tag of another type just
      // compares unequal and reaches the throw.
      case  LAYOUT_ACTIVITYAUTHENTICATION: {
        if ("layout/activity_authentication_0".equals(tag)) {
          return new ActivityAuthenticationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_authentication is invalid. Received: " + tag);
      }
      // Local id 2, and (2 - 1) / 50 = 0. A root tagged "layout/activity_main_1", or just
      // "activity_main", fails the exact comparison and throws.
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      // Local id 3. The binding class name does not follow the layout name. The pairing lives only
      // in this case and the layoutIds entry, so renaming either side means updating the tag
      // string, the message and the constructed class together.
      case  LAYOUT_COMPONENTDOUBLESTRINGITEM: {
        if ("layout/component_double_string_item_0".equals(tag)) {
          return new CouponItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for component_double_string_item is invalid. Received: " + tag);
      }
      // Local id 4, group 0. The comparison is case-sensitive: a tag of "layout/Dashboard_item_0"
      // throws instead of yielding ProductRowBinding2.
      case  LAYOUT_DASHBOARDITEM: {
        if ("layout/dashboard_item_0".equals(tag)) {
          return new ProductRowBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dashboard_item is invalid. Received: " + tag);
      }
      // Local id 5: (5 - 1) / 50 = 0.
      case  LAYOUT_DIALOGCREATEFAVOURITEORDER: {
        if ("layout/dialog_create_favourite_order_0".equals(tag)) {
          return new CreateFavouriteOrderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_create_favourite_order is invalid. Received: " + tag);
      }
      // Local id 6. The message repeats the layout name from the tag string, so the two have to be
      // kept in step if the layout is renamed.
      case  LAYOUT_DIALOGSETPAYMENTCARDNAME: {
        if ("layout/dialog_set_payment_card_name_0".equals(tag)) {
          return new PaymentCardNameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_set_payment_card_name is invalid. Received: " + tag);
      }
      // Local ids 7 and 8 sit next to each other because "fragment_add_payment_method" sorts
      // before "fragment_additional_sales": the '_' after "add" comes before 'i'. Both cases stay
      // in this method as long as their ids stay at or below 50.
      case  LAYOUT_FRAGMENTADDPAYMENTMETHOD: {
        if ("layout/fragment_add_payment_method_0".equals(tag)) {
          return new AddPaymentCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_payment_method is invalid. Received: " + tag);
      }
      // Local id 8. A wrong tag is reported with the received value, so a view inflated from
      // another layout shows up in the exception message.
      case  LAYOUT_FRAGMENTADDITIONALSALES: {
        if ("layout/fragment_additional_sales_0".equals(tag)) {
          return new AvailableProductsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_additional_sales is invalid. Received: " + tag);
      }
      // Local id 9: (9 - 1) / 50 = 0.
      case  LAYOUT_FRAGMENTBUYGIFTCARD: {
        if ("layout/fragment_buy_gift_card_0".equals(tag)) {
          return new BuyGiftCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_buy_gift_card is invalid. Received: " + tag);
      }
      // Local id 10. The layout's resource id reaches this case only through its put in the static
      // block.
      case  LAYOUT_FRAGMENTCLUBIDENTIFIER: {
        if ("layout/fragment_club_identifier_0".equals(tag)) {
          return new ClubIdentifierBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_club_identifier is invalid. Received: " + tag);
      }
      // Local id 11. As in every case, the component given to getDataBinder passes through to the
      // constructor unchanged.
      case  LAYOUT_FRAGMENTCLUBINFO: {
        if ("layout/fragment_club_info_0".equals(tag)) {
          return new ClubInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_club_info is invalid. Received: " + tag);
      }
      // Local id 12, group 0.
      case  LAYOUT_FRAGMENTCONFIGUREBONUSPERK: {
        if ("layout/fragment_configure_bonus_perk_0".equals(tag)) {
          return new BonusPerkConfigurationBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_configure_bonus_perk is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONFIGUREPRODUCT: {
        if ("layout/fragment_configure_product_0".equals(tag)) {
          return new SelectableItemsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_configure_product is invalid. Received: " + tag);
      }
      // Local id 14. The binding class here has the layout's own name, unlike many neighbours;
      // either way, only this case decides which class is built.
      case  LAYOUT_FRAGMENTCONFIRMCHANGEPHONENUMBER: {
        if ("layout/fragment_confirm_change_phone_number_0".equals(tag)) {
          return new FragmentConfirmChangePhoneNumberBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_confirm_change_phone_number is invalid. Received: " + tag);
      }
      // Local id 15, and (15 - 1) / 50 = 0.
      case  LAYOUT_FRAGMENTCONFIRMATION: {
        if ("layout/fragment_confirmation_0".equals(tag)) {
          return new ConfirmationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_confirmation is invalid. Received: " + tag);
      }
      // Local id 16. A tag of "layout/fragment_coupon_details_view" without the "_0" ending is not
      // equal and throws.
      case  LAYOUT_FRAGMENTCOUPONDETAILSVIEW: {
        if ("layout/fragment_coupon_details_view_0".equals(tag)) {
          return new CouponDetailsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_details_view is invalid. Received: " + tag);
      }
      // Local id 17, followed by 18 and 19. The two "fragment_coupon_list_spinner_..." layouts
      // sort right after "fragment_coupon_list" because their names extend it.
      case  LAYOUT_FRAGMENTCOUPONLIST: {
        if ("layout/fragment_coupon_list_0".equals(tag)) {
          return new CouponListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_list is invalid. Received: " + tag);
      }
      // Local id 18: (18 - 1) / 50 = 0.
      case  LAYOUT_FRAGMENTCOUPONLISTSPINNERPRIZESELECTCOUPON: {
        if ("layout/fragment_coupon_list_spinner_prize_select_coupon_0".equals(tag)) {
          return new CouponListSpinnerSelectPrizeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_list_spinner_prize_select_coupon is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUPONLISTSPINNERPRIZESINGLECOUPON: {
        if ("layout/fragment_coupon_list_spinner_prize_single_coupon_0".equals(tag)) {
          return new SpinnerPrizeSingleCouponBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_list_spinner_prize_single_coupon is invalid. Received: " + tag);
      }
      // Local id 20. The tag string must match the layout named in layoutIds for id 20; the class
      // constructed here is whatever that layout is paired with.
      case  LAYOUT_FRAGMENTCOUPONPURCHASECODE: {
        if ("layout/fragment_coupon_purchase_code_0".equals(tag)) {
          return new PurchaseDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_purchase_code is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUPONTERMS: {
        if ("layout/fragment_coupon_terms_0".equals(tag)) {
          return new CouponTermsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_terms is invalid. Received: " + tag);
      }
      // Local id 22, group 0.
      case  LAYOUT_FRAGMENTCROPIMAGE: {
        if ("layout/fragment_crop_image_0".equals(tag)) {
          return new CropScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_crop_image is invalid. Received: " + tag);
      }
      // Local id 23: 22 / 50 = 0, the worked example behind the first dispatch case.
      case  LAYOUT_FRAGMENTDASHBOARD: {
        if ("layout/fragment_dashboard_0".equals(tag)) {
          return new FragmentDashboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
      }
      // Local id 24. A binding is created only after the tag matches, so no object is built for a
      // view that fails.
      case  LAYOUT_FRAGMENTFAVOURITEORDERLIST: {
        if ("layout/fragment_favourite_order_list_0".equals(tag)) {
          return new FavouriteOrderListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_favourite_order_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFINISHLOGINWITHSMS: {
        if ("layout/fragment_finish_login_with_sms_0".equals(tag)) {
          return new FinishLoginWithSmsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_finish_login_with_sms is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFINISHREGISTRATIONWITHSMS: {
        if ("layout/fragment_finish_registration_with_sms_0".equals(tag)) {
          return new FinishRegistrationWithSmsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_finish_registration_with_sms is invalid. Received: " + tag);
      }
      // Local id 27. The same class name shape as the other item bindings does not tie it to an
      // item layout; the tag string is what identifies fragment_gift_card_details here.
      case  LAYOUT_FRAGMENTGIFTCARDDETAILS: {
        if ("layout/fragment_gift_card_details_0".equals(tag)) {
          return new GiftCardItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_gift_card_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGIFTCARDS: {
        if ("layout/fragment_gift_cards_0".equals(tag)) {
          return new GiftCardsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_gift_cards is invalid. Received: " + tag);
      }
      // Local id 29, and (29 - 1) / 50 = 0.
      case  LAYOUT_FRAGMENTLANDINGPAGE: {
        if ("layout/fragment_landing_page_0".equals(tag)) {
          return new ProductSelectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_landing_page is invalid. Received: " + tag);
      }
      // Local id 30. ActionButtonBinding2 is built only for this layout; the second and third
      // groups use the differently numbered ActionButtonBinding and ActionButtonBinding3.
      case  LAYOUT_FRAGMENTLANGUAGESELECTION: {
        if ("layout/fragment_language_selection_0".equals(tag)) {
          return new ActionButtonBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_language_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLICENSE: {
        if ("layout/fragment_license_0".equals(tag)) {
          return new LicenseBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_license is invalid. Received: " + tag);
      }
      // Local id 32, group 0.
      case  LAYOUT_FRAGMENTLISTPAYMENTMETHODS: {
        if ("layout/fragment_list_payment_methods_0".equals(tag)) {
          return new PaymentCardsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_list_payment_methods is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMARKETINGNOTIFICATIONPROMOTION: {
        if ("layout/fragment_marketing_notification_promotion_0".equals(tag)) {
          return new ProductButtonsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_marketing_notification_promotion is invalid. Received: " + tag);
      }
      // Local id 34. The tag must be exactly "layout/fragment_messagecenter_0", and
      // "messagecenter" has no underscore in the middle.
      case  LAYOUT_FRAGMENTMESSAGECENTER: {
        if ("layout/fragment_messagecenter_0".equals(tag)) {
          return new MessageCenterBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_messagecenter is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMESSAGINGOPTIONS: {
        if ("layout/fragment_messaging_options_0".equals(tag)) {
          return new FilterSwitchesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_messaging_options is invalid. Received: " + tag);
      }
      // Local ids 36 and 37: "fragment_onboarding" sorts just before "fragment_onboarding_page",
      // which extends it.
      case  LAYOUT_FRAGMENTONBOARDING: {
        if ("layout/fragment_onboarding_0".equals(tag)) {
          return new OnboardingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTONBOARDINGPAGE: {
        if ("layout/fragment_onboarding_page_0".equals(tag)) {
          return new OnboardingPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_page is invalid. Received: " + tag);
      }
      // Local id 38: (38 - 1) / 50 = 0.
      case  LAYOUT_FRAGMENTORDERSTATUSNOTIFICATIONPROMOTION: {
        if ("layout/fragment_order_status_notification_promotion_0".equals(tag)) {
          return new SingleButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_status_notification_promotion is invalid. Received: " + tag);
      }
      // Local ids 39 and 40. "fragment_product_list_category" sorts before
      // "fragment_product_list_root", since 'c' comes before 'r'.
      case  LAYOUT_FRAGMENTPRODUCTLISTCATEGORY: {
        if ("layout/fragment_product_list_category_0".equals(tag)) {
          return new ProductDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_product_list_category is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPRODUCTLISTROOT: {
        if ("layout/fragment_product_list_root_0".equals(tag)) {
          return new ProductListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_product_list_root is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPURCHASEBUILDORDER: {
        if ("layout/fragment_purchase_build_order_0".equals(tag)) {
          return new PurchaseBuildOrderBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_purchase_build_order is invalid. Received: " + tag);
      }
      // Local id 42. It is a different layout and class from merge_code_view_common (id 57), which
      // has its own two-path handling.
      case  LAYOUT_FRAGMENTPURCHASECODE: {
        if ("layout/fragment_purchase_code_0".equals(tag)) {
          return new PurchaseCodeBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_purchase_code is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPURCHASECOMMONLIST: {
        if ("layout/fragment_purchase_common_list_0".equals(tag)) {
          return new PurchaseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_purchase_common_list is invalid. Received: " + tag);
      }
      // Local id 44, group 0.
      case  LAYOUT_FRAGMENTPURCHASEORDERCONFIRMATION: {
        if ("layout/fragment_purchase_order_confirmation_0".equals(tag)) {
          return new OrderConfirmationBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_purchase_order_confirmation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECOVERPASSWORD: {
        if ("layout/fragment_recover_password_0".equals(tag)) {
          return new RecoverPasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recover_password is invalid. Received: " + tag);
      }
      // Local id 46, and (46 - 1) / 50 = 0.
      case  LAYOUT_FRAGMENTREGIONSELECTION: {
        if ("layout/fragment_region_selection_0".equals(tag)) {
          return new RegionSelectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_region_selection is invalid. Received: " + tag);
      }
      // Local id 47. The AccountDetailsBinding2 import is placed elsewhere in the import list,
      // which has no effect on which class this case builds.
      case  LAYOUT_FRAGMENTREGISTERPERSONDETAILS: {
        if ("layout/fragment_register_person_details_0".equals(tag)) {
          return new AccountDetailsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_register_person_details is invalid. Received: " + tag);
      }
      // Local ids 48 and 49 both concern restaurant lists, with separate tags and binding classes,
      // so a view from one layout throws if it is handed over under the other's resource id.
      case  LAYOUT_FRAGMENTRESTAURANTLIST: {
        if ("layout/fragment_restaurant_list_0".equals(tag)) {
          return new RestaurantListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_restaurant_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTRESTAURANTFROMLIST: {
        if ("layout/fragment_select_restaurant_from_list_0".equals(tag)) {
          return new RestaurantListFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_restaurant_from_list is invalid. Received: " + tag);
      }
      // Local id 50, the last id in the first group. If a new layout sorting before
      // "fragment_settings" were numbered in ahead of it, fragment_settings would become 51, and
      // this case would have to move to createSecondGroupBinding.
      case  LAYOUT_FRAGMENTSETTINGS: {
        if ("layout/fragment_settings_0".equals(tag)) {
          return new InfoScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
      }
    }
    // Every id from 1 to 50 has a case above, so this is reached only when the method is called
    // directly with an id outside that range.
    return null;
  }

  /**
   * Factory for local ids 51 to 100, reached when (id - 1) / 50 equals 1. It has the same contract
   * as createFirstGroupBinding: a translated local id and a tag come in, and a matching id yields
   * a binding or an IllegalArgumentException. An id with no case here, such as 50 or 101, yields
   * null.
   */
  public final ViewDataBinding createSecondGroupBinding(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Local id 51, the first of this group: (51 - 1) / 50 = 1.
      case  LAYOUT_FRAGMENTSTARTCHANGEPHONENUMBER: {
        if ("layout/fragment_start_change_phone_number_0".equals(tag)) {
          return new StartChangePhoneNumberBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_start_change_phone_number is invalid. Received: " + tag);
      }
      // Local id 52. The tag string must match the layout named in layoutIds for id 52, and
      // JoinClubBinding is the class built for it.
      case  LAYOUT_FRAGMENTSTARTJOINCLUB: {
        if ("layout/fragment_start_join_club_0".equals(tag)) {
          return new JoinClubBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_start_join_club is invalid. Received: " + tag);
      }
      // Local id 53: (53 - 1) / 50 = 1.
      case  LAYOUT_FRAGMENTSTARTLOGIN: {
        if ("layout/fragment_start_login_0".equals(tag)) {
          return new StartLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_start_login is invalid. Received: " + tag);
      }
      // Local id 54. The tag check applies the same way to the Impl-named classes as to the
      // others.
      case  LAYOUT_FRAGMENTUSERINFO: {
        if ("layout/fragment_user_info_0".equals(tag)) {
          return new UserInfoFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_info is invalid. Received: " + tag);
      }
      // Local id 55, group 1.
      case  LAYOUT_FRAGMENTUSERSETTINGS: {
        if ("layout/fragment_user_settings_0".equals(tag)) {
          return new FragmentUserSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_settings is invalid. Received: " + tag);
      }
      // Local id 56. "include_orderable_image" sorts between the "fragment_" and "merge_" layouts,
      // which puts it here next to the merge layout.
      case  LAYOUT_INCLUDEORDERABLEIMAGE: {
        if ("layout/include_orderable_image_0".equals(tag)) {
          return new IncludeOrderableImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_orderable_image is invalid. Received: " + tag);
      }
      // Local id 57, the merge layout reached through the single-view overload rather than the
      // View[] one.
      case  LAYOUT_MERGECODEVIEWCOMMON: {
        if ("layout/merge_code_view_common_0".equals(tag)) {
          // The lone view is wrapped in a one-element array because this binding's constructor
          // takes View[], the same form the array overload of getDataBinder passes on. A caller
          // that holds several root views needs that overload so the binding receives them all.
          return new PurchaseCodeBinding4(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for merge_code_view_common is invalid. Received: " + tag);
      }
      // Local ids 58 to 62 are the bonus perk layouts, kept together by their shared
      // "view_bonus_perk_" prefix.
      case  LAYOUT_VIEWBONUSPERKGROUP: {
        if ("layout/view_bonus_perk_group_0".equals(tag)) {
          return new BonusPerkGroupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_bonus_perk_group is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWBONUSPERKITEM: {
        if ("layout/view_bonus_perk_item_0".equals(tag)) {
          return new BonusPerkItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_bonus_perk_item is invalid. Received: " + tag);
      }
      // Local id 60. BonusPerkItemBinding3 here is a different class from BonusPerkItemBinding at
      // id 59, so each layout's tag decides which one is built.
      case  LAYOUT_VIEWBONUSPERKREMOVABLEPART: {
        if ("layout/view_bonus_perk_removable_part_0".equals(tag)) {
          return new BonusPerkItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for view_bonus_perk_removable_part is invalid. Received: " + tag);
      }
      // Local id 61: (61 - 1) / 50 = 1.
      case  LAYOUT_VIEWBONUSPERKSPECIFIERGROUPSEPARATOR: {
        if ("layout/view_bonus_perk_specifier_group_separator_0".equals(tag)) {
          return new FrameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_bonus_perk_specifier_group_separator is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWBONUSPERKSPECIFIERITEM: {
        if ("layout/view_bonus_perk_specifier_item_0".equals(tag)) {
          return new BonusPerkSpecifierItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_bonus_perk_specifier_item is invalid. Received: " + tag);
      }
      // Local id 63. TitleBinding is also what createThirdGroupBinding returns for
      // view_orderable_category (id 102), so a change to that class affects both layouts.
      case  LAYOUT_VIEWCHOOSEAUTHENTICATIONHEAD: {
        if ("layout/view_choose_authentication_head_0".equals(tag)) {
          return new TitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_choose_authentication_head is invalid. Received: " + tag);
      }
      // Local id 64, group 1.
      case  LAYOUT_VIEWCHOOSEAUTHENTICATIONITEM: {
        if ("layout/view_choose_authentication_item_0".equals(tag)) {
          return new IconTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_choose_authentication_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCLUBINFOHEAD: {
        if ("layout/view_club_info_head_0".equals(tag)) {
          return new ViewClubInfoHeadBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_club_info_head is invalid. Received: " + tag);
      }
      // Local id 66. It is matched to ActionButtonBinding, not to the ActionButtonBinding2 of id
      // 30 or the ActionButtonBinding3 of id 89.
      case  LAYOUT_VIEWCLUBINFOUNAUTHENTICATED: {
        if ("layout/view_club_info_unauthenticated_0".equals(tag)) {
          return new ActionButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_club_info_unauthenticated is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCONFIRMATIONPRODUCTUPGRADE: {
        if ("layout/view_confirmation_product_upgrade_0".equals(tag)) {
          return new ViewConfirmationProductUpgradeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_confirmation_product_upgrade is invalid. Received: " + tag);
      }
      // Local ids 68 and 69: "view_confirmed_bonus_perk" sorts before the "_item" layout that
      // extends its name.
      case  LAYOUT_VIEWCONFIRMEDBONUSPERK: {
        if ("layout/view_confirmed_bonus_perk_0".equals(tag)) {
          return new ViewConfirmedBonusPerkBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_confirmed_bonus_perk is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCONFIRMEDBONUSPERKITEM: {
        if ("layout/view_confirmed_bonus_perk_item_0".equals(tag)) {
          return new ViewConfirmedBonusPerkItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_confirmed_bonus_perk_item is invalid. Received: " + tag);
      }
      // Local id 70: (70 - 1) / 50 = 1.
      case  LAYOUT_VIEWCOUPONLISTSPINNERCONTAINERITEM: {
        if ("layout/view_coupon_list_spinner_container_item_0".equals(tag)) {
          return new CouponListSpinnerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_coupon_list_spinner_container_item is invalid. Received: " + tag);
      }
      // Local ids 71 to 74 each build a different CouponCustomization class, told apart only by
      // the tag of the layout inflated.
      case  LAYOUT_VIEWCOUPONMEALEXTENSIONITEM: {
        if ("layout/view_coupon_meal_extension_item_0".equals(tag)) {
          return new CouponCustomizationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_coupon_meal_extension_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCOUPONMULTIPRODUCTMEALEXTENSIONITEM: {
        if ("layout/view_coupon_multi_product_meal_extension_item_0".equals(tag)) {
          return new CouponCustomizationBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_coupon_multi_product_meal_extension_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCOUPONMULTIPRODUCTUPGRADEITEM: {
        if ("layout/view_coupon_multi_product_upgrade_item_0".equals(tag)) {
          return new CouponCustomizationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_coupon_multi_product_upgrade_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCOUPONUPGRADEITEM: {
        if ("layout/view_coupon_upgrade_item_0".equals(tag)) {
          return new CouponCustomizationBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for view_coupon_upgrade_item is invalid. Received: " + tag);
      }
      // Local id 75: 74 / 50 = 1, the worked example behind the second dispatch case.
      case  LAYOUT_VIEWCREATEPRODUCTCOPY: {
        if ("layout/view_create_product_copy_0".equals(tag)) {
          return new ProductItemBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for view_create_product_copy is invalid. Received: " + tag);
      }
      // Local id 76. GiftCardBinding3 is the class paired with the delivery time option layout;
      // the tag string, not the class name, is what must match.
      case  LAYOUT_VIEWDELIVERYTIMEOPTIONITEM: {
        if ("layout/view_delivery_time_option_item_0".equals(tag)) {
          return new GiftCardBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for view_delivery_time_option_item is invalid. Received: " + tag);
      }
      // Local id 77, group 1.
      case  LAYOUT_VIEWDIMMABLECATEGORY: {
        if ("layout/view_dimmable_category_0".equals(tag)) {
          return new ViewDimmableCategoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_dimmable_category is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEATWHERESELECTIONITEM: {
        if ("layout/view_eatwhere_selection_item_0".equals(tag)) {
          return new ViewEatwhereSelectionItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_eatwhere_selection_item is invalid. Received: " + tag);
      }
      // Local ids 79 and 80: "view_favourite_order_list_empty" sorts before
      // "view_favourite_order_list_item" because 'e' comes before 'i'.
      case  LAYOUT_VIEWFAVOURITEORDERLISTEMPTY: {
        if ("layout/view_favourite_order_list_empty_0".equals(tag)) {
          return new FavouriteOrderTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_favourite_order_list_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFAVOURITEORDERLISTITEM: {
        if ("layout/view_favourite_order_list_item_0".equals(tag)) {
          return new FavouriteOrderItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_favourite_order_list_item is invalid. Received: " + tag);
      }
      // Local ids 81 to 84 are the gift card views. "view_gift_card_option_item" (83) comes before
      // "view_gift_cards_header" (84) because '_' sorts before 's'.
      case  LAYOUT_VIEWGIFTCARD: {
        if ("layout/view_gift_card_0".equals(tag)) {
          return new ViewGiftCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_gift_card is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWGIFTCARDLAYOUTITEM: {
        if ("layout/view_gift_card_layout_item_0".equals(tag)) {
          return new ViewGiftCardLayoutItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_gift_card_layout_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWGIFTCARDOPTIONITEM: {
        if ("layout/view_gift_card_option_item_0".equals(tag)) {
          return new GiftCardOptionBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_gift_card_option_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWGIFTCARDSHEADER: {
        if ("layout/view_gift_cards_header_0".equals(tag)) {
          return new GiftCardHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_gift_cards_header is invalid. Received: " + tag);
      }
      // Local id 85: (85 - 1) / 50 = 1.
      case  LAYOUT_VIEWGROUPHEADING: {
        if ("layout/view_group_heading_0".equals(tag)) {
          return new TitledItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_group_heading is invalid. Received: " + tag);
      }
      // Local id 86. ProductItemBindingImpl is built only here; the numbered Impl2 and Impl3
      // variants belong to ids 141 and 142 in the third group.
      case  LAYOUT_VIEWINFOBARPRODUCTITEM: {
        if ("layout/view_info_bar_product_item_0".equals(tag)) {
          return new ProductItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_info_bar_product_item is invalid. Received: " + tag);
      }
      // Local id 87, group 1.
      case  LAYOUT_VIEWKEYVALUEPAIR: {
        if ("layout/view_key_value_pair_0".equals(tag)) {
          return new CouponTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_key_value_pair is invalid. Received: " + tag);
      }
      // Local id 88. TextViewBinding is built here and again for view_region_of_use_list_header
      // (id 134) in the third group.
      case  LAYOUT_VIEWLANGUAGELISTHEADER: {
        if ("layout/view_language_list_header_0".equals(tag)) {
          return new TextViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_language_list_header is invalid. Received: " + tag);
      }
      // Local id 89. A tag from another button layout, such as
      // "layout/view_club_info_unauthenticated_0", would throw here even though both build an
      // ActionButton binding class.
      case  LAYOUT_VIEWLINKBUTTON: {
        if ("layout/view_link_button_0".equals(tag)) {
          return new ActionButtonBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for view_link_button is invalid. Received: " + tag);
      }
      // Local id 90: (90 - 1) / 50 = 1.
      case  LAYOUT_VIEWLISTPLACEHOLDER: {
        if ("layout/view_list_placeholder_0".equals(tag)) {
          return new ViewListPlaceholderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_list_placeholder is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMEALEXTENSION: {
        if ("layout/view_meal_extension_0".equals(tag)) {
          return new ViewMealExtensionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_meal_extension is invalid. Received: " + tag);
      }
      // Local ids 92 to 98 are the message attachment views. They sort by the word after
      // "attachment_", so image, like, link, placeholder, share_only, video and vote_option run in
      // that order.
      case  LAYOUT_VIEWMESSAGECENTERATTACHMENTIMAGE: {
        if ("layout/view_messagecenter_attachment_image_0".equals(tag)) {
          return new MessageImageAttachmentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_messagecenter_attachment_image is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMESSAGECENTERATTACHMENTLIKE: {
        if ("layout/view_messagecenter_attachment_like_0".equals(tag)) {
          return new MessageLikeAttachmentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_messagecenter_attachment_like is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMESSAGECENTERATTACHMENTLINK: {
        if ("layout/view_messagecenter_attachment_link_0".equals(tag)) {
          return new ViewMessagecenterAttachmentLinkBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_messagecenter_attachment_link is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMESSAGECENTERATTACHMENTPLACEHOLDER: {
        if ("layout/view_messagecenter_attachment_placeholder_0".equals(tag)) {
          return new ViewMessagecenterAttachmentPlaceholderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_messagecenter_attachment_placeholder is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMESSAGECENTERATTACHMENTSHAREONLY: {
        if ("layout/view_messagecenter_attachment_share_only_0".equals(tag)) {
          return new MessageShareOnlyAttachmentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_messagecenter_attachment_share_only is invalid. Received: " + tag);
      }
      // Local id 97. A video attachment root must carry its own tag; the like or image tags throw
      // here.
      case  LAYOUT_VIEWMESSAGECENTERATTACHMENTVIDEO: {
        if ("layout/view_messagecenter_attachment_video_0".equals(tag)) {
          return new MessageMediaAttachmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_messagecenter_attachment_video is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMESSAGECENTERATTACHMENTVOTEOPTION: {
        if ("layout/view_messagecenter_attachment_vote_option_0".equals(tag)) {
          return new MessageVoteAttachmentOptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_messagecenter_attachment_vote_option is invalid. Received: " + tag);
      }
      // Local id 99. "view_messagecenter_message" sorts after all the
      // "view_messagecenter_attachment_" layouts because 'm' follows 'a'.
      case  LAYOUT_VIEWMESSAGECENTERMESSAGE: {
        if ("layout/view_messagecenter_message_0".equals(tag)) {
          return new MessageItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_messagecenter_message is invalid. Received: " + tag);
      }
      // Local id 100, the last of this group: (100 - 1) / 50 = 1.
      case  LAYOUT_VIEWNOTIFICATIONBANNER: {
        if ("layout/view_notification_banner_0".equals(tag)) {
          return new ViewNotificationBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_notification_banner is invalid. Received: " + tag);
      }
    }
    // Every id from 51 to 100 has a case above, so this is reached only when the method is called
    // directly with an id outside that range.
    return null;
  }

  /**
   * Factory for local ids 101 to 150, where (id - 1) / 50 equals 2. Like the other two methods, it
   * pairs each id with one exact tag and one binding class, throws when the tag does not match,
   * and returns null for an id it has no case for.
   */
  public final ViewDataBinding createThirdGroupBinding(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Local id 101: (101 - 1) / 50 = 2, the first id dispatched here.
      case  LAYOUT_VIEWOPTIONALPRODUCTSPECIFIER: {
        if ("layout/view_optional_product_specifier_0".equals(tag)) {
          return new SwitchItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for view_optional_product_specifier is invalid. Received: " + tag);
      }
      // Local id 102, bound with the same TitleBinding class as view_choose_authentication_head
      // (id 63) in the second group.
      case  LAYOUT_VIEWORDERABLECATEGORY: {
        if ("layout/view_orderable_category_0".equals(tag)) {
          return new TitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_orderable_category is invalid. Received: " + tag);
      }
      // Local id 103, group 2.
      case  LAYOUT_VIEWORDERABLECHILDPRODUCT: {
        if ("layout/view_orderable_child_product_0".equals(tag)) {
          return new ViewOrderableChildProductBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_orderable_child_product is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWORDERABLECOUPON: {
        if ("layout/view_orderable_coupon_0".equals(tag)) {
          return new ViewOrderableCouponBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_orderable_coupon is invalid. Received: " + tag);
      }
      // Local id 105. "view_orderable_coupon_product" sorts right after "view_orderable_coupon",
      // whose name it extends.
      case  LAYOUT_VIEWORDERABLECOUPONPRODUCT: {
        if ("layout/view_orderable_coupon_product_0".equals(tag)) {
          return new ProductSelectItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_orderable_coupon_product is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWORDERABLEFAVOURITEORDER: {
        if ("layout/view_orderable_favourite_order_0".equals(tag)) {
          return new ProductItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_orderable_favourite_order is invalid. Received: " + tag);
      }
      // Local id 107: (107 - 1) / 50 = 2.
      case  LAYOUT_VIEWORDERABLEFAVOURITEORDERPRODUCT: {
        if ("layout/view_orderable_favourite_order_product_0".equals(tag)) {
          return new OrderableProductItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_orderable_favourite_order_product is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWORDERABLEPRODUCT: {
        if ("layout/view_orderable_product_0".equals(tag)) {
          return new ViewOrderableProductBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_orderable_product is invalid. Received: " + tag);
      }
      // Local id 109. SwitchItemBinding2 is used for this layout only; SwitchItemBinding3 belongs
      // to id 101.
      case  LAYOUT_VIEWORDERABLESELECTABLEITEM: {
        if ("layout/view_orderable_selectable_item_0".equals(tag)) {
          return new SwitchItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_orderable_selectable_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWORDERABLESINGLEPRODUCTCOUPON: {
        if ("layout/view_orderable_single_product_coupon_0".equals(tag)) {
          return new ViewOrderableSingleProductCouponBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_orderable_single_product_coupon is invalid. Received: " + tag);
      }
      // Local ids 111 and 112 sort after all "view_orderable_" names because "orders" follows
      // "ordera" at the sixth letter.
      case  LAYOUT_VIEWORDERSLISTITEM: {
        if ("layout/view_orders_list_item_0".equals(tag)) {
          return new OrderListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_orders_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWORDERSLISTSTATE: {
        if ("layout/view_orders_list_state_0".equals(tag)) {
          return new OrderStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_orders_list_state is invalid. Received: " + tag);
      }
      // Local id 113, group 2.
      case  LAYOUT_VIEWPAYMENTCARDITEM: {
        if ("layout/view_payment_card_item_0".equals(tag)) {
          return new ViewPaymentCardItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_payment_card_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAYMENTMETHODITEM: {
        if ("layout/view_payment_method_item_0".equals(tag)) {
          return new MethodInformationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_payment_method_item is invalid. Received: " + tag);
      }
      // Local id 115. "view_phone_number_form" comes before "view_pickuptime_selection_item"
      // because 'h' precedes 'i'.
      case  LAYOUT_VIEWPHONENUMBERFORM: {
        if ("layout/view_phone_number_form_0".equals(tag)) {
          return new PhoneNumberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_phone_number_form is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPICKUPTIMESELECTIONITEM: {
        if ("layout/view_pickuptime_selection_item_0".equals(tag)) {
          return new PickupTimeOptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_pickuptime_selection_item is invalid. Received: " + tag);
      }
      // Local id 117: (117 - 1) / 50 = 2.
      case  LAYOUT_VIEWPRODUCTCOUNT: {
        if ("layout/view_product_count_0".equals(tag)) {
          return new ViewProductCountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_product_count is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPRODUCTINFOTEXT: {
        if ("layout/view_product_info_text_0".equals(tag)) {
          return new TextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_product_info_text is invalid. Received: " + tag);
      }
      // Local ids 119 and 120. "view_product_upgrade" sorts before "view_products_details" because
      // '_' comes before 's'. Id 120 is the worked example behind the third dispatch case.
      case  LAYOUT_VIEWPRODUCTUPGRADE: {
        if ("layout/view_product_upgrade_0".equals(tag)) {
          return new UpgradeSwitchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_product_upgrade is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPRODUCTSDETAILS: {
        if ("layout/view_products_details_0".equals(tag)) {
          return new ProductDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_products_details is invalid. Received: " + tag);
      }
      // Local id 121, group 2.
      case  LAYOUT_VIEWPURCHASEALCOHOLNOTIFICATIONITEM: {
        if ("layout/view_purchase_alcohol_notification_item_0".equals(tag)) {
          return new ViewPurchaseAlcoholNotificationItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_purchase_alcohol_notification_item is invalid. Received: " + tag);
      }
      // Local id 122. It differs from fragment_purchase_code (42) and view_shared_purchase_code
      // (145); each builds its own class under its own tag.
      case  LAYOUT_VIEWPURCHASECODE: {
        if ("layout/view_purchase_code_0".equals(tag)) {
          return new PurchaseCodeItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_purchase_code is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPURCHASECOMMONHEADER: {
        if ("layout/view_purchase_common_header_0".equals(tag)) {
          return new ViewPurchaseCommonHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_purchase_common_header is invalid. Received: " + tag);
      }
      // Local ids 124 and 125. The info bar layouts here and at 132 and 133 build three
      // differently numbered PurchaseInfoBarBinding classes.
      case  LAYOUT_VIEWPURCHASECONFIRMATIONINFOBAR: {
        if ("layout/view_purchase_confirmation_info_bar_0".equals(tag)) {
          return new PurchaseInfoBarBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for view_purchase_confirmation_info_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPURCHASECONFIRMATIONITEM: {
        if ("layout/view_purchase_confirmation_item_0".equals(tag)) {
          return new ConfirmationOrderItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_purchase_confirmation_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPURCHASEDETAILSDELIVERY: {
        if ("layout/view_purchase_details_delivery_0".equals(tag)) {
          return new ViewPurchaseDetailsDeliveryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_purchase_details_delivery is invalid. Received: " + tag);
      }
      // Local id 127: (127 - 1) / 50 = 2.
      case  LAYOUT_VIEWPURCHASEDETAILSORDERITEM: {
        if ("layout/view_purchase_details_order_item_0".equals(tag)) {
          return new PurchaseCodeOrderItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_purchase_details_order_item is invalid. Received: " + tag);
      }
      // Local ids 128 and 129 build OrderPaymentDetailsBindingImpl and OrderPaymentDetailsBinding2
      // respectively; the tag picks which one.
      case  LAYOUT_VIEWPURCHASEDETAILSPAYMENTINFO: {
        if ("layout/view_purchase_details_payment_info_0".equals(tag)) {
          return new OrderPaymentDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_purchase_details_payment_info is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPURCHASEDETAILSPAYMENTMETHOD: {
        if ("layout/view_purchase_details_payment_method_0".equals(tag)) {
          return new OrderPaymentDetailsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_purchase_details_payment_method is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPURCHASEDETAILSRESTAURANT: {
        if ("layout/view_purchase_details_restaurant_0".equals(tag)) {
          return new ViewPurchaseDetailsRestaurantBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_purchase_details_restaurant is invalid. Received: " + tag);
      }
      // Local id 131, group 2.
      case  LAYOUT_VIEWPURCHASEDETAILSUSERINFORMATION: {
        if ("layout/view_purchase_details_user_information_0".equals(tag)) {
          return new OrderClubDetailsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_purchase_details_user_information is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPURCHASEINFOBAR: {
        if ("layout/view_purchase_info_bar_0".equals(tag)) {
          return new PurchaseInfoBarBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_purchase_info_bar is invalid. Received: " + tag);
      }
      // Local id 133, whose name extends "view_purchase_info_bar" (132) and so sorts right after
      // it.
      case  LAYOUT_VIEWPURCHASEINFOBARINNER: {
        if ("layout/view_purchase_info_bar_inner_0".equals(tag)) {
          return new PurchaseInfoBarBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for view_purchase_info_bar_inner is invalid. Received: " + tag);
      }
      // Local id 134, sharing TextViewBinding with view_language_list_header (id 88).
      case  LAYOUT_VIEWREGIONOFUSELISTHEADER: {
        if ("layout/view_region_of_use_list_header_0".equals(tag)) {
          return new TextViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_region_of_use_list_header is invalid. Received: " + tag);
      }
      // Local id 135: (135 - 1) / 50 = 2.
      case  LAYOUT_VIEWRESTAURANTDETAILSOVERLAY: {
        if ("layout/view_restaurant_details_overlay_0".equals(tag)) {
          return new ViewRestaurantDetailsOverlayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_restaurant_details_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWRESTAURANTFILTERBAR: {
        if ("layout/view_restaurant_filter_bar_0".equals(tag)) {
          return new ViewRestaurantFilterBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_restaurant_filter_bar is invalid. Received: " + tag);
      }
      // Local ids 136 and 137 both build ViewRestaurantFilterBarBinding. Only the tag string
      // differs between the two cases, so each layout's root must carry its own tag.
      case  LAYOUT_VIEWRESTAURANTFILTERBARINNER: {
        if ("layout/view_restaurant_filter_bar_inner_0".equals(tag)) {
          return new ViewRestaurantFilterBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_restaurant_filter_bar_inner is invalid. Received: " + tag);
      }
      // Local id 138, group 2.
      case  LAYOUT_VIEWRESTAURANTFILTERBARITEM: {
        if ("layout/view_restaurant_filter_bar_item_0".equals(tag)) {
          return new ClickableTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_restaurant_filter_bar_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWRESTAURANTFILTERLIST: {
        if ("layout/view_restaurant_filter_list_0".equals(tag)) {
          return new ViewRestaurantFilterListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_restaurant_filter_list is invalid. Received: " + tag);
      }
      // Local id 140. "view_restaurant_list_head" sorts after the "view_restaurant_filter_"
      // layouts because 'l' follows 'f'.
      case  LAYOUT_VIEWRESTAURANTLISTHEAD: {
        if ("layout/view_restaurant_list_head_0".equals(tag)) {
          return new RestaurantFilterBarBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for view_restaurant_list_head is invalid. Received: " + tag);
      }
      // Local ids 141 and 142 build ProductItemBindingImpl2 and ProductItemBindingImpl3
      // respectively.
      case  LAYOUT_VIEWSELECTABLECHILDPRODUCT: {
        if ("layout/view_selectable_child_product_0".equals(tag)) {
          return new ProductItemBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_selectable_child_product is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSELECTABLEPRODUCTSPECIFIER: {
        if ("layout/view_selectable_product_specifier_0".equals(tag)) {
          return new ProductItemBindingImpl3(component, view);
        }
        throw new IllegalArgumentException("The tag for view_selectable_product_specifier is invalid. Received: " + tag);
      }
      // Local id 143: (143 - 1) / 50 = 2.
      case  LAYOUT_VIEWSELECTABLESTRINGPAIR: {
        if ("layout/view_selectable_string_pair_0".equals(tag)) {
          return new ViewSelectableStringPairBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_selectable_string_pair is invalid. Received: " + tag);
      }
      // Local id 144. "view_selected_" sorts after "view_selectable_" because 'e' follows 'a' at
      // the seventh letter of "selected".
      case  LAYOUT_VIEWSELECTEDMANDATORYPRODUCTSPECIFIER: {
        if ("layout/view_selected_mandatory_product_specifier_0".equals(tag)) {
          return new PurchaseItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_selected_mandatory_product_specifier is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSHAREDPURCHASECODE: {
        if ("layout/view_shared_purchase_code_0".equals(tag)) {
          return new ProductItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for view_shared_purchase_code is invalid. Received: " + tag);
      }
      // Local ids 146 and 147: "view_spice_header_item" sorts before "view_spice_item" because 'h'
      // comes before 'i'.
      case  LAYOUT_VIEWSPICEHEADERITEM: {
        if ("layout/view_spice_header_item_0".equals(tag)) {
          return new SpiceItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_spice_header_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSPICEITEM: {
        if ("layout/view_spice_item_0".equals(tag)) {
          return new ViewSpiceItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_spice_item is invalid. Received: " + tag);
      }
      // Local id 148, group 2.
      case  LAYOUT_VIEWSPINNERPRIZEIMAGETITLEANDDESCRIPTION: {
        if ("layout/view_spinner_prize_image_title_and_description_0".equals(tag)) {
          return new SpinnerLoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_spinner_prize_image_title_and_description is invalid. Received: " + tag);
      }
      // Local id 149: (149 - 1) / 50 = 2.
      case  LAYOUT_VIEWSPINNERSELECTPRIZECOUPONITEM: {
        if ("layout/view_spinner_select_prize_coupon_item_0".equals(tag)) {
          return new SpinnerSelectPrizeCouponItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_spinner_select_prize_coupon_item is invalid. Received: " + tag);
      }
      // Local id 150, the highest: (150 - 1) / 50 = 2.
      case  LAYOUT_VIEWSTICKYCATEGORY: {
        if ("layout/view_sticky_category_0".equals(tag)) {
          return new TitleActionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_sticky_category is invalid. Received: " + tag);
      }
    }
    // Every id from 101 to 150 has a case above, so this is reached only when the method is called
    // directly with an id outside that range.
    return null;
  }
}
