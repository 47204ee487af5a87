/*
 * Builds the intents that open the map screen and holds the action and extra keys that the caller
 * and the map screen share. Each builder picks GMapActivity instead of MapActivity when the
 * use_google_maps boolean resource is true.
 */
package ru.torvovio.app.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import ru.torvovio.app.R;
import ru.torvovio.app.utils.geo.GeoPoint;

public class MapActivityExt {
    public static final String EXTRA_GEOPOINT = "EXTRA_GEOPOINT";

    public static final String EXTRA_POINT_NAME = "EXTRA_POINT_NAME";

    public static final String EXTRA_LOCALITY_NAME = "EXTRA_LOCALITY_NAME";

    public static final String EXTRA_TITLE = "EXTRA_TITLE";

    public static final String EXTRA_ADDRESS = "EXTRA_ADDRESS";

    public static final String ACTION_PICK = "ACTION_PICK";

    public static final String ACTION_VIEW = "ACTION_VIEW";

    /**
     * Вызвать Активити выбора гео позиции
     *
     * @see #showPoint(Context, String, String, ru.torvovio.app.utils.geo.GeoPoint)
     */
    public static void pickGeoPos(
            final Activity activity,
            final String title,
            @Nullable final GeoPoint geoPoint) {
        // Pick mode: starts for a result with REQUEST_CODE_PICK_GEO_POSITION, so the calling
        // activity's onActivityResult receives point, name and locality extras on RESULT_OK. A
        // null point lets MapActivity open at its default.
        Class<?> mapClazz = MapActivity.class;
        if (activity.getResources().getBoolean(R.bool.use_google_maps)) {
            mapClazz = ru.torvovio.app.map.GMapActivity.class;
        }

        final Intent intent = new Intent(activity, mapClazz);
        intent.setAction(ACTION_PICK);
        intent.putExtra(EXTRA_GEOPOINT, geoPoint);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivityForResult(intent, REQUEST_CODE_PICK_GEO_POSITION);
    }

    public static final int REQUEST_CODE_PICK_GEO_POSITION = 5762;

    public static void showPoint(
            final Context ctx,
            final String title,
            @Nullable final String address,
            final GeoPoint geoPoint) {
        // View mode: a plain start with no result; the address becomes the toolbar subtitle in
        // MapActivity.
        Class<?> mapClazz = MapActivity.class;
        if (ctx.getResources().getBoolean(R.bool.use_google_maps)) {
            mapClazz = ru.torvovio.app.map.GMapActivity.class;
        }
        final Intent intent = new Intent(ctx, mapClazz);
        intent.setAction(ACTION_VIEW);
        intent.putExtra(EXTRA_GEOPOINT, geoPoint);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ADDRESS, address);
        ctx.startActivity(intent);
    }
}
