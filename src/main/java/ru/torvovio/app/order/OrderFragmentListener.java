/*
 * One object implements six callback interfaces for OrderFragment: map marker clicks, map clicks,
 * picture taps from ImagesAdapter, clickable span taps, and link clicks and long clicks from
 * BetterLinkMovementMethod. Each method passes its arguments straight to a static OrderFragment
 * handler, so a single instance can be registered with all these sources.
 */
package ru.torvovio.app.order;

import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import ru.torvovio.app.database.PictureItem;
import ru.torvovio.app.utils.span.Span;
import ru.torvovio.app.utils.ui.BetterLinkMovementMethod;

public final class OrderFragmentListener implements Span.Node.ClickableSpanNode.OnClickCallback, BetterLinkMovementMethod.OnLinkClickListener, BetterLinkMovementMethod.OnLinkLongClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener, ImagesAdapter.OnClickListener {
    public final OrderFragment fragment;

    public OrderFragmentListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The boolean is returned unchanged; in the Google Maps API, true consumes the click and skips
     * the default marker behaviour.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return OrderFragment.handleMarkerClick(fragment, marker);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        OrderFragment.handleMapClick(fragment, latLng);
    }

    @Override
    public void onClick(PictureItem item) {
        OrderFragment.handlePictureClick(fragment, item);
    }

    @Override
    public void onClick(ClickableSpan span) {
        OrderFragment.handleSpanClick(fragment, span);
    }

    @Override
    public boolean onLongClick(TextView textView, String url) {
        return OrderFragment.handleLinkLongClick(fragment, textView, url);
    }

    @Override
    public boolean onClick(TextView textView, String url) {
        return OrderFragment.handleLinkClick(fragment, textView, url);
    }
}
