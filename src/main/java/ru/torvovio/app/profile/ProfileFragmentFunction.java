/*
 * Provides RxJava mapping steps for several profile screens, and the kind selects both the static
 * method and the type the Object target is cast to. Kind 0 uses AboutEditorFragment, 1
 * AvatarEditorFragment, 2 LocationEditorFragment, 3 NameEditorFragment, and every other value
 * ProfileActivity. Each branch returns its method's result unchanged.
 */
package ru.torvovio.app.profile;

import io.reactivex.functions.Function;

import kotlin.Unit;

import ru.torvovio.app.database.ProfileContractorCustomer;
import ru.torvovio.app.database.ProfileItem;

public final class ProfileFragmentFunction implements Function {

    public final int    kind;
    public final Object target;

    public ProfileFragmentFunction(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(final Object input) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 3 pass the input uncast. Kinds 1, 2 and the default cast it to Unit,
                // ProfileContractorCustomer and ProfileItem respectively.
                return AboutEditorFragment.fetchContractorCustomer((AboutEditorFragment) this.target, input);
            case 1:
                return AvatarEditorFragment.requestPictureFromPicker((AvatarEditorFragment) this.target, (Unit) input);
            case 2:
                return LocationEditorFragment.geocodeContractorLocation((LocationEditorFragment) this.target, (ProfileContractorCustomer) input);
            case 3:
                return NameEditorFragment.fetchProfileContractorCustomer((NameEditorFragment) this.target, input);
            default:
                return ProfileActivity.fetchDocumentStatusIfContractor((ProfileActivity) this.target, (ProfileItem) input);
        }
    }
}
