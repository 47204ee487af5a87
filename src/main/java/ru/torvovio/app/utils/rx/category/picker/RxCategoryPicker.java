/*
 * Process-wide singleton that shows the work category chooser dialog and relays the chosen
 * categories to Rx subscribers. requestCategories shows the dialog with this object as its
 * callback and returns one shared PublishSubject. When the dialog reports a choice,
 * onWorkCategoriesChosen pushes the list into that subject. The subject is created once and never
 * completed, so subscribers from earlier requests also receive later choices unless they dispose.
 */
package ru.torvovio.app.utils.rx.category.picker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import ru.torvovio.app.database.WorkCategoryItem;
import ru.torvovio.app.workcategory.WorkCategoryChooserFragment;

public class RxCategoryPicker implements WorkCategoryChooserFragment.Listener {

    private static final String FTAG_WORK_CATEGORY_DIALOG = "FTAG_WORK_CATEGORY_DIALOG";

    private static RxCategoryPicker INSTANCE;

    private PublishSubject<List<WorkCategoryItem>> publishSubject;

    private RxCategoryPicker() {
        publishSubject = PublishSubject.create();
    }

    public static synchronized RxCategoryPicker getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RxCategoryPicker();
        }
        return  INSTANCE;
    }

    private void onHandleResult(List<WorkCategoryItem> category) {
        if (publishSubject != null) {
            publishSubject.onNext(category);
        }
    }

    @Override
    public void onWorkCategoriesChosen(List<WorkCategoryItem> workCategories) {
        onHandleResult(workCategories);
    }

    public Observable<List<WorkCategoryItem>> requestCategories(@NonNull final FragmentManager fm,
                                                                @Nullable long[] selectedWorkCategoryIds) {

        WorkCategoryChooserFragment fragment = WorkCategoryChooserFragment.newInstance(selectedWorkCategoryIds);
        fragment.setCallback(this);
        fragment.show(fm, FTAG_WORK_CATEGORY_DIALOG);

        // A PublishSubject does not replay, so the caller must subscribe before the user confirms
        // a choice or the list is lost.
        return publishSubject;
    }

}
