/*
 * Routes clicks to one of two handlers fixed by the constructor used: the holder constructor sends
 * row clicks to the adapter together with that holder, and the activity constructor calls the
 * activity's static OK handler with the adapter.
 */
package ru.torvovio.app.regions.picker.hierarchical;

import android.view.View;

public final class RegionClickListener implements View.OnClickListener {

    public final int kind;

    public final HierarchicalRegionsAdapter adapter;
    public final Object target;

    public RegionClickListener(HierarchicalRegionsAdapter adapter, RegionItemHolder target) {
        kind = 0;
        this.adapter = adapter;
        this.target = target;
    }

    public RegionClickListener(HierarchicalRegionsActivity activity, HierarchicalRegionsAdapter adapter) {
        kind = 1;
        this.target = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // Any kind other than 0 goes to the OK handler, and target is cast back to the type its
        // constructor stored.
        switch (kind) {
            case 0:
                adapter.onRegionItemClicked((RegionItemHolder) target, v);
                break;
            default:
                HierarchicalRegionsActivity.onOkClicked((HierarchicalRegionsActivity) target, adapter, v);
        }
    }
}
