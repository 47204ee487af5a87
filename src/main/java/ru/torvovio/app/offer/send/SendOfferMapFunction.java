/*
 * Collects stateless RxJava mapping steps as shared constants, each carrying a distinct variant
 * number that apply switches on. Streams pick a constant such as TRIM_STRING instead of creating
 * instances. apply casts the raw input to the type its case expects and returns a boxed result,
 * mostly trimmed text, a Boolean test or an Optionable wrapper. Several cases call static helpers
 * of OrdersActivity, AddEducationActivity and SimilarOrdersInfoViewModel, so this class depends on
 * those screens as well.
 */
package ru.torvovio.app.offer.send;

import com.annimon.stream.Optional;

import io.reactivex.functions.Function;

import java.util.List;

import ru.torvovio.app.api.billing.transactions.Receipt;
import ru.torvovio.app.database.AttachItem;
import ru.torvovio.app.database.BudgetCategoryItem;
import ru.torvovio.app.database.OrderMixedItem;
import ru.torvovio.app.database.ProfileContractorCustomer;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.orders.list.OrdersActivity;
import ru.torvovio.app.profile.education.add.AddEducationActivity;
import ru.torvovio.app.recommendations.SimilarOrdersInfoViewModel;
import ru.torvovio.app.utils.Optionable;
import ru.torvovio.app.utils.StringUtils;

/**
 * Each instance holds only its variant, so the shared constants below can be reused by any number
 * of streams at once. Variants 9 to 27 serve other screens, not this activity.
 */
public final class SendOfferMapFunction implements Function {
    /**
     * Each constant's number is its case label in apply. Renumbering a constant without moving its
     * case silently changes what that constant computes.
     */
    public static final SendOfferMapFunction FORMAT_TEXT = new SendOfferMapFunction(0);
    public static final SendOfferMapFunction OPTIONAL_CONTRACTOR = new SendOfferMapFunction(1);
    public static final SendOfferMapFunction OPTIONAL_MIXED_ITEM = new SendOfferMapFunction(2);
    public static final SendOfferMapFunction TRIM_STRING = new SendOfferMapFunction(3);
    /**
     * IS_EMPTY_TEXT and IS_BLANK_TEXT both run isEmptyOrNull in apply, and IS_OPTION_EMPTY and
     * IS_OPTION_EMPTY_2 both run isEmpty, so each pair gives equal results for equal input.
     */
    public static final SendOfferMapFunction IS_EMPTY_TEXT = new SendOfferMapFunction(4);
    public static final SendOfferMapFunction IS_BLANK_TEXT = new SendOfferMapFunction(5);
    public static final SendOfferMapFunction IS_OPTION_EMPTY = new SendOfferMapFunction(6);
    public static final SendOfferMapFunction IS_OPTION_EMPTY_2 = new SendOfferMapFunction(7);
    public static final SendOfferMapFunction TO_STRING = new SendOfferMapFunction(8);
    public static final SendOfferMapFunction ORDERS_FROM_LIST = new SendOfferMapFunction(9);
    public static final SendOfferMapFunction CERTIFICATES_FROM_LIST = new SendOfferMapFunction(10);
    public static final SendOfferMapFunction MAIN_PHONE_DIGITS = new SendOfferMapFunction(11);
    public static final SendOfferMapFunction MAIN_SMS_CODE_BLANK = new SendOfferMapFunction(12);
    public static final SendOfferMapFunction MAIN_SMS_CODE_LENGTH = new SendOfferMapFunction(13);
    public static final SendOfferMapFunction NEW_PHONE_BLANK = new SendOfferMapFunction(14);
    public static final SendOfferMapFunction NEW_SMS_CODE_BLANK = new SendOfferMapFunction(15);
    public static final SendOfferMapFunction NEW_SMS_CODE_LENGTH = new SendOfferMapFunction(16);
    public static final SendOfferMapFunction EDUCATION_LIST = new SendOfferMapFunction(17);
    public static final SendOfferMapFunction EDUCATION_CITY_BLANK = new SendOfferMapFunction(18);
    public static final SendOfferMapFunction EDUCATION_OCCUPATION_BLANK = new SendOfferMapFunction(19);
    public static final SendOfferMapFunction EDUCATION_UNIVERSITY_BLANK = new SendOfferMapFunction(20);
    public static final SendOfferMapFunction EDUCATION_OPTIONAL = new SendOfferMapFunction(21);
    public static final SendOfferMapFunction ACCESSIBLE_BUDGET_CATEGORIES = new SendOfferMapFunction(22);
    public static final SendOfferMapFunction SIMILAR_ORDERS = new SendOfferMapFunction(23);
    public static final SendOfferMapFunction BUDGET_WEIGHT = new SendOfferMapFunction(24);
    public static final SendOfferMapFunction BUDGET_WEIGHT_2 = new SendOfferMapFunction(25);
    public static final SendOfferMapFunction REFUND_CONFIRMATION = new SendOfferMapFunction(26);
    public static final SendOfferMapFunction RECEIPT_FIELDS = new SendOfferMapFunction(27);
    public final int variant;

    /**
     * The constructor is public, so any number can be passed. A number outside 0 to 26 falls to
     * the default case, which casts its input to Receipt.
     */
    public SendOfferMapFunction(int variant) {
        this.variant = variant;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) throws Exception {
        // Every case casts obj first. A mismatched input, such as an Integer reaching TRIM_STRING,
        // throws ClassCastException, and the stream receives it as an error.
        switch (this.variant) {
            case 0:
                return SendOfferActivity.trimText((CharSequence) obj);
            case 1:
                return Optionable.of((ProfileContractorCustomer) obj);
            case 2:
                return Optionable.of((OrderMixedItem) obj);
            case 3:
                // String.trim strips leading and trailing characters up to U+0020, so "  12 "
                // becomes "12". A non-breaking space is above that range and is kept.
                return ((String) obj).trim();
            case 4:
                return StringUtils.isEmptyOrNull((CharSequence) obj);
            case 5:
                return StringUtils.isEmptyOrNull((CharSequence) obj);
            case 6:
                return ((Optionable) obj).isEmpty();
            case 7:
                return ((Optionable) obj).isEmpty();
            case 8:
                return ((CharSequence) obj).toString();
            case 9:
                return OrdersActivity.mapBudgetCategories((List) obj);
            case 10:
                // Only index 0 is read. An empty list throws IndexOutOfBoundsException, and any
                // later attachments are ignored.
                return ((AttachItem) ((List) obj).get(0)).getUri();
            case 11:
                return StringUtils.isBlank((CharSequence) obj);
            case 12:
                return StringUtils.isBlank((CharSequence) obj);
            case 13:
                // Checks length, not content, and returns true when the length differs from 4.
                // "12a4" yields false, while "123" or "12345" yields true.
                return ((CharSequence) obj).length() != 4;
            case 14:
                return StringUtils.isBlank((CharSequence) obj);
            case 15:
                return StringUtils.isBlank((CharSequence) obj);
            case 16:
                return ((CharSequence) obj).length() != 4;
            case 17:
                return AddEducationActivity.firstAttachItem((List) obj);
            case 18:
                return AddEducationActivity.isCityBlank((CharSequence) obj);
            case 19:
                return AddEducationActivity.isOccupationBlank((CharSequence) obj);
            case 20:
                return AddEducationActivity.isUniversityBlank((CharSequence) obj);
            case 21:
                return AddEducationActivity.isOptionalEmpty((Optional) obj);
            case 22:
                return ((ProfileItem) obj).getAccessibleBudgetCategories();
            case 23:
                return SimilarOrdersInfoViewModel.toIterable((List) obj);
            case 24:
                return ((BudgetCategoryItem) obj).getWeight();
            case 25:
                return ((BudgetCategoryItem) obj).getWeight();
            case 26:
                // Only a cast: the Boolean passes through unchanged, and any non-Boolean input
                // throws ClassCastException.
                return (Boolean) obj;
            default:
                return ((Receipt) obj).getFields();
        }
    }
}
