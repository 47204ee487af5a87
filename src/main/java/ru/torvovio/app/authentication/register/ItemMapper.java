/*
 * Implements RxJava's Function as a single class that maps one stream value to another, choosing
 * the mapping by an int index fixed at construction. apply() casts its untyped argument to the
 * type that index expects and passes it to a static helper. Most helpers are checks and trims for
 * the send-offer form; the rest handle list and Optionable emptiness, geocoding, search-query text
 * and error recovery. The thirty shared constants, indexes 0 to 29, are created once in the static
 * block. A value of the wrong type for the chosen index fails with a ClassCastException.
 */
package ru.torvovio.app.authentication.register;

import androidx.core.util.Pair;

import com.jakewharton.rxbinding3.appcompat.SearchViewQueryTextEvent;

import io.reactivex.functions.Function;

import java.util.List;

import ru.torvovio.app.customer.CustomerUseCase;
import ru.torvovio.app.database.ReviewStepItem;
import ru.torvovio.app.database.WorkCategoryItem;
import ru.torvovio.app.map.geocoder.GeoCoderRepository;
import ru.torvovio.app.map.suggest.SuggestAddressActivity;
import ru.torvovio.app.messaging.ui.TabbedMessageForOrderFragment;
import ru.torvovio.app.messaging.ui.ThreadMessagesFragment;
import ru.torvovio.app.offer.send.OfferExpirationTime;
import ru.torvovio.app.offer.send.SendOfferActivity;
import ru.torvovio.app.room.addresses.Address;
import ru.torvovio.app.superleads.LeadItem;
import ru.torvovio.app.utils.Optionable;
import ru.torvovio.app.utils.StringUtils;

public final class ItemMapper implements Function {
    public static final ItemMapper ADDRESS_GEOCODE;
    public static final ItemMapper CUSTOMER_CATEGORIES;
    public static final ItemMapper ERROR_TO_ORDER_MESSAGE;
    public static final ItemMapper LEAD_OPTIONAL;
    public static final ItemMapper LIST_IS_EMPTY;
    public static final ItemMapper CATEGORY_IDS_EMPTY;
    public static final ItemMapper DAYS_NOT_POSITIVE;
    public static final ItemMapper HOURS_TOO_LARGE;
    public static final ItemMapper EXPIRATION_EMPTY;
    public static final ItemMapper DAYS_TOO_LARGE;
    public static final ItemMapper HOURS_NOT_POSITIVE;
    public static final ItemMapper OPTIONABLE_IS_EMPTY;
    public static final ItemMapper REVIEW_STEP_OPTIONAL;
    public static final ItemMapper SEND_OFFER_BOOLEAN;
    public static final ItemMapper SEND_OFFER_NOTE;
    public static final ItemMapper RATIO_AT_LEAST_100;
    public static final ItemMapper SEND_OFFER_PAIR_LEFT;
    public static final ItemMapper SEND_OFFER_PAIR_MERGE;
    public static final ItemMapper SEND_OFFER_PAIR_RIGHT;
    public static final ItemMapper FIRST_GREATER_THAN_SECOND;
    public static final ItemMapper SEND_OFFER_TEXT_SECOND;
    public static final ItemMapper NON_POSITIVE_NUMBER;
    public static final ItemMapper SEND_OFFER_TRIM;
    public static final ItemMapper STRING_EMPTY_OR_NULL;
    public static final ItemMapper MIN_DAYS_EMPTY_OR_NULL;
    public static final ItemMapper MAX_DAYS_EMPTY_OR_NULL;
    public static final ItemMapper MAX_PRICE_EMPTY_OR_NULL;
    public static final ItemMapper SUGGEST_ADDRESS_QUERY;
    public static final ItemMapper THREAD_ERROR_MESSAGE;
    public static final ItemMapper WORK_CATEGORY_ID;
    /**
     * Branch selector for apply(). It is final, so each constant keeps one mapping for its whole
     * lifetime.
     */
    public final int index;

    static {
        // Several constants behave identically. Indexes 13, 14, 25 and 28 all return
        // StringUtils.isEmptyOrNull, and 2 and 3 both return List.isEmpty, so swapping one
        // constant for another in the same group changes nothing.
        WORK_CATEGORY_ID = new ItemMapper(0);
        OPTIONABLE_IS_EMPTY = new ItemMapper(1);
        LIST_IS_EMPTY = new ItemMapper(2);
        CATEGORY_IDS_EMPTY = new ItemMapper(3);
        CUSTOMER_CATEGORIES = new ItemMapper(4);
        ADDRESS_GEOCODE = new ItemMapper(5);
        SUGGEST_ADDRESS_QUERY = new ItemMapper(6);
        REVIEW_STEP_OPTIONAL = new ItemMapper(7);
        ERROR_TO_ORDER_MESSAGE = new ItemMapper(8);
        LEAD_OPTIONAL = new ItemMapper(9);
        THREAD_ERROR_MESSAGE = new ItemMapper(10);
        SEND_OFFER_NOTE = new ItemMapper(11);
        SEND_OFFER_TRIM = new ItemMapper(12);
        STRING_EMPTY_OR_NULL = new ItemMapper(13);
        MAX_DAYS_EMPTY_OR_NULL = new ItemMapper(14);
        SEND_OFFER_PAIR_LEFT = new ItemMapper(15);
        SEND_OFFER_PAIR_RIGHT = new ItemMapper(16);
        SEND_OFFER_PAIR_MERGE = new ItemMapper(17);
        SEND_OFFER_TEXT_SECOND = new ItemMapper(18);
        SEND_OFFER_BOOLEAN = new ItemMapper(19);
        DAYS_NOT_POSITIVE = new ItemMapper(20);
        DAYS_TOO_LARGE = new ItemMapper(21);
        HOURS_NOT_POSITIVE = new ItemMapper(22);
        HOURS_TOO_LARGE = new ItemMapper(23);
        EXPIRATION_EMPTY = new ItemMapper(24);
        MAX_PRICE_EMPTY_OR_NULL = new ItemMapper(25);
        FIRST_GREATER_THAN_SECOND = new ItemMapper(26);
        RATIO_AT_LEAST_100 = new ItemMapper(27);
        MIN_DAYS_EMPTY_OR_NULL = new ItemMapper(28);
        NON_POSITIVE_NUMBER = new ItemMapper(29);
    }

    /**
     * There is no range check. Any index other than 0 to 28 takes the default branch, which is
     * where NON_POSITIVE_NUMBER (29) lands.
     */
    public ItemMapper(final int index) {
        this.index = index;
    }

    @Override
    public final Object apply(final Object o) throws Exception {
        // apply returns Object, so primitive results such as List.isEmpty() come back autoboxed,
        // as a Boolean in that case. The downstream operator must treat the value as the type the
        // chosen helper produces.
        switch (this.index) {
            default: {
                return SendOfferActivity.isNonPositiveNumber((CharSequence)o);
            }
            case 28: {
                return StringUtils.isEmptyOrNull((CharSequence)o);
            }
            case 27: {
                return SendOfferActivity.isRatioAtLeast100((Pair)o);
            }
            case 26: {
                return SendOfferActivity.isFirstGreaterThanSecond((Pair)o);
            }
            case 25: {
                return StringUtils.isEmptyOrNull((CharSequence)o);
            }
            case 24: {
                return SendOfferActivity.isExpirationEmpty((OfferExpirationTime)o);
            }
            case 23: {
                return SendOfferActivity.isHoursTooLarge((OfferExpirationTime)o);
            }
            case 22: {
                return SendOfferActivity.isHoursNotPositive((OfferExpirationTime)o);
            }
            case 21: {
                return SendOfferActivity.isDaysTooLarge((OfferExpirationTime)o);
            }
            case 20: {
                // Indexes 20 to 24 each test one property of an OfferExpirationTime, so the same
                // expiration value can be checked against several separate rules.
                return SendOfferActivity.isDaysNotPositive((OfferExpirationTime)o);
            }
            case 19: {
                return SendOfferActivity.toVisibility((Boolean)o);
            }
            case 18: {
                return SendOfferActivity.isZeroOrBelow((CharSequence)o);
            }
            case 17: {
                return SendOfferActivity.isFlaggedZeroOrLess((Pair)o);
            }
            case 16: {
                return SendOfferActivity.isFirstSetAndSecondEmpty((Pair)o);
            }
            case 15: {
                // Indexes 15, 16, 17, 26 and 27 expect an androidx Pair. The helper decides how
                // the two sides are compared, so the order in which the pair is built upstream
                // matters.
                return SendOfferActivity.isSecondLessThanFirst((Pair)o);
            }
            case 14: {
                return StringUtils.isEmptyOrNull((CharSequence)o);
            }
            case 13: {
                return StringUtils.isEmptyOrNull((CharSequence)o);
            }
            case 12: {
                return SendOfferActivity.trimValue((CharSequence)o);
            }
            case 11: {
                return SendOfferActivity.trimText((CharSequence)o);
            }
            case 10: {
                // Indexes 8 and 10 take a Throwable and return a value instead of rethrowing, so
                // they can sit where a failure must become an item rather than end the stream.
                return ThreadMessagesFragment.emptyOptionalOnError((Throwable)o);
            }
            case 9: {
                // Indexes 7 and 9 wrap a single item with Optionable.of, producing something index
                // 1 can later test for emptiness.
                return Optionable.of((LeadItem)o);
            }
            case 8: {
                return TabbedMessageForOrderFragment.emptyOptionableOnError((Throwable)o);
            }
            case 7: {
                return Optionable.of((ReviewStepItem)o);
            }
            case 6: {
                // Reads the query text out of an RxBinding SearchView query event.
                return SuggestAddressActivity.extractQueryText((SearchViewQueryTextEvent)o);
            }
            case 5: {
                return GeoCoderRepository.addressToSource((Address)o);
            }
            case 4: {
                // Converts the List through CustomerUseCase.toIterable.
                return CustomerUseCase.toIterable((List)o);
            }
            case 3: {
                return ((List)o).isEmpty();
            }
            case 2: {
                return ((List)o).isEmpty();
            }
            case 1: {
                // Index 1 returns the Optionable's own isEmpty result.
                return ((Optionable)o).isEmpty();
            }
            case 0: {
                // Maps a WorkCategoryItem to its id, so a stream of categories becomes a stream of
                // ids.
                return ((WorkCategoryItem)o).getId();
            }
        }
    }
}
