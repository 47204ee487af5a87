/*
 * Routes a checkbox's checked-state change to one of two adapters, chosen by kind. A kind of 0
 * goes to RegionChooserAdapter.forwardCheckChanged, and any other value goes to
 * GorodChooserAdapter.onRegionCheckChanged. The adapter, view holder and row id are captured when
 * the row is bound, so each toggle acts on the id of that row.
 */
package ru.torvovio.app.regions.picker.flat;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import ru.torvovio.app.regions.picker.flat.gorod.GorodChooserAdapter;

public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;
    public final Object holder;
    public final long id;

    public CheckedChangeDispatcher(RecyclerView.Adapter adapter, RecyclerView.ViewHolder viewHolder,
                                   long id, int kind) {
        this.kind = kind;
        this.target = adapter;
        holder = viewHolder;
        this.id = id;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // target and holder are cast to the types that kind selects, so a kind that does not match
        // the objects given to the constructor throws ClassCastException.
        switch(kind) {
            case 0:
                RegionChooserAdapter.forwardCheckChanged((RegionChooserAdapter)target,
                        ((RegionChooserAdapter.ViewHolder)holder), id,
                        button, checked);
                return;
            default:
                GorodChooserAdapter.onRegionCheckChanged(
                        (GorodChooserAdapter)target, ((GorodChooserAdapter.ViewHolder)holder),
                        id, button, checked);
        }
    }
}
