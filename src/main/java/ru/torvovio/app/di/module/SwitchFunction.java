/*
 * Bundles many small stream, Rx and image-loader callbacks into one class, and the int kind fixed
 * at construction picks the branch each interface method runs. The static block creates one shared
 * instance per kind, 0 through 29. Callers pass these constants wherever a Function, Predicate,
 * BiFunction, Function3, Function6, ToLongFunction, IntFunction or Picasso.Listener is expected.
 * Each method switches on kind and casts its arguments to the types that branch needs, so a kind
 * with no case in a method runs that method's default branch. Instances hold no state beyond kind,
 * so one constant can serve many streams.
 */
package ru.torvovio.app.di.module;

import android.net.Uri;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.IntFunction;
import com.annimon.stream.function.ToLongFunction;
import com.squareup.picasso.Picasso;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Function6;
import io.reactivex.functions.Predicate;

import java.util.List;

import kotlin.Pair;

import org.threeten.bp.LocalDate;

import ru.torvovio.app.api.TimeSyncResponse;
import ru.torvovio.app.api.profile.catalogcalls.categories.CatalogCategory;
import ru.torvovio.app.api.profile.education.EducationType;
import ru.torvovio.app.database.OrderMixedItem;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.database.WorkRegionItem;
import ru.torvovio.app.notifications.list.NotificationsPresenter;
import ru.torvovio.app.offer.send.OfferExpirationTime;
import ru.torvovio.app.offer.send.SendOfferActivity;
import ru.torvovio.app.order.OrderFragment;
import ru.torvovio.app.order.edit.OrderEditActivity;
import androidx.databinding.ObservableField;
import ru.torvovio.app.api.subscription.SubscriptionInfo;
import ru.torvovio.app.api.billing.PaymentType;
import ru.torvovio.app.orders.subscriptions.payment.PaymentTypeHolder;
import ru.torvovio.app.utils.Currency;
import ru.torvovio.app.profile.regions.WorkRegionsEditorFragment;
import ru.torvovio.app.regions.RegionItem;
import ru.torvovio.app.utils.Optionable;
import ru.torvovio.app.utils.date.DateUtils;

// One class serving many small callbacks; the behaviour is picked by kind.
public final class SwitchFunction implements Picasso.Listener, Function, Predicate, BiFunction, Function3, Function6, androidx.arch.core.util.Function, ToLongFunction, IntFunction {
   /**
    * Each constant below is assigned in the static block a kind equal to its position in
    * declaration order, starting with regionFunction as kind 0.
    */
   public static final SwitchFunction regionFunction;

   public static final SwitchFunction localDateConverter;

   public static final SwitchFunction notificationsFilter;

   public static final SwitchFunction offerSendFilter;

   public static final SwitchFunction offerTitlePair;

   public static final SwitchFunction booleanCharPair;

   public static final SwitchFunction offerExpirationFactory;

   public static final SwitchFunction charSequencePair;

   public static final SwitchFunction charSequencePairAlt;

   public static final SwitchFunction listPair;

   public static final SwitchFunction optionableMerge;

   public static final SwitchFunction charSequenceValidator;

   public static final SwitchFunction fallbackRegion;

   public static final SwitchFunction subscriptionsPair;

   public static final SwitchFunction subscriptionsList;

   public static final SwitchFunction summaryBoolean;

   public static final SwitchFunction summaryPair;

   public static final SwitchFunction categoryId;

   public static final SwitchFunction mainPhoneBoolean;

   public static final SwitchFunction mainPhoneHandler;

   public static final SwitchFunction newPhoneBoolean;

   public static final SwitchFunction newPhoneDedupe;

   public static final SwitchFunction newPhoneValidator;

   public static final SwitchFunction phoneNumberCheck;

   public static final SwitchFunction educationTitle;

   public static final SwitchFunction workRegionName;

   public static final SwitchFunction workRegionId;

   public static final SwitchFunction workRegionLabel;

   public static final SwitchFunction workRegionFallback;

   public static final SwitchFunction workRegionDefault;

   /**
    * Drives every switch in the class; a kind with no case in a method falls to that method's
    * default, so kinds 0 and 12 both turn a RegionItem into a WorkRegionItem in apply(Object).
    */
   public final int kind;

   public SwitchFunction(int kind) {
      this.kind = kind;
   }

   /**
    * Ignores kind, so any instance used as an IntFunction returns the decimal text of the int, for
    * example 42 becomes "42".
    */
   @Override
   public final Object apply(int value) {
      return String.valueOf(value);
   }

   @Override
   public final Object apply(Object value) {
      // The default branch, reached by any kind not listed here including 0 and 12, builds a
      // WorkRegionItem from the region's id and name, with 0 as the second argument and an empty
      // list; any argument other than a RegionItem throws ClassCastException.
      switch (this.kind) {
         default:
            return new WorkRegionItem(((RegionItem) value).getId(), 0, ((RegionItem) value).getName(), java.util.Collections.emptyList());
         case 1:
            return DateUtils.asDateWithCorrectMonthValue((LocalDate) value);
         case 13:
            // Kind 13 looks only at the pair's second element: an empty list gives View.GONE and a
            // list with any items gives View.VISIBLE.
            return ((List) ((Pair) value).getSecond()).isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE;
         case 14:
            // Kind 14 wraps each PaymentType in a PaymentTypeHolder whose ObservableField starts
            // at false, keeping list order; an empty list yields an empty list.
            return com.annimon.stream.Stream.of((List<PaymentType>) value).map(type -> new PaymentTypeHolder(new ObservableField<>(false), type)).toList();
         case 15:
            // Kind 15 returns the Boolean unchanged, and the cast only checks its type; a null
            // value comes back as null.
            return (Boolean) value;
         case 16:
            // Kind 16 formats the discounted sum of the pair's SubscriptionInfo with no decimal
            // places and the RUB sign.
            return Currency.formatNoDecimals(((SubscriptionInfo) ((Pair) value).getSecond()).getDiscountedSum(), Currency.RUB_SIGN);
         case 18:
            // Kinds 18 through 22 each map true to View.VISIBLE and false to View.GONE; a null
            // Boolean throws NullPointerException on unboxing.
            return ((Boolean) value) ? android.view.View.VISIBLE : android.view.View.GONE;
         case 19:
            return ((Boolean) value) ? android.view.View.VISIBLE : android.view.View.GONE;
         case 20:
            return ((Boolean) value) ? android.view.View.VISIBLE : android.view.View.GONE;
         case 21:
            return ((Boolean) value) ? android.view.View.VISIBLE : android.view.View.GONE;
         case 22:
            return ((Boolean) value) ? android.view.View.VISIBLE : android.view.View.GONE;
         case 24:
            // Kinds 24 and 25 each read one display string, the education type's title or the work
            // region's name.
            return ((EducationType) value).getTitle();
         case 25:
            return ((WorkRegionItem) value).getName();
      }
   }

   @Override
   public final Object apply(Object first, Object second) {
      // The default branch, reached by kind 9 and any other unlisted kind, puts the two lists into
      // an androidx Pair in argument order.
      switch (this.kind) {
         default:
            return new androidx.core.util.Pair<>((List) first, (List) second);
         case 4:
            // Kind 4 hands the merging of the two offer strings to SendOfferActivity.
            return SendOfferActivity.combineOfferTexts((String) first, (String) second);
         case 5:
            // Kinds 5, 7 and 8 pair their arguments unchanged; kind 5 needs a Boolean first, while
            // kinds 7 and 8 need two CharSequences.
            return new androidx.core.util.Pair<>((Boolean) first, (CharSequence) second);
         case 7:
            return new androidx.core.util.Pair<>((CharSequence) first, (CharSequence) second);
         case 8:
            return new androidx.core.util.Pair<>((CharSequence) first, (CharSequence) second);
      }
   }

   @Override
   public final Object apply(Object first, Object second, Object third) throws Exception {
      // The default branch, reached by kind 10 and any other unlisted kind, passes two Optionables
      // and a list to OrderEditActivity, while kind 6 builds an OfferExpirationTime from a flag
      // and two texts in argument order.
      switch (this.kind) {
         default:
            return OrderEditActivity.combineOrderEditData((Optionable) first, (Optionable) second, (List) third);
         case 6:
            return new OfferExpirationTime((Boolean) first, (CharSequence) second, (CharSequence) third);
      }
   }

   @Override
   public final Object apply(Object order, Object second, Object timeSync, Object profile, Object fifth, Object sixth) {
      // Ignores kind, so every instance used as a Function6 packs its six arguments, in order,
      // into OrderFragment.Data, with the second and sixth cast to Optional.
      return new OrderFragment.Data((OrderMixedItem) order, (Optional) second, (TimeSyncResponse) timeSync,
            (ProfileItem) profile, (List) fifth, (Optional) sixth);
   }

   @Override
   public final long applyAsLong(Object value) {
      // The default branch reads a RegionItem's id, kind 17 reads a CatalogCategory's id, and kind
      // 26 unboxes a Long, so a null Long throws NullPointerException.
      switch (this.kind) {
         default:
            return ((RegionItem) value).getId();
         case 17:
            return ((CatalogCategory) value).getId();
         case 26:
            return (Long) value;
      }
   }

   @Override
   public final void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
      // Ignores kind and passes every failed image load, with its Picasso instance, Uri and
      // exception, to TorvovioModule.
      TorvovioModule.logImageLoadFailure(picasso, uri, exception);
   }

   @Override
   public final boolean test(Object value) throws Exception {
      // The default branch and kind 11 hand a CharSequence to OrderEditActivity helpers; kind 2
      // passes an androidx Pair to NotificationsPresenter, and kind 3 passes a String to
      // SendOfferActivity.
      switch (this.kind) {
         default:
            return OrderEditActivity.isTextNotEmpty((CharSequence) value);
         case 2:
            return NotificationsPresenter.hasBothParts((androidx.core.util.Pair) value);
         case 3:
            return SendOfferActivity.testOfferText((String) value);
         case 11:
            return OrderEditActivity.isTextNotEmptyFlag((CharSequence) value);
      }
   }

   static {
      // The kind numbers must match the case labels above, so renumbering a constant here changes
      // which branch every caller of that constant runs.
      regionFunction = new SwitchFunction(0);
      localDateConverter = new SwitchFunction(1);
      notificationsFilter = new SwitchFunction(2);
      offerSendFilter = new SwitchFunction(3);
      offerTitlePair = new SwitchFunction(4);
      booleanCharPair = new SwitchFunction(5);
      offerExpirationFactory = new SwitchFunction(6);
      charSequencePair = new SwitchFunction(7);
      charSequencePairAlt = new SwitchFunction(8);
      listPair = new SwitchFunction(9);
      optionableMerge = new SwitchFunction(10);
      charSequenceValidator = new SwitchFunction(11);
      fallbackRegion = new SwitchFunction(12);
      subscriptionsPair = new SwitchFunction(13);
      subscriptionsList = new SwitchFunction(14);
      summaryBoolean = new SwitchFunction(15);
      summaryPair = new SwitchFunction(16);
      categoryId = new SwitchFunction(17);
      mainPhoneBoolean = new SwitchFunction(18);
      mainPhoneHandler = new SwitchFunction(19);
      newPhoneBoolean = new SwitchFunction(20);
      newPhoneDedupe = new SwitchFunction(21);
      newPhoneValidator = new SwitchFunction(22);
      phoneNumberCheck = new SwitchFunction(23);
      educationTitle = new SwitchFunction(24);
      workRegionName = new SwitchFunction(25);
      workRegionId = new SwitchFunction(26);
      workRegionLabel = new SwitchFunction(27);
      workRegionFallback = new SwitchFunction(28);
      workRegionDefault = new SwitchFunction(29);
   }
}
