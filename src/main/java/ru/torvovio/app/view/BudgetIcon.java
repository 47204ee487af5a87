/*
 * Maps budget segments to battery drawables through two lookup tables that are built once when the
 * class loads. getBudgetIconResource uses the weight table when a weight is given and the id table
 * otherwise. A key missing from the chosen table gives the empty battery icon.
 */
package ru.torvovio.app.view;

import android.util.SparseIntArray;

import androidx.annotation.DrawableRes;

import ru.torvovio.app.R;

public class BudgetIcon {

    /**
     * Keys match exactly, with no rounding, so weight 12 is not treated as 10 and gets the empty
     * icon.
     */
    public static final SparseIntArray WEIGHT_TO_ICON = createWeightToIconMap();

    /**
     * Ids 1 to 10 map to every second battery drawable, so id 1 shares weight 10's icon and id 10
     * shares weight 90's.
     */
    public static final SparseIntArray ID_TO_ICON = createIdToIconMap();

    private static SparseIntArray createIdToIconMap() {

        SparseIntArray result = new SparseIntArray();

        result.put(1, R.drawable.new_battery_02);

        result.put(2, R.drawable.new_battery_04);

        result.put(3, R.drawable.new_battery_06);

        result.put(4, R.drawable.new_battery_08);

        result.put(5, R.drawable.new_battery_10);

        result.put(6, R.drawable.new_battery_12);

        result.put(7, R.drawable.new_battery_14);

        result.put(8, R.drawable.new_battery_16);

        result.put(9, R.drawable.new_battery_18);

        result.put(10, R.drawable.new_battery_20);

        return result;

    }

    private static SparseIntArray createWeightToIconMap() {

        SparseIntArray result = new SparseIntArray();

        result.put(5, R.drawable.new_battery_01);

        result.put(10, R.drawable.new_battery_02);

        result.put(15, R.drawable.new_battery_03);

        result.put(20, R.drawable.new_battery_04);

        result.put(23, R.drawable.new_battery_05);

        result.put(25, R.drawable.new_battery_06);

        result.put(27, R.drawable.new_battery_07);

        result.put(30, R.drawable.new_battery_08);

        result.put(35, R.drawable.new_battery_09);

        result.put(40, R.drawable.new_battery_10);

        result.put(45, R.drawable.new_battery_11);

        result.put(50, R.drawable.new_battery_12);

        result.put(55, R.drawable.new_battery_13);

        result.put(60, R.drawable.new_battery_14);

        result.put(65, R.drawable.new_battery_15);

        result.put(70, R.drawable.new_battery_16);

        result.put(75, R.drawable.new_battery_17);

        result.put(80, R.drawable.new_battery_18);

        result.put(85, R.drawable.new_battery_19);

        result.put(90, R.drawable.new_battery_20);

        return result;

    }

    /**
     * Возвращает ресурс <b>drawable</b> для графического отображения сегмента бюджета
     * @param id идентификатор сегмента бюджета
     * @param weight вес сегмента бюджета; если задан, иконка выбирается по нему
     * @return ресурс <b>drawable</b>, содержащий иконку, соответствующую сегменту
     */
    @DrawableRes
    public static int getBudgetIconResource(long id, Integer weight) {

        // Only null falls through to the id table. Weight 0 is non-null, so it gets the empty icon
        // even when the id has an entry.
        if (null != weight) {

            return WEIGHT_TO_ICON.get(weight, R.drawable.new_battery_empty);
        }

        // The cast keeps the low 32 bits of the long: id 4294967297 becomes 1 and gets id 1's
        // icon.
        return ID_TO_ICON.get((int) id, R.drawable.new_battery_empty);

    }

}
