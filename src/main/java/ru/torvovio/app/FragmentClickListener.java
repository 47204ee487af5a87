/*
 * Turns one click listener class into eight different handlers. The kind number chooses both the
 * handler and the class that target is cast to, so adapter view holders, fragments and activities
 * can all share this class.
 */
package ru.torvovio.app;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public FragmentClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The order of the cases in the source has no effect, and kinds 4, 5 and 6 map as written.
        // Kind 7 or any other unlisted value, negative ones included, goes to
        // WorkRegionsDialogFragment.
        switch (kind) {
            case 0: {
                BudgetCategoryAdapter.ViewHolder.clickCheckBox((BudgetCategoryAdapter.ViewHolder)target, view);
                break;
            }
            case 1: {
                BudgetCategoryChooserFragment.confirmSelection((BudgetCategoryChooserFragment)target, view);
                break;
            }
            case 2: {
                ContactOpenedDialogFragment.onSaveClick((ContactOpenedDialogFragment)target, view);
                break;
            }
            // Cases 3, 4 and 5 call instance methods on target directly; the other cases go
            // through static helpers.
            case 3: {
                ((ContractorErrorActivity)target).onLogoutClick(view);
                break;
            }
            case 6: {
                PreorderOnLoginActivity.onTermsLinkClick((PreorderOnLoginActivity)target, view);
                break;
            }
            case 5: {
                ((PreorderAfterLoginActivity)target).handleUploadClick(view);
                break;
            }
            case 4: {
                ((ImagesAdapter)target).handleUploadClick(view);
                break;
            }
            default: WorkRegionsDialogFragment.onSaveClicked((WorkRegionsDialogFragment)target, view);
        }
    }
}
