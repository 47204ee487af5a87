/*
 * Dialog showing a location name and a tree of work regions, flattened into one list with deeper
 * levels indented further. newInstance puts the region list and the city into the arguments.
 * onCreate copies them into static fields, and onCreateView builds one row per region: each
 * top-level region is followed depth-first by its descendants. The save button only dismisses the
 * dialog.
 */
package ru.torvovio.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ru.torvovio.app.database.WorkRegionItem;
import ru.torvovio.app.utils.ViewUtils;
import ru.torvovio.app.view.base.dialog.BaseDialogFragment;

public class WorkRegionsDialogFragment extends BaseDialogFragment {

    private static final String KEY_REGION = "KEY_REGION";
    private static final String KEY_WORK_REGIONS = "KEY_WORK_REGIONS";
    /**
     * Indent per nesting level, in dp; it is converted to pixels for each row.
     */
    private final int STEP_PADDING = 16;
    /**
     * Static, so shared by every instance: onCreate overwrites these values and onCreateView reads
     * them back.
     */
    private static List<WorkRegionItem> regions = new ArrayList<>();
    private static String location;



    /**
     * Recursion is depth-first, so each child row is placed right after its parent and before the
     * parent's next sibling. A level-2 row gets 2 × 16 = 32 dp of left padding.
     */
    private void addChildren(WorkRegionItem parent, LinearLayout parentContainer, int level){
        Context context = parentContainer.getContext();
        for (WorkRegionItem item : parent.getChildren()) {
            // Inflated with a null parent, so the row takes no layout params from the container.
            LinearLayout view = (LinearLayout) getActivity().getLayoutInflater()
                    .inflate(R.layout.work_region_item, null);
            view.setPadding(ViewUtils.convertDpToPx(level * STEP_PADDING, context), 0, 0, 0);
            ((TextView) view.findViewById(R.id.region_name)).setText(item.getName());
            parentContainer.addView(view);
            addChildren(item, parentContainer, level + 1);
        }
    }

    public static WorkRegionsDialogFragment newInstance(List<WorkRegionItem> workRegionsList, String city) {
        WorkRegionsDialogFragment fragment = new WorkRegionsDialogFragment();

        Bundle args = new Bundle();

        // The list must actually be Serializable (for example an ArrayList), or this cast throws.
        args.putSerializable(KEY_WORK_REGIONS, (Serializable) workRegionsList);
        args.putString(KEY_REGION, city);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TorvovioDialogTheme);

        Bundle args = getArguments();
        // An unchecked cast back to the list that newInstance stored.
        regions = (List<WorkRegionItem>) args.getSerializable(KEY_WORK_REGIONS);
        location = getArguments().getString(KEY_REGION);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.work_regions_dialog, container, false);
        // This local variable shadows the static field, which is why the field is qualified by the
        // class name below.
        final TextView location = v.findViewById(R.id.master_location);

        location.setText(WorkRegionsDialogFragment.location);

        final LinearLayout regionsLayout = v.findViewById(R.id.part_regions);
        // Top-level rows get no padding; their children start at level 1, which is 16 dp.
        for(WorkRegionItem item: regions) {
            LinearLayout view = (LinearLayout) getActivity().getLayoutInflater()
                    .inflate(R.layout.work_region_item, null);
            ((TextView) view.findViewById(R.id.region_name)).setText(item.getName());
            regionsLayout.addView(view);

            addChildren(item, regionsLayout, 1);
        }

        Button saveBtn = v.findViewById(R.id.save_btn);
        saveBtn.setOnClickListener(btn -> handleSaveClick(btn));

        return v;
    }

    private void handleSaveClick(View btn) {

        this.dismiss();
    }

    /**
     * Static entry point that runs the same save handling as a click on the button.
     */
    public static void onSaveClicked(WorkRegionsDialogFragment fragment, View btn) {
        fragment.handleSaveClick(btn);
    }
}
