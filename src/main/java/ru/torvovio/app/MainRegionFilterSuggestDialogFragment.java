/*
 * Shows a non-cancelable dialog that, for the region id passed in its arguments, looks up that
 * region's oblast and offers to create a filter for it. Dependencies are injected at the start of
 * onCreateDialog, so every lookup and button handler runs after injection. "Yes" opens the filter
 * editor for the oblast and dismisses. "Cancel" stores the current time in settings and dismisses.
 * If the region id matches no region, a generic error dialog with only an OK button is shown
 * instead. show adds the fragment with a commit that tolerates state loss and logs any
 * IllegalStateException.
 */
package ru.torvovio.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Date;

import javax.inject.Inject;

import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.filter.FilterEditorActivity;
import ru.torvovio.app.regions.RegionItem;
import ru.torvovio.app.regions.RegionsDirectoryV2;

import timber.log.Timber;

public class MainRegionFilterSuggestDialogFragment extends DialogFragment {
    public static final String TAG = "NewContractorFilterDialogFragment";
    public static final String EXTRA_REGION_ID = "EXTRA_REGION_ID";

    @Inject public Settings settings;
    @Inject public RegionsDirectoryV2 regionsDirectoryV2;

    /**
     * The id comes from the arguments Bundle that newInstance fills, so the fragment must be
     * created through newInstance.
     */
    private long getRegionId() {
        return getArguments().getLong(EXTRA_REGION_ID);
    }

    public static MainRegionFilterSuggestDialogFragment newInstance(long regionId) {
        MainRegionFilterSuggestDialogFragment frag = new MainRegionFilterSuggestDialogFragment();
        Bundle args = new Bundle();
        args.putLong(EXTRA_REGION_ID, regionId);
        frag.setArguments(args);
        return frag;
    }

    @NonNull
    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Injection must happen before the next line, because regionsDirectoryV2 and settings stay
        // unset until then.
        TorvovioApplication.component().inject(this);
        RegionItem region = regionsDirectoryV2.getRegionById(getRegionId());
        if (region != null) {
            RegionItem oblast = regionsDirectoryV2.getOblast(region);
            String oblastNameInGenitive = oblast.getGenitiveName();
            builder
                    .setPositiveButton(
                            getString(R.string.dialog_button_yes),
                            (dialog, which) -> onFilterClicked(this, oblast, dialog, which))
                    .setNegativeButton(
                            getString(R.string.dialog_button_cancel),
                            (dialog, which) -> {
                                // Only the cancel path records this time, as milliseconds since
                                // the epoch; the "yes" path leaves it unchanged.
                                settings.setMainRegionFilterSuggestLastShowTime(new Date().getTime());
                                dismiss();
                            })
                    .setTitle(R.string.dialog_new_contractor_filter_title)
                    .setMessage(getString(R.string.dialog_new_contractor_filter_text, oblastNameInGenitive));
        } else {
            builder
                    .setTitle(R.string.generic_error_dialog_title)
                    .setPositiveButton(
                            getString(R.string.dialog_button_ok),
                            (dialog, which) -> dismiss());
        }
        // Back presses and outside touches cannot close the dialog, so it closes only through one
        // of its buttons.
        builder.setCancelable(false);
        return builder.create();
    }

    /**
     * Creates a new filter for the oblast's id using the fragment's context, then closes the
     * dialog.
     */
    static void onFilterClicked(MainRegionFilterSuggestDialogFragment fragment, RegionItem oblast, DialogInterface dialog, int which) {
        FilterEditorActivity.createNewOblastFilter(fragment.getContext(), oblast.getId());
        fragment.dismiss();
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            // Allowing state loss lets the dialog be shown after the activity has saved its state
            // without throwing, though it may then be lost on restore.
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }
}
