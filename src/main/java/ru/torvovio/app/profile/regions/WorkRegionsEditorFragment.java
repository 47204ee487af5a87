/*
 * Lets a contractor view, replace and save their work regions. Two BehaviorSubjects hold the
 * state: one holds the regions last loaded from the server as a tree, the other holds a flat list
 * of regions picked but not yet saved. Their combination drives the adapter, and a non-empty pick
 * list shows the save button and makes onVerified ask for confirmation. Calls run in order:
 * onCreate creates the subjects, onCreateView subscribes and calls loadData, picks come from the
 * region picker, and a successful save clears the picks and loads again.
 */
package ru.torvovio.app.profile.regions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.errors.HumanReadableError;
import ru.torvovio.app.database.ContractorItem;
import ru.torvovio.app.database.ProfileContractorCustomer;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.database.WorkRegionItem;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.order.edit.ErrorLogConsumer;
import ru.torvovio.app.regions.RegionItem;
import ru.torvovio.app.regions.RegionsDirectoryV2;
import ru.torvovio.app.utils.compat.HtmlCompat;
import ru.torvovio.app.utils.rx.region.picker.RxRegionPicker;
import ru.torvovio.app.utils.ui.BetterLinkMovementMethod;
import ru.torvovio.app.utils.ui.Verifiable;
import ru.torvovio.app.utils.ui.dialogs.DialogFTAGs;
import ru.torvovio.app.view.base.fragment.BaseFragment;
import ru.torvovio.app.view.custom.CustomEmptyView;

import timber.log.Timber;

public class WorkRegionsEditorFragment extends BaseFragment implements Verifiable, MessageDialogFragment.Listener {

    /**
     * Tag of the unsaved-changes dialog; the message-dialog callbacks compare it to act only on
     * that dialog.
     */
    private static final String FTAG_DATA_NOT_SAVED = "FTAG_DATA_NOT_SAVED";
    private static final DialogFTAGs FTAG_SET_WORK_REGIONS = new DialogFTAGs("FTAG_SET_WORK_REGIONS");
    @BindView(R.id.scrollview) public ScrollView scrollview;

    @BindView(R.id.empty_view) public CustomEmptyView emptyView;
    @BindView(R.id.blocked_informer) public TextView blockedInformer;
    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.recycler_view) public RecyclerView recyclerView;
    @BindView(R.id.work_regions_count_informer) public TextView workRegionsCountInformer;

    @BindView(R.id.save_btn) public Button saveBtn;
    @BindView(R.id.pick_btn) public Button pickBtn;

    @Inject public RegionsDirectoryV2 regionsDirectory;
    @Inject public TorvovioClient torvovioClient;

    /**
     * Regions last loaded from the server, as parents with nested children.
     */
    private BehaviorSubject<List<WorkRegionItem>> currentRegionsSubj;
    /**
     * Flat list of picked but unsaved regions, both parents and children; an empty list means no
     * pending changes.
     */
    private BehaviorSubject<List<RegionItem>> newRegionsSubj;
    private WorkRegionsAdapter adapter;
    public Unbinder unbinder;

    /**
     * Null until the first successful load; onSaveClicked reads profileItem from it, so a load
     * must succeed before saving.
     */
    private Data data;

    public static WorkRegionsEditorFragment newInstance() {
        return new WorkRegionsEditorFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TorvovioApplication.component().inject(this);

        // Default empty values make getValue non-null at once and let combineLatest emit as soon
        // as it is subscribed.
        currentRegionsSubj = BehaviorSubject.createDefault(Collections.emptyList());
        newRegionsSubj = BehaviorSubject.createDefault(Collections.emptyList());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.work_regions_editor, container, false);
        unbinder = ButterKnife.bind(this, v);
        configureBackArrow(toolbar);

        adapter = new WorkRegionsAdapter();
        recyclerView.setAdapter(adapter);

        addViewSubscription(newRegionsSubj.subscribe(this::updateSaveVisibility, ErrorLogConsumer.INSTANCE_0));
        // combineLatest emits once both subjects have a value, so this fires immediately with two
        // empty lists, then again on every load or pick.
        addViewSubscription(Observable.combineLatest(currentRegionsSubj, newRegionsSubj, Pair::new)
                .subscribe(this::onRegionsChanged, ErrorLogConsumer.INSTANCE_1));
        // Tapping the empty view, for example after an error, retries the load.
        emptyView.setOnClickListener(v1 -> loadData());

        loadData();
        return v;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    public void loadData(){
        emptyView.showLoading();
        addViewSubscription(torvovioClient.getProfileContractorCustomer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCustomerLoaded, this::onLoadFailed));
    }

    /**
     * Pushing the server regions into currentRegionsSubj refreshes the list through
     * onRegionsChanged, but only while no picks are pending.
     */
    void onCustomerLoaded(ProfileContractorCustomer customer) throws Exception {
        data = new Data(customer);

        List<WorkRegionItem> workRegionsIem = data.contractorItem.getWorkRegions();
        currentRegionsSubj.onNext(workRegionsIem);

        // The profile counts as temporarily blocked if it has either the "is_full" or
        // "data_change_secondary" block. In that case the informer is shown, and both the count
        // informer and the pick button are hidden.
        boolean isTemporaryBlock = data.profileItem.hasBlock("is_full") || data.profileItem.hasBlock("data_change_secondary");
        blockedInformer.setText(HtmlCompat.fromHtml(getString(R.string.data_editing_blocked_informer)));
        blockedInformer.setMovementMethod(BetterLinkMovementMethod.getInstance());

        blockedInformer.setVisibility(isTemporaryBlock ? View.VISIBLE : View.GONE);
        workRegionsCountInformer.setVisibility(isTemporaryBlock ? View.GONE : View.VISIBLE);

        pickBtn.setVisibility(isTemporaryBlock ? View.GONE : View.VISIBLE);
        emptyView.showContent();
    }

    void onLoadFailed(Throwable throwable) throws Exception {
        Timber.e(throwable);
        emptyView.showError();
    }

    void updateSaveVisibility(List<RegionItem> regionItems) throws Exception {
        saveBtn.setVisibility(regionItems.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Pending picks take priority over the loaded regions. When both lists are empty, the adapter
     * keeps its previous items. For example, right after a save the picks are cleared, and the
     * list still shows the old loaded regions until loadData emits new ones.
     */
    void onRegionsChanged(Pair<List<WorkRegionItem>, List<RegionItem>> pair) throws Exception {
        List<WorkRegionItem> current = pair.first;
        List<RegionItem> iteration = pair.second;

        if (!iteration.isEmpty()){
            List<WorkRegionItem> workRegionItems = buildListOfSelectedRegions(iteration);
            adapter.setItems(workRegionItems);
        } else if (!current.isEmpty()){
            adapter.setItems(current);
        }
    }

    /**
     * Sends the ids of every picked region, both parents and children, under the profile's
     * contractor id, with a progress dialog shown until a result arrives.
     */
    @OnClick(R.id.save_btn) public void onSaveClicked(){

        ProgressDialogFragment.newInstance(getString(R.string.set_work_regions_progress_dialog_title))
                .show(getFragmentManager(), FTAG_SET_WORK_REGIONS.PROGRESS_DIALOG);

        List<RegionItem> regionItems = newRegionsSubj.getValue();
        // Picks with ids 5 and 12 produce the array [5, 12].
        long[] idsLong = Stream.of(regionItems)
                .mapToLong(WorkRegionsEditorFragment::getRegionId)
                .toArray();

        addViewSubscription(torvovioClient.setRegionsInProfile(data.profileItem.getContractorId(), idsLong)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSaveDone, this::onSaveFailed));
    }

    /**
     * Clearing the picks hides the save button and lets onVerified pass; the reload then replaces
     * the loaded regions.
     */
    void onSaveDone(Object o) throws Exception {
        dismissDialog(FTAG_SET_WORK_REGIONS.PROGRESS_DIALOG);

        newRegionsSubj.onNext(Collections.emptyList());
        loadData();
    }

    /**
     * The picks are kept, so the user can retry the save after reading the error message.
     */
    void onSaveFailed(Throwable error) throws Exception {
        dismissDialog(FTAG_SET_WORK_REGIONS.PROGRESS_DIALOG);

        final String message = HumanReadableError.humanReadableError(getContext(), error);
        MessageDialogFragment.newInstance(getString(R.string.set_work_regions_fail_dialog_title), message)
                .show(getFragmentManager(), FTAG_SET_WORK_REGIONS.FAIL_DIALOG);
    }

    /**
     * Preselects in the picker the pending picks if there are any, otherwise the loaded regions.
     */
    @OnClick(R.id.pick_btn) public void onPickClicked(){
        List<WorkRegionItem>  currentRegions = currentRegionsSubj.getValue();
        List<RegionItem> plainRegions = newRegionsSubj.getValue();

        ArrayList<Long> workRegionsIds = new ArrayList<>();
        // Flattens the tree depth-first: region 1 with children 10 and 11, then region 2, gives
        // [1, 10, 11, 2].
        buildListOfIds(currentRegions, workRegionsIds);

        long[] workRegionIdsLong = Stream.of(workRegionsIds)
                .mapToLong(Long::longValue)
                .toArray();

        long[] plainRegionsIdsLong = Stream.of(plainRegions)
                .mapToLong(WorkRegionsEditorFragment::getRegionId)
                .toArray();

        long[] regionsIds = !plainRegions.isEmpty() ? plainRegionsIdsLong : workRegionIdsLong;

        // The picked ids are resolved to RegionItems through the regions directory before they
        // become the new pending picks.
        addViewSubscription(RxRegionPicker.getInstance().requestRegions(getActivity(), regionsIds, true, true)
                .map(pickedIds -> regionsDirectory.getRegionsByIds(pickedIds))
                .subscribe(this::onRegionsPicked, ErrorLogConsumer.INSTANCE_4));
    }

    void onRegionsPicked(ArrayList<RegionItem> regionItems) throws Exception {
        newRegionsSubj.onNext(regionItems);
    }

    /**
     * Walks the tree recursively, adding each parent before its children, and appends to the
     * caller's list.
     */
    private void buildListOfIds(List<WorkRegionItem> regionItems, ArrayList<Long> ids){
        for (WorkRegionItem item : regionItems){
            ids.add(item.getId());
            buildListOfIds(item.getChildren(), ids);
        }
    }

    /**
     * Rebuilds a two-level tree from the flat picks. Each level-1 item becomes a root whose
     * children are the level-2 items with a matching parent id. Picks A (level 1, id 1), C and B
     * (level 2, parent 1) and D (level 2, parent 9) give A with children B and C; D is dropped
     * because its parent was not picked.
     */
    private List<WorkRegionItem> buildListOfSelectedRegions(List<RegionItem> iteration){
        return Stream.of(iteration)
                .filter(WorkRegionsEditorFragment::isTopLevelRegion)
                .map(region -> buildWorkRegion(iteration, region))
                .collect(Collectors.toList());
    }

    private static WorkRegionItem buildWorkRegion(List<RegionItem> allItems, RegionItem rootItem){
        // Children are sorted by name and built with an empty child list, so the tree is never
        // deeper than two levels.
        List<WorkRegionItem> children = Stream.of(allItems)
                .filter(item -> isChildOf(rootItem, item))
                .map(item -> new WorkRegionItem(item.getId(), 0, item.getName(), Collections.emptyList()))
                .sortBy(WorkRegionItem::getName)
                .collect(Collectors.toList());

        return new WorkRegionItem(rootItem.getId(), 0, rootItem.getName(), children);
    }

    private static boolean isChildOf(RegionItem parent, RegionItem child){
        // Only level-2 items count as children; items at any other level are never attached to a
        // root.
        return child.getRealLevel() == 2 && child.getParentId() == parent.getId();
    }

    public static boolean isTopLevelRegion(RegionItem item){
        return item.getRealLevel() == 1L;
    }

    public static long getRegionId(RegionItem item){
        return item.getId();
    }

    @Override
    public boolean onVerified() {
        List<RegionItem> changes = newRegionsSubj.getValue();
        boolean dataChanged = !changes.isEmpty();

        if (dataChanged){
            showSaveConfirmation();
        }

        return !dataChanged;
    }

    public void showSaveConfirmation(){
        MessageDialogFragment.newInstance(getString(R.string.generic_data_not_saved_dialog_title),
                getString(R.string.generic_data_not_saved_dialog_message),
                getString(R.string.generic_yes), getString(R.string.generic_no), true)
                .show(getChildFragmentManager(), FTAG_DATA_NOT_SAVED);
    }

    @Override
    public void onMessageDialogNegative(String fragmentTag) {
        if (FTAG_DATA_NOT_SAVED.equals(fragmentTag)){
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onMessageDialogOk(String fragmentTag) {
        if (FTAG_DATA_NOT_SAVED.equals(fragmentTag)){
            onSaveClicked();
        }
    }

    /**
     * Holds the profile and contractor parts of one load response; both are read after a load, for
     * the block check and the save request.
     */
    public static class Data {
        public final ProfileItem profileItem;
        public final ContractorItem contractorItem;

        public Data(ProfileContractorCustomer profileContractorCustomer) {
            this.profileItem = profileContractorCustomer.profileItem;
            this.contractorItem = profileContractorCustomer.contractorItem;
        }
    }
}
