/*
 * Bundles small stream functions for the profile screens into one class whose behaviour is fixed
 * by kind: two-argument combiners for RxJava zips, predicates over ContactItem for annimon stream
 * filters, and a mapper from ContactItem to its value. The static constants give one preset
 * instance for each kind from 0 to 15. Each interface method reads kind to pick its branch, except
 * the one-argument apply, which ignores it.
 */
package ru.torvovio.app.profile;

import androidx.core.util.Pair;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;

import io.reactivex.functions.BiFunction;

import org.json.JSONObject;

import ru.torvovio.app.database.ContactItem;
import ru.torvovio.app.database.ProfileContractorCustomer;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.utils.geo.NamedGeoPoint;

public final class ProfileContactFunctions implements BiFunction, Predicate, Function {

	/**
	 * Instances carry no state but kind, so one constant can be shared by any number of streams.
	 */
	public static final ProfileContactFunctions locationDataCombiner = new ProfileContactFunctions(0);
	public static final ProfileContactFunctions profileDataCombiner = new ProfileContactFunctions(1);
	public static final ProfileContactFunctions changePasswordFilterTwo = new ProfileContactFunctions(2);
	public static final ProfileContactFunctions changePasswordFilterThree = new ProfileContactFunctions(3);
	public static final ProfileContactFunctions changePasswordFilterFour = new ProfileContactFunctions(4);
	public static final ProfileContactFunctions changePasswordFilterFive = new ProfileContactFunctions(5);
	public static final ProfileContactFunctions phoneEditorFilter = new ProfileContactFunctions(6);
	public static final ProfileContactFunctions contactTextPairCombiner = new ProfileContactFunctions(7);
	public static final ProfileContactFunctions contactTextPairCombinerAlt = new ProfileContactFunctions(8);
	public static final ProfileContactFunctions emailEditorFilter = new ProfileContactFunctions(9);
	public static final ProfileContactFunctions contactEmailFilter = new ProfileContactFunctions(10);
	public static final ProfileContactFunctions contactPhoneOrWiredFilter = new ProfileContactFunctions(11);
	public static final ProfileContactFunctions optionalPairCombiner = new ProfileContactFunctions(12);
	public static final ProfileContactFunctions optionalPairCombinerAlt = new ProfileContactFunctions(13);
	public static final ProfileContactFunctions notificationsCombiner = new ProfileContactFunctions(14);
	public static final ProfileContactFunctions phoneEditorDefaultFilter = new ProfileContactFunctions(15);

	/**
	 * Kinds outside a method's cases fall to its default branch; for example, test on kind 0 runs
	 * isPrimaryPhoneContact, and apply(first, second) on kind 2 runs pairProfileWithSettings.
	 */
	public final int kind;

	public ProfileContactFunctions(int kind) {
		this.kind = kind;
	}

	/**
	 * Ignores kind: every instance maps a ContactItem to getValue(), so any constant works as this
	 * mapper.
	 */
	@Override
	public Object apply(Object object) {
		return ((ContactItem) object).getValue();
	}

	@Override
	public Object apply(Object first, Object second) {
		switch (this.kind) {
			case 0: {
				return new LocationEditorFragment.Data((ProfileContractorCustomer) first, (NamedGeoPoint) second);
			}
			case 1: {
				return new ProfileActivity.Data((ProfileItem) first, (Optional) second);
			}
			// Kinds 7 and 8 build the same CharSequence pair, as do kinds 12 and 13 with Optional
			// pairs.
			case 7: {
				return new Pair<>((CharSequence) first, (CharSequence) second);
			}
			case 8: {
				return new Pair<>((CharSequence) first, (CharSequence) second);
			}
			case 12: {
				return new Pair<>((Optional) first, (Optional) second);
			}
			case 13: {
				return new Pair<>((Optional) first, (Optional) second);
			}
			// Reached by kind 14 and by every kind without its own case; expects a ProfileItem and
			// a JSONObject.
			default: {
				return NotificationsSettingsFragment.pairProfileWithSettings((ProfileItem) first, (JSONObject) second);
			}
		}
	}

	@Override
	public boolean test(Object object) {
		switch (this.kind) {
			case 2: {
				return ChangePasswordFragment.isPrimaryEmailForProfile((ContactItem) object);
			}
			case 3: {
				return ChangePasswordFragment.isPrimaryEmailForSave((ContactItem) object);
			}
			case 4: {
				return ChangePasswordFragment.isPrimaryPhone((ContactItem) object);
			}
			case 5: {
				return ChangePasswordFragment.isPrimaryEmailForRecovery((ContactItem) object);
			}
			case 9: {
				return EmailEditorFragment.hasPrimaryEmail((ContactItem) object);
			}
			case 10: {
				// Kinds 10 and 11 ask the ContactItem directly rather than a fragment helper.
				return ((ContactItem) object).isEmail();
			}
			case 11: {
				return ((ContactItem) object).isPhoneOrWired();
			}
			// Handles kind 15 and every kind not listed above.
			default: {
				return PhoneEditorFragment.isPrimaryPhoneContact((ContactItem) object);
			}
		}
	}
}
