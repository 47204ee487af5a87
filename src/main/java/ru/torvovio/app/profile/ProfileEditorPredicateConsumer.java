/*
 * Implements both an RxJava Predicate and an annimon stream Consumer over one stored fragment, and
 * each casts it to a different type. An instance therefore works only through the interface that
 * matches the fragment it wraps.
 */
package ru.torvovio.app.profile;

import com.annimon.stream.function.Consumer;

import io.reactivex.functions.Predicate;

import kotlin.Unit;

import ru.torvovio.app.database.ContactItem;
import ru.torvovio.app.view.base.fragment.BaseFragment;

public final class ProfileEditorPredicateConsumer implements Predicate, Consumer {

    public final Object fragment;

    public ProfileEditorPredicateConsumer(final BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(final Object input) {
        // Requires the stored fragment to be a PhoneEditorFragment and the input to be a
        // ContactItem.
        PhoneEditorFragment.showPrimaryPhone((PhoneEditorFragment) this.fragment, (ContactItem) input);
    }

    @Override
    public final boolean test(final Object input) {
        // Requires an AvatarEditorFragment. The fragment's answer for the Unit input decides
        // whether the item passes.
        return AvatarEditorFragment.isEditingAllowed((AvatarEditorFragment) this.fragment, (Unit) input);
    }
}
