/*
 * Holds the four views of one region row, found once in the region_item layout so binding only
 * sets their state: the indentation spacer, the selection checkbox, the name text and the expand
 * arrow.
 */
package ru.torvovio.app.regions.picker.hierarchical;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.torvovio.app.R;

class RegionItemHolder extends RecyclerView.ViewHolder {

    public final View checkBoxPadding;
    public final CheckBox checkBox;
    public final TextView regionName;
    public final ImageView arrow;

    public RegionItemHolder(View itemView) {
        super(itemView);

        checkBoxPadding = itemView.findViewById(R.id.checkbox_padding);
        checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        regionName = (TextView) itemView.findViewById(R.id.region_name);
        arrow = (ImageView) itemView.findViewById(R.id.arrow_icon);
    }

}
