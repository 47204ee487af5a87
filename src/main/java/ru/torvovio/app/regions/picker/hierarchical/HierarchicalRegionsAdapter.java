/*
 * Shows a region tree as a flat RecyclerView list in which expanding a row also selects it and
 * collapsing a row unselects it and all its descendants. The constructor builds the whole tree
 * once, gives each region a zero counter and derives shownItems from root.toListRecursive(). Each
 * expand or collapse rebuilds that list and reports the inserted or removed rows. Selection lives
 * in selectedRegionIds plus two counters, selected oblasts and selected gorods per oblast, which
 * canBeExpanded, canBeSelected and isEnabled compare against the caps. expandNodesInitially runs
 * after construction to restore an earlier choice.
 */
package ru.torvovio.app.regions.picker.hierarchical;

import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import ru.torvovio.app.R;
import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.regions.RegionItem;
import ru.torvovio.app.regions.RegionsDirectoryV2;
import ru.torvovio.app.tree.Node;
import ru.torvovio.app.utils.MutableInt;

import timber.log.Timber;

public class HierarchicalRegionsAdapter extends RecyclerView.Adapter<RegionItemHolder> {

    private DisplayMetrics displayMetrics;
    private RegionsDirectoryV2 regionsDirectory;
    private boolean multiChoice;
    private boolean showCities;
    private int maxLevel;

    /**
     * Flattened rows behind the adapter positions, reassigned from root.toListRecursive() after
     * every change to expansion, so an index here is what getAdapterPosition() refers to.
     */
    private ArrayList<Node<RegionItem>> shownItems;
    /**
     * Holds a null value and gives the okrugs one common parent; the traversal handlers skip it by
     * checking for that null value.
     */
    private Node<RegionItem> root;

    /**
     * Number of selected LEVEL_OBLAST regions, kept in step with selectedRegionIds by
     * trySelectNode, unselectRecursively and expandNodesInitially.
     */
    private int countOfSelectedOblast = 0;

    private HashSet<Long> selectedRegionIds = new HashSet<>();
    /**
     * Keyed by region id, with one entry per non-root node created in the constructor; for an
     * oblast the value is how many of its gorods are selected.
     */
    private HashMap<Long, MutableInt> regionIdToSelectedChildCount = new HashMap<>();

    public HierarchicalRegionsAdapter(
            RegionsDirectoryV2 regionsDirectory,
            DisplayMetrics displayMetrics,
            boolean multiChoice,
            boolean showCities,
            int maxLevel
    ) {
        this.regionsDirectory = regionsDirectory;
        this.displayMetrics = displayMetrics;
        this.multiChoice = multiChoice;
        this.showCities = showCities;
        this.maxLevel = maxLevel;
        final long start = System.currentTimeMillis();
        // Builds the entire tree up front, so expanding and collapsing only change node state and
        // rebuild the flat list.
        root = buildFullTree(null);

        try {
            // Every counter must exist before selection code calls get(...).value on it; a failure
            // during this pass is only logged.
            root.traverse(new NodeTraversalConsumer(this, NodeTraversalConsumer.INIT_CHILDREN_COUNT));
        } catch (Exception e) {
            Timber.e(e);
        }
        final long finish = System.currentTimeMillis();
        Timber.d("building full tree: %s", finish - start);
        shownItems = root.toListRecursive();
    }

    /**
     * With 3 oblasts selected, every other oblast row is disabled and cannot be expanded; with 7
     * gorods selected under one oblast, the same applies to its remaining gorods.
     */
    public static final int MAX_SELECTED_OBLAST_COUNT = 3;
    public static final int MAX_SELECTED_GORODS_COUNT_IN_OBLAST = 7;

    /**
     * Returns true only when the id was newly added, which callers use to decide whether to bump a
     * counter. In single-choice mode a new id replaces the whole selection and zeroes every
     * counter first, so the caller's increment leaves exactly one counted selection.
     */
    private boolean addRegionToResult(long regionId) {
        if (multiChoice) {
            return selectedRegionIds.add(regionId);
        } else {
            if (selectedRegionIds.contains(regionId)) {
                // already selected
                return false;
            } else {
                selectedRegionIds.clear();
                countOfSelectedOblast = 0;
                for (MutableInt count : regionIdToSelectedChildCount.values()) {
                    count.value = 0;
                }
                selectedRegionIds.add(regionId);
                // selected successfuly
                return true;
            }
        }
    }

    /**
     * Fills regionNode's children recursively and returns it; a null argument starts from a new,
     * expanded root whose children are the okrugs in the directory's web order. Deeper levels come
     * from listChildRegions, and a null result leaves that node without a child list.
     */
    private Node<RegionItem> buildFullTree(Node<RegionItem> regionNode) {
        if (regionNode == null) {
            // add root node for algorithm consistency
            regionNode = new Node<>(null, -1);
            regionNode.expand();

            List<RegionItem> okrugsInWebOrder = regionsDirectory.getOkrugsInWebOrder();
            ArrayList<Node<RegionItem>> childs = new ArrayList<>(okrugsInWebOrder.size());
            for (int i = 0; i < okrugsInWebOrder.size(); i++) {
                RegionItem okrug = okrugsInWebOrder.get(i);
                childs.add(new Node<>(okrug, 0));
            }
            regionNode.setChilds(childs);
        } else {
            List<RegionItem> unsortedChilds = regionsDirectory.listChildRegions(regionNode.getValue());
            if (unsortedChilds != null) {
                ArrayList<Node<RegionItem>> childs = new ArrayList<>(unsortedChilds.size());
                for (RegionItem regionItem : unsortedChilds) {
                    // With cities hidden only okrug and oblast levels are kept; separately, any
                    // level above maxLevel is dropped. A skipped item's subtree is never built.
                    if (!showCities && regionItem.getRealLevel() != RegionItem.LEVEL_OKRUG && regionItem.getRealLevel() != RegionItem.LEVEL_OBLAST)
                        continue;
                    if (regionItem.getRealLevel() > maxLevel)
                        continue;
                    childs.add(new Node<>(regionItem, 0));
                }
                regionNode.setChilds(childs);
            }
        }
        // Recurses into the children just attached, building the subtree depth-first.
        List<Node<RegionItem>> childs = regionNode.getChilds();
        if (childs != null) {
            for (Node<RegionItem> child : childs) {
                buildFullTree(child);
            }
        }
        return regionNode;
    }

    /**
     * Same limits as canBeSelected except for okrugs, which can always be expanded. A gorod reads
     * the counter of its parent node, so a gorod must sit directly under its oblast.
     */
    private boolean canBeExpanded(Node<RegionItem> regionNode) {
        RegionItem region = regionNode.getValue();
        if (region.getRealLevel() == RegionItem.LEVEL_OBLAST) {
            return countOfSelectedOblast < MAX_SELECTED_OBLAST_COUNT;
        }
        if (region.getRealLevel() == RegionItem.LEVEL_GOROD) {
            RegionItem oblast = regionNode.getParent().getValue();
            return regionIdToSelectedChildCount.get(oblast.getId()).value < MAX_SELECTED_GORODS_COUNT_IN_OBLAST;
        }
        return true;
    }

    /**
     * Okrugs are never selectable, so expanding one only opens it.
     */
    private boolean canBeSelected(Node<RegionItem> regionNode) {
        RegionItem region = regionNode.getValue();
        if (region.getRealLevel() == RegionItem.LEVEL_OKRUG)
            return false;
        if (region.getRealLevel() == RegionItem.LEVEL_OBLAST) {
            return countOfSelectedOblast < MAX_SELECTED_OBLAST_COUNT;
        }
        if (region.getRealLevel() == RegionItem.LEVEL_GOROD) {
            RegionItem oblast = regionNode.getParent().getValue();
            return regionIdToSelectedChildCount.get(oblast.getId()).value < MAX_SELECTED_GORODS_COUNT_IN_OBLAST;
        }
        return true;
    }

    /**
     * Unless the row is an okrug, its subtree leaves the selection and counters drop. The
     * row-count difference gives the removed range: 12 rows before and 7 after reports 5 rows
     * removed starting at regionIndex + 1. Every row is rebound as well, because freed limits can
     * re-enable checkboxes elsewhere.
     */
    private void collapseNode(Node<RegionItem> regionNode, int regionIndex) {
        regionNode.collapse();
        RegionItem region = regionNode.getValue();
        if (region.getRealLevel() != RegionItem.LEVEL_OKRUG) {
            unselectRecursively(regionNode);
        }

        final int beforeCollapsSize = shownItems.size();

        shownItems = root.toListRecursive();
        final int afterCollapsSize = shownItems.size();

        notifyItemRangeChanged(0, shownItems.size());
        notifyItemRangeRemoved(regionIndex + 1, beforeCollapsSize - afterCollapsSize);
    }

    /**
     * Selection follows expansion, so expanding doubles as checking the box; a row that cannot be
     * selected still stays expanded. Inserted rows are counted as in collapseNode: 7 rows before
     * and 12 after reports 5 inserts after regionIndex.
     */
    private void expandNode(Node<RegionItem> regionNode, int regionIndex) {
        regionNode.expand();
        trySelectNode(regionNode);

        final int beforeCollapsSize = shownItems.size();

        shownItems = root.toListRecursive();
        final int afterCollapsSize = shownItems.size();

        notifyItemRangeChanged(0, shownItems.size());
        notifyItemRangeInserted(regionIndex + 1, afterCollapsSize - beforeCollapsSize);
    }

    /**
     * A selected row stays enabled even when its limit is reached, so it can still be clicked to
     * collapse and unselect it.
     */
    private boolean isEnabled(Node<RegionItem> regionNode) {
        RegionItem region = regionNode.getValue();
        if (region.getRealLevel() == RegionItem.LEVEL_OBLAST) {
            if (isNodeSelected(regionNode))
                return true;
            return countOfSelectedOblast < MAX_SELECTED_OBLAST_COUNT;
        }
        if (region.getRealLevel() == RegionItem.LEVEL_GOROD) {
            if (isNodeSelected(regionNode))
                return true;
            RegionItem oblast = regionNode.getParent().getValue();
            return regionIdToSelectedChildCount.get(oblast.getId()).value < MAX_SELECTED_GORODS_COUNT_IN_OBLAST;
        }
        return true;
    }

    private boolean isNodeSelected(Node<RegionItem> regionNode) {
        RegionItem region = regionNode.getValue();
        return selectedRegionIds.contains(region.getId());
    }

    private boolean nodeExpanded(Node<RegionItem> regionNode) {
        return regionNode.isExpanded();
    }

    /**
     * Returns the field itself, so later clicks change the set a caller already holds.
     */
    public HashSet<Long> getSelectedRegionIds() {
        return selectedRegionIds;
    }

    /**
     * Expanded rows collapse; collapsed rows expand only if the limits allow. The range check
     * rejects RecyclerView.NO_POSITION (-1), which getAdapterPosition returns while the layout is
     * being updated.
     */
    private void onRegionClicked(int position) {
        if (position >= 0 && position < shownItems.size()) {
            Node<RegionItem> regionNode = shownItems.get(position);
            if (nodeExpanded(regionNode)) {
                collapseNode(regionNode, position);
            } else {
                if (canBeExpanded(regionNode)) {
                    expandNode(regionNode, position);
                }
            }
        } else {
            Timber.e("don't click so fast)");
        }
    }

    private void trySelectNode(Node<RegionItem> regionNode) {
        if (canBeSelected(regionNode)) {
            long regionId = regionNode.getValue().getId();
            // Counters rise only when the id was not already present, so re-expanding a selected
            // row does not count it twice.
            boolean selectedSuccessfuly = addRegionToResult(regionId);
            // The level is read from the directory entry looked up by this id.
            RegionItem region = regionsDirectory.getRegionById(regionId);
            if (selectedSuccessfuly && region.getRealLevel() == RegionItem.LEVEL_OBLAST) {
                countOfSelectedOblast++;
            }
            if (selectedSuccessfuly && region.getRealLevel() == RegionItem.LEVEL_GOROD) {
                RegionItem oblast = regionNode.getParent().getValue();
                regionIdToSelectedChildCount.get(oblast.getId()).value++;
            }
        } else {
            Timber.i("node cannot be selected for region %s", regionNode.getValue());
        }
    }

    /**
     * Removes the node and its whole subtree from the selection, decrementing a counter only for
     * ids that were actually removed, so unselected descendants leave the counts unchanged.
     */
    private void unselectRecursively(Node<RegionItem> regionNode) {
        boolean regionUnselected = selectedRegionIds.remove(regionNode.getValue().getId());
        if (regionUnselected && regionNode.getValue().getRealLevel() == RegionItem.LEVEL_OBLAST) {
            countOfSelectedOblast--;
        }
        if (regionUnselected && regionNode.getValue().getRealLevel() == RegionItem.LEVEL_GOROD) {
            RegionItem oblast = regionNode.getParent().getValue();
            regionIdToSelectedChildCount.get(oblast.getId()).value--;
        }

        List<Node<RegionItem>> childs = regionNode.getChilds();
        if (childs != null) {
            for (Node<RegionItem> child : childs) {
                unselectRecursively(child);
            }
        }
    }

    @Override
    @NonNull
    public RegionItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View regionView = UiRequestHelper.inflateView(parent, R.layout.region_item, parent, false);
        return new RegionItemHolder(regionView);
    }

    @Override
    public void onBindViewHolder(@NonNull RegionItemHolder holder, final int position) {
        Node<RegionItem> regionNode = shownItems.get(position);
        RegionItem region = regionNode.getValue();

        final RegionClickListener listener = new RegionClickListener(this, holder);

        // Indents each row 32 dp per level, converted to pixels; level 2 gives 64 dp, which is 128
        // px at a density of 2.
        holder.checkBoxPadding.getLayoutParams().width = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                region.getRealLevel() * 32,
                displayMetrics
        );
        // All three views share one listener, so tapping the spacer, the name or the checkbox
        // toggles the row in the same way.
        holder.checkBoxPadding.setOnClickListener(listener);
        holder.regionName.setTypeface(null, region.getRealLevel() == RegionItem.LEVEL_OKRUG ? Typeface.BOLD : Typeface.NORMAL);
        holder.regionName.setText(region.getName());
        holder.regionName.setOnClickListener(listener);
        // Okrugs have no checkbox because they cannot be selected.
        holder.checkBox.setVisibility(region.getRealLevel() == RegionItem.LEVEL_OKRUG ? View.GONE : View.VISIBLE);
        holder.checkBox.setOnClickListener(listener);
        holder.checkBox.setChecked(isNodeSelected(regionNode));
        holder.checkBox.setEnabled(isEnabled(regionNode));
        // The arrow appears only for nodes that have children.
        holder.arrow.setVisibility(regionNode.hasChilds() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    /**
     * Called for each node during the constructor's traversal so that later get(...).value lookups
     * always find an entry; the root is skipped through its null value.
     */
    void initChildCount(Node regionNode) throws Exception {
        RegionItem region = (RegionItem) regionNode.getValue();
        if (region != null) {
            MutableInt snapshot = new MutableInt(0);
            regionIdToSelectedChildCount.put(region.getId(), snapshot);
        }
    }

    /**
     * Reads the holder's current position at click time instead of the bound one, since rows shift
     * after expand and collapse.
     */
    void onRegionItemClicked(RegionItemHolder holder, View unusedView) {
        onRegionClicked(holder.getAdapterPosition());
    }

    /**
     * Called for each node by expandNodesInitially's traversal. For an oblast it recomputes the
     * gorod counter from its selected direct children. A selected node is expanded along with its
     * parent, so its own children show and it sits under an open parent.
     */
    void expandSelectedNode(Node regionNode) throws Exception {
        RegionItem region = (RegionItem) regionNode.getValue();
        if (region != null) {
            if (region.getRealLevel() == RegionItem.LEVEL_OBLAST) {
                int selectedCities = 0;
                List<Node<RegionItem>> cities = regionNode.getChilds();
                if (cities != null) {
                    for (Node<RegionItem> city : cities) {
                        if (isNodeSelected(city))
                            selectedCities++;
                    }
                }
                regionIdToSelectedChildCount.get(region.getId()).value = selectedCities;
            }
            if (isNodeSelected(regionNode)) {
                regionNode.expand();
                Node oblastNode = regionNode.getParent();
                if (oblastNode != null)
                    oblastNode.expand();
            }
        }
    }

    /**
     * Adds each prechosen id, counting an oblast only when newly added, so duplicate ids count
     * once. The traversal then fills the gorod counters and expands selected rows, and shownItems
     * is rebuilt last. No change notification is sent here.
     */
    public void expandNodesInitially(long[] prechosenRegionIds) {
        for (long regionId : prechosenRegionIds) {
            boolean success = selectedRegionIds.add(regionId);
            RegionItem region = regionsDirectory.getRegionById(regionId);
            if (success && region.getRealLevel() == RegionItem.LEVEL_OBLAST) {
                countOfSelectedOblast++;
            }
        }

        try {
            root.traverse(new NodeTraversalConsumer(this, NodeTraversalConsumer.EXPAND_INITIALLY));
        } catch (Exception e) {
            Timber.e(e);
        }

        shownItems = root.toListRecursive();
    }
}
