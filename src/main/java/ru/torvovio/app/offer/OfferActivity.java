/*
 * Hosts a single OfferFragment for one order and offer. viewOffer packs both ids into an intent
 * and starts the activity, and onCreate reads them back, makes the toolbar the action bar with an
 * up arrow, and puts the fragment into root_view.
 */
package ru.torvovio.app.offer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import ru.torvovio.app.R;
import ru.torvovio.app.view.base.activity.BaseBindActivity;

public class OfferActivity extends BaseBindActivity {
    public static final String FTAG_OFFER_FRAG = "FTAG_OFFER_FRAG";

    /**
     * The extra keys here must match those read in onCreate; a missing extra reads back there as
     * Long.MIN_VALUE.
     */
    public static void viewOffer(Context context, long orderId, long offerId) {
        Intent intent = new Intent(context, OfferActivity.class);
        intent.putExtra("KEY_ORDER_ID", orderId);
        intent.putExtra("KEY_OFFER_ID", offerId);
        context.startActivity(intent);
    }

    @BindView(R.id.toolbar) public Toolbar toolbar;

    @Override
    public int getLayout() {
        return R.layout.offer_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        setDisplayHomeAsUp();

        OfferFragment offerFragment = OfferFragment.newInstance(getIntent().getLongExtra("KEY_ORDER_ID", Long.MIN_VALUE),
                        getIntent().getLongExtra("KEY_OFFER_ID", Long.MIN_VALUE),
                        false);
        // replace, not add, so any fragment already in root_view is swapped out; the
        // FTAG_OFFER_FRAG tag lets other code look the fragment up by tag.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.root_view, offerFragment, FTAG_OFFER_FRAG)
                .commit();
    }
}
