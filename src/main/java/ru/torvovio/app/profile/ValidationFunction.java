/*
 * One RxJava Function class backs 29 shared static instances, one for each kind from 0 to 28.
 * Kinds 1, 2, 4 to 9, 12, 14, 16, 18 and 26 return StringUtils.isBlank of the input. Kinds 3, 10,
 * 11, 13, 15, 17 and 19 return the matching NameValidationUtils check. Kinds 20 to 25 turn a
 * CharSequence into a String, and kind 27 reads the contacts of a ProfileItem. Kind 28 wraps a
 * DocumentConfirmationStatus in an annimon Optional, and kind 0 maps a Throwable through
 * AboutEditorFragment.
 */
package ru.torvovio.app.profile;

import com.annimon.stream.Optional;

import io.reactivex.functions.Function;

import java.util.List;

import ru.torvovio.app.api.profile.confirmation.DocumentConfirmationStatus;
import ru.torvovio.app.database.ContactItem;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.utils.NameValidationUtils;
import ru.torvovio.app.utils.StringUtils;

public final class ValidationFunction implements Function {

    /**
     * Kind 0. The result is whatever isPermissionDeniedFallback returns for the Throwable.
     */
    public static final ValidationFunction fragmentErrorMapper;
    /**
     * The thirteen blank-check fields run the identical StringUtils.isBlank call and differ only
     * in kind, so swapping one for another does not change behaviour.
     */
    public static final ValidationFunction IS_BLANK;
    public static final ValidationFunction phoneBlankCheck;
    public static final ValidationFunction extraContactNameCheck;
    public static final ValidationFunction emailBlankCheck;
    public static final ValidationFunction customerNameBlankCheck;
    public static final ValidationFunction blankCheckE;
    public static final ValidationFunction primaryEmailBlankCheck;
    public static final ValidationFunction blankCheckG;
    public static final ValidationFunction companyLegalNameBlankCheck;
    public static final ValidationFunction companyLegalNameCheck;
    public static final ValidationFunction customerNameCheck;
    public static final ValidationFunction firstNameBlankCheck;
    public static final ValidationFunction masterFirstNameCheck;
    public static final ValidationFunction lastNameBlankCheck;
    public static final ValidationFunction masterLastNameCheck;
    public static final ValidationFunction patronymicBlankCheck;
    public static final ValidationFunction masterPatronymicCheck;
    public static final ValidationFunction companyFullNameBlankCheck;
    public static final ValidationFunction companyFullNameCheck;
    /**
     * These six fields are declared as Function<CharSequence, String> rather than the raw class,
     * so callers get a typed function without a cast. Each is still a ValidationFunction, with
     * kinds 20 to 25.
     */
    public static final Function<CharSequence, String> stringifyCustomerName;
    public static final Function<CharSequence, String> stringifyCompanyFullName;
    public static final Function<CharSequence, String> stringifyCompanyLegalName;
    public static final Function<CharSequence, String> stringifyFirstName;
    public static final Function<CharSequence, String> stringifyLastName;
    public static final Function<CharSequence, String> stringifyPatronymic;
    public static final ValidationFunction blankCheckM;
    public static final Function<ProfileItem, List<ContactItem>> contactsGetter;
    public static final ValidationFunction optionalWrapper;

    public final int kind;

    static {
        // Each instance's kind equals its place in this list, and the switch in apply relies on
        // those numbers. Reordering or renumbering these lines therefore changes what every field
        // does.
        fragmentErrorMapper = new ValidationFunction(0);
        IS_BLANK = new ValidationFunction(1);
        phoneBlankCheck = new ValidationFunction(2);
        extraContactNameCheck = new ValidationFunction(3);
        emailBlankCheck = new ValidationFunction(4);
        customerNameBlankCheck = new ValidationFunction(5);
        blankCheckE = new ValidationFunction(6);
        primaryEmailBlankCheck = new ValidationFunction(7);
        blankCheckG = new ValidationFunction(8);
        companyLegalNameBlankCheck = new ValidationFunction(9);
        companyLegalNameCheck = new ValidationFunction(10);
        customerNameCheck = new ValidationFunction(11);
        firstNameBlankCheck = new ValidationFunction(12);
        masterFirstNameCheck = new ValidationFunction(13);
        lastNameBlankCheck = new ValidationFunction(14);
        masterLastNameCheck = new ValidationFunction(15);
        patronymicBlankCheck = new ValidationFunction(16);
        masterPatronymicCheck = new ValidationFunction(17);
        companyFullNameBlankCheck = new ValidationFunction(18);
        companyFullNameCheck = new ValidationFunction(19);
        stringifyCustomerName = new ValidationFunction(20);
        stringifyCompanyFullName = new ValidationFunction(21);
        stringifyCompanyLegalName = new ValidationFunction(22);
        stringifyFirstName = new ValidationFunction(23);
        stringifyLastName = new ValidationFunction(24);
        stringifyPatronymic = new ValidationFunction(25);
        blankCheckM = new ValidationFunction(26);
        contactsGetter = new ValidationFunction(27);
        optionalWrapper = new ValidationFunction(28);
    }

    /**
     * Public, so further kinds can be made. Any value outside 0 to 27, such as 40 or -1, takes the
     * default branch and casts its input to DocumentConfirmationStatus.
     */
    public ValidationFunction(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(final Object input) throws Exception {
        // Every branch casts before calling, so a mismatched input raises ClassCastException from
        // apply. For example, IS_BLANK given a ProfileItem fails rather than returning false, and
        // inside an RxJava operator this becomes an error signal.
        switch (this.kind) {
            case 0:
                return AboutEditorFragment.isPermissionDeniedFallback((Throwable) input);
            case 1:
                return StringUtils.isBlank((CharSequence) input);
            case 2:
                return StringUtils.isBlank((CharSequence) input);
            case 3:
                return NameValidationUtils.isExtraContactNameValid((CharSequence) input);
            case 4:
                return StringUtils.isBlank((CharSequence) input);
            case 5:
                return StringUtils.isBlank((CharSequence) input);
            case 6:
                return StringUtils.isBlank((CharSequence) input);
            case 7:
                return StringUtils.isBlank((CharSequence) input);
            case 8:
                return StringUtils.isBlank((CharSequence) input);
            case 9:
                return StringUtils.isBlank((CharSequence) input);
            case 10:
                return NameValidationUtils.isCompanyLegalNameValid((CharSequence) input);
            case 11:
                return NameValidationUtils.isCustomerNameValid((CharSequence) input);
            case 12:
                return StringUtils.isBlank((CharSequence) input);
            case 13:
                return NameValidationUtils.isMasterFirstNameValid((CharSequence) input);
            case 14:
                return StringUtils.isBlank((CharSequence) input);
            case 15:
                return NameValidationUtils.isMasterLastNameValid((CharSequence) input);
            case 16:
                return StringUtils.isBlank((CharSequence) input);
            case 17:
                return NameValidationUtils.isMasterPatronymicValid((CharSequence) input);
            case 18:
                return StringUtils.isBlank((CharSequence) input);
            case 19:
                return NameValidationUtils.isCompanyFullNameValid((CharSequence) input);
            case 20:
                // Kinds 20 to 25 copy the text into a String. An Editable holding "ab" becomes the
                // String "ab", so later edits to the field no longer show in the value.
                return ((CharSequence) input).toString();
            case 21:
                return ((CharSequence) input).toString();
            case 22:
                return ((CharSequence) input).toString();
            case 23:
                return ((CharSequence) input).toString();
            case 24:
                return ((CharSequence) input).toString();
            case 25:
                return ((CharSequence) input).toString();
            case 26:
                return StringUtils.isBlank((CharSequence) input);
            case 27:
                // Kind 27 returns the list exactly as getContacts gives it; no copy is made here.
                return ((ProfileItem) input).getContacts();
            default:
                // Reached by kind 28 and by any kind not matched above.
                return Optional.of((DocumentConfirmationStatus) input);
        }
    }
}
