/*
 * Maps this module's layout resources to their binding classes for Android data binding. A layout
 * id is first turned into a local number from 1 to 26 through INTERNAL_LAYOUT_ID_LOOKUP.
 * getDataBinder then checks the root view's tag against the expected "layout/<name>_0" string and
 * builds the matching binding. getLayoutId goes the other way, from such a tag back to the layout
 * id, through InnerLayoutIdLookup, and convertBrIdToString turns numeric binding-variable ids into
 * names through InnerBrLookup. All tables are static, filled once when the class loads, and only
 * read afterwards.
 */
package ru.torvovio.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.torvovio.app.databinding.AddMainPhoneDialogFragmentBindingImpl;
import ru.torvovio.app.databinding.AddNewPhoneDialogFragmentBindingImpl;
import ru.torvovio.app.databinding.AvatarEditorBindingImpl;
import ru.torvovio.app.databinding.EducationFragmentBindingImpl;
import ru.torvovio.app.databinding.EducationItemBindingImpl;
import ru.torvovio.app.databinding.GorodChooserFragmentBindingImpl;
import ru.torvovio.app.databinding.LoadingProgressViewBindingImpl;
import ru.torvovio.app.databinding.NotificationListItemBindingImpl;
import ru.torvovio.app.databinding.NotificationsFragmentBindingImpl;
import ru.torvovio.app.databinding.NotificationsSettingsFragmentBindingImpl;
import ru.torvovio.app.databinding.OrderEditActivityBindingImpl;
import ru.torvovio.app.databinding.OrderItemBindingImpl;
import ru.torvovio.app.databinding.PaymentTypeItemBindingImpl;
import ru.torvovio.app.databinding.PhoneListDialogFragmentBindingImpl;
import ru.torvovio.app.databinding.PromoDialogFragmentBindingImpl;
import ru.torvovio.app.databinding.RefundConfirmDialogBindingImpl;
import ru.torvovio.app.databinding.SendOfferDialogBindingImpl;
import ru.torvovio.app.databinding.SubscriptionItemBindingImpl;
import ru.torvovio.app.databinding.SubscriptionOptionItemBindingImpl;
import ru.torvovio.app.databinding.SubscriptionsFragmentBindingImpl;
import ru.torvovio.app.databinding.SubscriptionsPaymentFragmentBindingImpl;
import ru.torvovio.app.databinding.SubscriptionsSummaryFragmentBindingImpl;
import ru.torvovio.app.databinding.TeamEditorFragmentBindingImpl;
import ru.torvovio.app.databinding.TransactionDebitItemBindingImpl;
import ru.torvovio.app.databinding.TutorialActivityBindingImpl;
import ru.torvovio.app.databinding.WorkCategoryChooserDialogBindingImpl;

/**
 * Adding a layout means keeping four places in step: a LAYOUT_ constant, its entry in
 * INTERNAL_LAYOUT_ID_LOOKUP, a switch case in getDataBinder with the tag string, and the tag entry
 * in InnerLayoutIdLookup. If a case is missing, getDataBinder returns null for that layout. If a
 * tag entry is missing, getLayoutId returns 0 for that tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers start at 1, not 0, because SparseIntArray.get returns 0 for an absent key
   * and getDataBinder treats 0 as "not a layout of this module". Each number must be unique and
   * must match exactly one case in the switch of getDataBinder.
   */
  private static final int LAYOUT_ADDMAINPHONEDIALOGFRAGMENT = 1;

  private static final int LAYOUT_ADDNEWPHONEDIALOGFRAGMENT = 2;

  private static final int LAYOUT_AVATAREDITOR = 3;

  private static final int LAYOUT_EDUCATIONFRAGMENT = 4;

  private static final int LAYOUT_EDUCATIONITEM = 5;

  private static final int LAYOUT_GORODCHOOSERFRAGMENT = 6;

  private static final int LAYOUT_LOADINGPROGRESSVIEW = 7;

  private static final int LAYOUT_NOTIFICATIONLISTITEM = 8;

  private static final int LAYOUT_NOTIFICATIONSFRAGMENT = 9;

  private static final int LAYOUT_NOTIFICATIONSSETTINGSFRAGMENT = 10;

  private static final int LAYOUT_ORDEREDITACTIVITY = 11;

  private static final int LAYOUT_ORDERITEM = 12;

  private static final int LAYOUT_PAYMENTTYPEITEM = 13;

  private static final int LAYOUT_PHONELISTDIALOGFRAGMENT = 14;

  private static final int LAYOUT_PROMODIALOGFRAGMENT = 15;

  private static final int LAYOUT_REFUNDCONFIRMDIALOG = 16;

  private static final int LAYOUT_SENDOFFERDIALOG = 17;

  private static final int LAYOUT_SUBSCRIPTIONITEM = 18;

  private static final int LAYOUT_SUBSCRIPTIONOPTIONITEM = 19;

  private static final int LAYOUT_SUBSCRIPTIONSFRAGMENT = 20;

  private static final int LAYOUT_SUBSCRIPTIONSPAYMENTFRAGMENT = 21;

  private static final int LAYOUT_SUBSCRIPTIONSSUMMARYFRAGMENT = 22;

  private static final int LAYOUT_TEAMEDITORFRAGMENT = 23;

  private static final int LAYOUT_TRANSACTIONDEBITITEM = 24;

  private static final int LAYOUT_TUTORIALACTIVITY = 25;

  private static final int LAYOUT_WORKCATEGORYCHOOSERDIALOG = 26;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_ numbers above. The initial capacity
   * of 26 matches the number of entries put in the static block, so the array does not have to
   * grow while it is filled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

  static {
    // The order of these puts does not matter, since SparseIntArray keeps its keys sorted by
    // itself and looks them up by binary search.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_main_phone_dialog_fragment, LAYOUT_ADDMAINPHONEDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_new_phone_dialog_fragment, LAYOUT_ADDNEWPHONEDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.avatar_editor, LAYOUT_AVATAREDITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.education_fragment, LAYOUT_EDUCATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.education_item, LAYOUT_EDUCATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gorod_chooser_fragment, LAYOUT_GORODCHOOSERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loading_progress_view, LAYOUT_LOADINGPROGRESSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_list_item, LAYOUT_NOTIFICATIONLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notifications_fragment, LAYOUT_NOTIFICATIONSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notifications_settings_fragment, LAYOUT_NOTIFICATIONSSETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_edit_activity, LAYOUT_ORDEREDITACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_item, LAYOUT_ORDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_type_item, LAYOUT_PAYMENTTYPEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.phone_list_dialog_fragment, LAYOUT_PHONELISTDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promo_dialog_fragment, LAYOUT_PROMODIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.refund_confirm_dialog, LAYOUT_REFUNDCONFIRMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.send_offer_dialog, LAYOUT_SENDOFFERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscription_item, LAYOUT_SUBSCRIPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscription_option_item, LAYOUT_SUBSCRIPTIONOPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscriptions_fragment, LAYOUT_SUBSCRIPTIONSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscriptions_payment_fragment, LAYOUT_SUBSCRIPTIONSPAYMENTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscriptions_summary_fragment, LAYOUT_SUBSCRIPTIONSSUMMARYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.team_editor_fragment, LAYOUT_TEAMEDITORFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transaction_debit_item, LAYOUT_TRANSACTIONDEBITITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tutorial_activity, LAYOUT_TUTORIALACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.work_category_chooser_dialog, LAYOUT_WORKCATEGORYCHOOSERDIALOG);
  }

  /**
   * Builds a new list on each call, holding a single mapper from the data binding base-adapters
   * library, so a caller that merges mappers can also reach the bindings that library provides.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks the id up in InnerBrLookup. An id with no entry gives null, since SparseArray.get
   * returns null for absent keys: 6 gives "isExpanded", while 19 or -1 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpBrId = null;
    tmpBrId = InnerBrLookup.sKeys.get(localId);
    return tmpBrId;
  }

  /**
   * Builds the binding for a single-root layout. An id not in INTERNAL_LAYOUT_ID_LOOKUP gives 0,
   * and the method then returns null without reading the view, so layouts of other modules pass
   * through. For a known id, the root view must carry a tag: a null tag throws RuntimeException,
   * and a tag other than the expected string throws IllegalArgumentException that names the tag
   * received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    ViewDataBinding result = null;
    // For example, R.layout.order_item maps to 12 (LAYOUT_ORDERITEM), which selects the case
    // expecting the tag "layout/order_item_0"; any id not put in the table maps to 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and compared by calling equals on the string literal, so a tag that
      // is not a String never matches and ends in the IllegalArgumentException of its case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Every case has the same shape: match the exact tag, then either return a new binding
        // built on the view or throw. No case falls through to the next one.
        case  LAYOUT_ADDMAINPHONEDIALOGFRAGMENT: {
          if ("layout/add_main_phone_dialog_fragment_0".equals(tag)) {
            return new AddMainPhoneDialogFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for add_main_phone_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDNEWPHONEDIALOGFRAGMENT: {
          if ("layout/add_new_phone_dialog_fragment_0".equals(tag)) {
            return new AddNewPhoneDialogFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for add_new_phone_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_AVATAREDITOR: {
          if ("layout/avatar_editor_0".equals(tag)) {
            return new AvatarEditorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for avatar_editor is invalid. Received: " + tag);
        }
        case  LAYOUT_EDUCATIONFRAGMENT: {
          if ("layout/education_fragment_0".equals(tag)) {
            return new EducationFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for education_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_EDUCATIONITEM: {
          if ("layout/education_item_0".equals(tag)) {
            return new EducationItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for education_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GORODCHOOSERFRAGMENT: {
          if ("layout/gorod_chooser_fragment_0".equals(tag)) {
            return new GorodChooserFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for gorod_chooser_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LOADINGPROGRESSVIEW: {
          if ("layout/loading_progress_view_0".equals(tag)) {
            return new LoadingProgressViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for loading_progress_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFICATIONLISTITEM: {
          if ("layout/notification_list_item_0".equals(tag)) {
            return new NotificationListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for notification_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFICATIONSFRAGMENT: {
          if ("layout/notifications_fragment_0".equals(tag)) {
            return new NotificationsFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for notifications_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFICATIONSSETTINGSFRAGMENT: {
          if ("layout/notifications_settings_fragment_0".equals(tag)) {
            return new NotificationsSettingsFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for notifications_settings_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDEREDITACTIVITY: {
          if ("layout/order_edit_activity_0".equals(tag)) {
            return new OrderEditActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for order_edit_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERITEM: {
          if ("layout/order_item_0".equals(tag)) {
            return new OrderItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for order_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMENTTYPEITEM: {
          if ("layout/payment_type_item_0".equals(tag)) {
            return new PaymentTypeItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for payment_type_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONELISTDIALOGFRAGMENT: {
          if ("layout/phone_list_dialog_fragment_0".equals(tag)) {
            return new PhoneListDialogFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for phone_list_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PROMODIALOGFRAGMENT: {
          if ("layout/promo_dialog_fragment_0".equals(tag)) {
            return new PromoDialogFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for promo_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_REFUNDCONFIRMDIALOG: {
          if ("layout/refund_confirm_dialog_0".equals(tag)) {
            return new RefundConfirmDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for refund_confirm_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_SENDOFFERDIALOG: {
          if ("layout/send_offer_dialog_0".equals(tag)) {
            return new SendOfferDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for send_offer_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_SUBSCRIPTIONITEM: {
          if ("layout/subscription_item_0".equals(tag)) {
            return new SubscriptionItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for subscription_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SUBSCRIPTIONOPTIONITEM: {
          if ("layout/subscription_option_item_0".equals(tag)) {
            return new SubscriptionOptionItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for subscription_option_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SUBSCRIPTIONSFRAGMENT: {
          if ("layout/subscriptions_fragment_0".equals(tag)) {
            return new SubscriptionsFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for subscriptions_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SUBSCRIPTIONSPAYMENTFRAGMENT: {
          if ("layout/subscriptions_payment_fragment_0".equals(tag)) {
            return new SubscriptionsPaymentFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for subscriptions_payment_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SUBSCRIPTIONSSUMMARYFRAGMENT: {
          if ("layout/subscriptions_summary_fragment_0".equals(tag)) {
            return new SubscriptionsSummaryFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for subscriptions_summary_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TEAMEDITORFRAGMENT: {
          if ("layout/team_editor_fragment_0".equals(tag)) {
            return new TeamEditorFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for team_editor_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSACTIONDEBITITEM: {
          if ("layout/transaction_debit_item_0".equals(tag)) {
            return new TransactionDebitItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for transaction_debit_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TUTORIALACTIVITY: {
          if ("layout/tutorial_activity_0".equals(tag)) {
            return new TutorialActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tutorial_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKCATEGORYCHOOSERDIALOG: {
          if ("layout/work_category_chooser_dialog_0".equals(tag)) {
            return new WorkCategoryChooserDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for work_category_chooser_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, or when a local number
    // has no case in the switch. result is never assigned, so this always returns null.
    return result;
  }

  /**
   * Variant for layouts whose binding spans several root views. A null or empty array gives null.
   * For a layout of this module, the first view's tag must be non-null, or a RuntimeException is
   * thrown. The switch has no cases, so every other path returns null, and no layout here gets a
   * binding through this method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is checked; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Inverse of the tag checks in getDataBinder: "layout/order_item_0" gives R.layout.order_item. A
   * null tag returns 0 before the map is consulted, and any string not in InnerLayoutIdLookup also
   * gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key yields a null Integer, which would throw a NullPointerException if
    // auto-unboxed, so it is turned into 0 first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names of the binding variables by numeric id, from 0 through 18 with no gaps. The capacity of
   * 19 matches the number of entries. The table is static, so every mapper instance shares it.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "category");
      sKeys.put(2, "clickListener");
      sKeys.put(3, "closeListener");
      sKeys.put(4, "contractorId");
      sKeys.put(5, "education");
      sKeys.put(6, "isExpanded");
      sKeys.put(7, "isMyOrders");
      sKeys.put(8, "needToShowPriceBadge");
      sKeys.put(9, "notification");
      sKeys.put(10, "option");
      sKeys.put(11, "orderItem");
      sKeys.put(12, "orderName");
      sKeys.put(13, "paymentTypeHolder");
      sKeys.put(14, "reason");
      sKeys.put(15, "receivingTimeMillis");
      sKeys.put(16, "teamHolder");
      sKeys.put(17, "transaction");
      sKeys.put(18, "viewModel");
    }

    /**
     * The private constructor keeps this a holder for its static table; it is never instantiated.
     */
    private InnerBrLookup() {}
  }

  /**
   * Maps root-view tag strings to R.layout ids for getLayoutId. Keys must be spelled exactly like
   * the literals compared in getDataBinder; otherwise a tag could be found here yet rejected
   * there.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

    static {
      // Each key is "layout/" followed by the layout file name and "_0", the same form the switch
      // in getDataBinder expects.
      sKeys.put("layout/add_main_phone_dialog_fragment_0", R.layout.add_main_phone_dialog_fragment);
      sKeys.put("layout/add_new_phone_dialog_fragment_0", R.layout.add_new_phone_dialog_fragment);
      sKeys.put("layout/avatar_editor_0", R.layout.avatar_editor);
      sKeys.put("layout/education_fragment_0", R.layout.education_fragment);
      sKeys.put("layout/education_item_0", R.layout.education_item);
      sKeys.put("layout/gorod_chooser_fragment_0", R.layout.gorod_chooser_fragment);
      sKeys.put("layout/loading_progress_view_0", R.layout.loading_progress_view);
      sKeys.put("layout/notification_list_item_0", R.layout.notification_list_item);
      sKeys.put("layout/notifications_fragment_0", R.layout.notifications_fragment);
      sKeys.put("layout/notifications_settings_fragment_0", R.layout.notifications_settings_fragment);
      sKeys.put("layout/order_edit_activity_0", R.layout.order_edit_activity);
      sKeys.put("layout/order_item_0", R.layout.order_item);
      sKeys.put("layout/payment_type_item_0", R.layout.payment_type_item);
      sKeys.put("layout/phone_list_dialog_fragment_0", R.layout.phone_list_dialog_fragment);
      sKeys.put("layout/promo_dialog_fragment_0", R.layout.promo_dialog_fragment);
      sKeys.put("layout/refund_confirm_dialog_0", R.layout.refund_confirm_dialog);
      sKeys.put("layout/send_offer_dialog_0", R.layout.send_offer_dialog);
      sKeys.put("layout/subscription_item_0", R.layout.subscription_item);
      sKeys.put("layout/subscription_option_item_0", R.layout.subscription_option_item);
      sKeys.put("layout/subscriptions_fragment_0", R.layout.subscriptions_fragment);
      sKeys.put("layout/subscriptions_payment_fragment_0", R.layout.subscriptions_payment_fragment);
      sKeys.put("layout/subscriptions_summary_fragment_0", R.layout.subscriptions_summary_fragment);
      sKeys.put("layout/team_editor_fragment_0", R.layout.team_editor_fragment);
      sKeys.put("layout/transaction_debit_item_0", R.layout.transaction_debit_item);
      sKeys.put("layout/tutorial_activity_0", R.layout.tutorial_activity);
      sKeys.put("layout/work_category_chooser_dialog_0", R.layout.work_category_chooser_dialog);
    }

    private InnerLayoutIdLookup() {}
  }
}
