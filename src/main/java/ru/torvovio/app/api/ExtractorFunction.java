/*
 * Supplies shared RxJava mapping functions, one static instance per kind from 0 to 29, whose apply
 * casts the input to the type that kind expects and returns a derived value. Some kinds unwrap
 * network results (app version, response body or success flag, client id), some wrap items in
 * Optionable, some delegate to TorvovioClient helpers, and many of the rest pass registration form
 * text or flags to screen helpers and return their results. Primitive results such as action ids
 * and flags come back autoboxed because apply returns Object.
 */
package ru.torvovio.app.api;

import com.jakewharton.rxbinding3.widget.TextViewEditorActionEvent;

import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

import ru.torvovio.app.api.app.AppVersionDto;
import ru.torvovio.app.api.app.GaParams;
import ru.torvovio.app.authentication.register.ContractorRegisterStep1Fragment;
import ru.torvovio.app.authentication.register.ContractorRegisterStep2Fragment;
import ru.torvovio.app.authentication.register.ContractorRegisterStep3Fragment;
import ru.torvovio.app.database.ContractorItem;
import ru.torvovio.app.database.CustomerInfoItem;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.database.WorkCategoryItem;
import ru.torvovio.app.utils.Optionable;
import ru.torvovio.app.utils.StringUtils;

/**
 * Shared RxJava mapping function; each kind maps its input to a derived value.
 *
 */
public final class ExtractorFunction implements Function {

    public static final ExtractorFunction mapper0 = new ExtractorFunction(0);
    public static final ExtractorFunction mapper1 = new ExtractorFunction(1);
    public static final ExtractorFunction mapper2 = new ExtractorFunction(2);
    public static final ExtractorFunction mapper3 = new ExtractorFunction(3);
    public static final ExtractorFunction mapper4 = new ExtractorFunction(4);
    public static final ExtractorFunction mapper5 = new ExtractorFunction(5);
    public static final ExtractorFunction mapper6 = new ExtractorFunction(6);
    public static final ExtractorFunction mapper7 = new ExtractorFunction(7);
    public static final ExtractorFunction mapper8 = new ExtractorFunction(8);
    public static final ExtractorFunction mapper9 = new ExtractorFunction(9);
    public static final ExtractorFunction mapper10 = new ExtractorFunction(10);
    public static final ExtractorFunction mapper11 = new ExtractorFunction(11);
    public static final ExtractorFunction mapper12 = new ExtractorFunction(12);
    public static final ExtractorFunction mapper13 = new ExtractorFunction(13);
    public static final ExtractorFunction mapper14 = new ExtractorFunction(14);
    public static final ExtractorFunction mapper15 = new ExtractorFunction(15);
    public static final ExtractorFunction mapper16 = new ExtractorFunction(16);
    public static final ExtractorFunction mapper17 = new ExtractorFunction(17);
    public static final ExtractorFunction mapper18 = new ExtractorFunction(18);
    public static final ExtractorFunction mapper19 = new ExtractorFunction(19);
    public static final ExtractorFunction mapper20 = new ExtractorFunction(20);
    public static final ExtractorFunction mapper21 = new ExtractorFunction(21);
    public static final ExtractorFunction mapper22 = new ExtractorFunction(22);
    public static final ExtractorFunction mapper23 = new ExtractorFunction(23);
    public static final ExtractorFunction mapper24 = new ExtractorFunction(24);
    public static final ExtractorFunction mapper25 = new ExtractorFunction(25);
    public static final ExtractorFunction mapper26 = new ExtractorFunction(26);
    public static final ExtractorFunction mapper27 = new ExtractorFunction(27);
    public static final ExtractorFunction mapper28 = new ExtractorFunction(28);
    public static final ExtractorFunction mapper29 = new ExtractorFunction(29);
    /**
     * Fixed at construction; unknown values, including 29, use the default branch.
     */
    public final int kind;

    public ExtractorFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        // A value of the wrong type for the kind throws ClassCastException from apply before any
        // helper runs.
        switch (kind) {
            case 0: {
                return ((AppVersionDto) o).getAppVersion();
            }
            case 1: {
                // Returns whatever body() gives, which Retrofit leaves null for an unsuccessful
                // response.
                return ((Response) o).body();
            }
            case 2: {
                return ((GaParams) o).getClientId();
            }
            case 3: {
                // Kinds 3 and 7 wrap a CustomerInfoItem and a ContractorItem respectively in an
                // Optionable.
                return Optionable.of((CustomerInfoItem) o);
            }
            case 4: {
                // The input here is an error, not an item, so this kind serves an error-mapping
                // operator; the helper decides the replacement.
                return TorvovioClient.emptyObservableOnError((Throwable) o);
            }
            case 5: {
                return TorvovioClient.hasFiltersSingle((List) o);
            }
            case 6: {
                return TorvovioClient.buildTransactionTypes((Map) o);
            }
            case 7: {
                return Optionable.of((ContractorItem) o);
            }
            case 8: {
                // Yields a Boolean, true for a 2xx status, without reading the body.
                return ((Response) o).isSuccessful();
            }
            case 9: {
                return TorvovioClient.getPromoValue((Map) o);
            }
            case 10: {
                // Kinds 10 and 11 both return the editor action id as an Integer.
                return ((TextViewEditorActionEvent) o).getActionId();
            }
            case 11: {
                return ((TextViewEditorActionEvent) o).getActionId();
            }
            case 12: {
                // Kinds 12 to 17 pass typed text to registration step-one and step-two helpers and
                // return their results.
                return ContractorRegisterStep1Fragment.isEmptyOrBlank((CharSequence) o);
            }
            case 13: {
                // Kinds 13 and 21 are identical checks over the same StringUtils call.
                return StringUtils.isEmptyOrNull((CharSequence) o);
            }
            case 14: {
                return ContractorRegisterStep1Fragment.isEmailInvalid((CharSequence) o);
            }
            case 15: {
                return ContractorRegisterStep1Fragment.isPhoneInvalid((CharSequence) o);
            }
            case 16: {
                return ContractorRegisterStep2Fragment.isPinCodeInvalid((CharSequence) o);
            }
            case 17: {
                return ContractorRegisterStep2Fragment.isSecondPinCodeInvalid((CharSequence) o);
            }
            case 18: {
                // Kinds 18 and 19 take a Boolean and return the helper result for the second and
                // first flag respectively.
                return ContractorRegisterStep2Fragment.negateSecondFlag((Boolean) o);
            }
            case 19: {
                return ContractorRegisterStep2Fragment.negateFirstFlag((Boolean) o);
            }
            case 20: {
                // Turns a profile into a contact pair through the step-two helper.
                return ContractorRegisterStep2Fragment.toPrimaryContactPair((ProfileItem) o);
            }
            case 21: {
                return StringUtils.isEmptyOrNull((CharSequence) o);
            }
            case 22: {
                // Input is the chosen region id as a Long.
                return ContractorRegisterStep3Fragment.isNoRegionChosen((Long) o);
            }
            case 23: {
                return ContractorRegisterStep3Fragment.isNameEmptyOrBlank((CharSequence) o);
            }
            case 24: {
                return ContractorRegisterStep3Fragment.isSurnameEmptyOrBlank((CharSequence) o);
            }
            case 25: {
                return ContractorRegisterStep3Fragment.isPatronymicEmptyOrBlank((CharSequence) o);
            }
            case 26: {
                // Kinds 26 and 27 are identical; the || short-circuits, so o.toString() and the
                // blank check run only when isEmptyOrNull returns false.
                return StringUtils.isEmptyOrNull((CharSequence) o) || StringUtils.isBlank(o.toString());
            }
            case 27: {
                return StringUtils.isEmptyOrNull((CharSequence) o) || StringUtils.isBlank(o.toString());
            }
            case 28: {
                return ContractorRegisterStep3Fragment.isAboutEmptyOrBlank((CharSequence) o);
            }
            default: {
                // Reached by mapper29 and any unlisted kind; the input must be a WorkCategoryItem.
                return ((WorkCategoryItem) o).getId();
            }
        }
    }
}
