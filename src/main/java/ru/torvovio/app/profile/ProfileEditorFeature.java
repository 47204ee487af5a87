/*
 * Picks string resources for the profile editor's photo, name and about sections according to the
 * profile's type. Every method asks the same question, whether the type equals 3, and returns the
 * company wording if so and the personal wording otherwise. Callers receive a resource id to pass
 * to getString or setText.
 */
package ru.torvovio.app.profile;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import ru.torvovio.app.R;
import ru.torvovio.app.database.ProfileItem;

public class ProfileEditorFeature {

    /**
     * Only this exact type value selects company strings; every other value, including ones not
     * known here, falls back to the personal strings.
     */
    private static final int PROFILE_TYPE_COMPANY = 3;

    @StringRes
    public static int getPhotoSectionTitle(@NonNull ProfileItem profile) {
        if (profile.getType() == PROFILE_TYPE_COMPANY) {
            return R.string.profile_logo;
        } else {
            return R.string.profile_personal_photo;
        }
    }

    public static int getNameSectionTitle(@NonNull ProfileItem profileItem) {
        if (PROFILE_TYPE_COMPANY == profileItem.getType()) {
            return R.string.profile_section_company_name;
        } else {
            return R.string.profile_section_personal_name;
        }
    }

    public static int getAboutSectionTitle(@NonNull ProfileItem profileItem) {
        if (PROFILE_TYPE_COMPANY == profileItem.getType()) {
            return R.string.profile_section_about_company;
        } else {
            return R.string.profile_section_about_personal;
        }
    }

    @StringRes
    public static int getPhotoAdvice(@NonNull ProfileItem profile) {
        if (profile.getType() == PROFILE_TYPE_COMPANY) {
            return R.string.profile_company_logo_advise;
        } else {
            return R.string.profile_personal_photo_advise;
        }
    }
}
