/*
 * Exercises the catalog prices adapter inside a real RecyclerView under Robolectric. Services are
 * parsed from JSON with Gson and bound into rows laid out at phone size. Prices are then typed
 * into each row's EditText, and the tests check the row's error hint, the adapter's
 * suspicious-price flag and the prices it collects. One test moves a row's price below, into and
 * out of the service's minimum, and also tries a zero minimum. The other checks that an edit
 * outlives rebinding its row and that the change callback stays true. Each test builds its own
 * adapter over the one themed context.
 */
package ru.torvovio.app.profile.catalogcalls.prices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import ru.torvovio.app.R;
import ru.torvovio.app.api.profile.catalogcalls.CatalogService;

/**
 * The price rule of the catalog prices screen: a price below the service's minimum is flagged as
 * suspicious (and keeps the screen from saving), zero is flagged with its own hint where the
 * minimum allows it, and a price in range clears the flag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CatalogPriceRulesTest {
    /**
     * Wraps the application context in the app theme, because the rows hold Material widgets such
     * as TextInputLayout that are inflated from the theme's attributes.
     */
    private final Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.TorvovioAppTheme);

    /**
     * Parses the service from a JSON literal so minimum_allowed_price reaches the object the same
     * way Gson maps it for the app; the prices and children lists are empty.
     */
    private static CatalogService.Service service(long id, long minimum) {
        return new Gson().fromJson("{\"id\":" + id + ",\"title\":\"Укладка плитки\",\"unit\":\"м²\",\"minimum_allowed_price\":"
                + minimum + ",\"prices\":[],\"children\":[]}", CatalogService.Service.class);
    }

    /** The adapter's rows on a phone-sized list. */
    private RecyclerView laidOut(CatalogPricesAdapter adapter) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // Measures and lays out the list at an exact 1080×1920 pixels. A RecyclerView creates and
        // attaches child rows only in a layout pass, so without this getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void belowTheMinimumOrZeroIsSuspicious_aPriceInRangeIsNot() {
        CatalogPricesAdapter adapter = new CatalogPricesAdapter(context);
        // Sets a listener that does nothing, since this test reads only the adapter's own state.
        adapter.setCallback(changed -> { });
        // Row 0 has a minimum of 100 and row 1 a minimum of 0, so one list covers both hints.
        adapter.setItems(new ArrayList<>(Arrays.asList(service(7, 100), service(8, 0))));
        RecyclerView list = laidOut(adapter);

        EditText price = list.getChildAt(0).findViewById(R.id.price_value);
        TextInputLayout input = list.getChildAt(0).findViewById(R.id.price_value_input);
        // 10 is below the minimum of 100, so the row shows the suspicious-price hint and the
        // adapter reports a suspicious price.
        price.setText("10");
        assertEquals(context.getString(R.string.catalog_catalogcalls_suspicious_price_hint), String.valueOf(input.getError()));
        assertTrue(adapter.hasSuspiciousPrices());
        // "1 500", with a space as the thousands separator, must read as 1500, which is at least
        // 100. The error clears and the flag drops, and getPrices holds one entry for the one
        // edited row.
        price.setText("1 500");
        assertNull(input.getError());
        assertFalse(adapter.hasSuspiciousPrices());
        assertEquals(1, adapter.getPrices().size());

        EditText free = list.getChildAt(1).findViewById(R.id.price_value);
        TextInputLayout freeInput = list.getChildAt(1).findViewById(R.id.price_value_input);
        // With a minimum of 0, a price of 0 is not below the minimum, yet it still gets its own
        // zero-price hint and still counts as suspicious.
        free.setText("0");
        assertEquals(context.getString(R.string.catalog_catalogcalls_zero_price_hint), String.valueOf(freeInput.getError()));
        assertTrue(adapter.hasSuspiciousPrices());
    }

    @Test
    public void anEditSurvivesARebind_andKeepsTheScreenChangedWhileAnotherRowIsTouched() {
        Gson gson = new Gson();
        CatalogService.Service tiles = gson.fromJson("{\"id\":7,\"title\":\"Укладка плитки\",\"unit\":\"м²\",\"minimum_allowed_price\":100,"
                + "\"prices\":[{\"id\":1,\"price\":500}],\"children\":[]}", CatalogService.Service.class);
        CatalogService.Service paint = gson.fromJson("{\"id\":8,\"title\":\"Покраска стен\",\"unit\":\"м²\",\"minimum_allowed_price\":100,"
                + "\"prices\":[{\"id\":2,\"price\":700}],\"children\":[]}", CatalogService.Service.class);
        CatalogPricesAdapter adapter = new CatalogPricesAdapter(context);
        // A one-element array lets the lambda write a value the test can read, since a captured
        // local must be effectively final.
        boolean[] changed = {false};
        adapter.setCallback(isChanged -> changed[0] = isChanged);
        ArrayList<CatalogService.Service> items = new ArrayList<>(Arrays.asList(tiles, paint));
        // The same list is passed to setPrices before setItems, so the rows start from the stored
        // prices of 500 and 700.
        adapter.setPrices(items);
        adapter.setItems(items);
        RecyclerView list = laidOut(adapter);

        ((EditText) list.getChildAt(0).findViewById(R.id.price_value)).setText("600");
        ((EditText) list.getChildAt(1).findViewById(R.id.price_value)).setText("700");
        // Row 0 moved from 500 to 600 while row 1 was set to its unchanged 700. The last value the
        // callback reported must still be true, because row 0 still differs.
        assertTrue(changed[0]);

        // Binding row 0 again, as a reused view would be, must keep the typed 600 rather than
        // restore 500. It must also leave the screen marked as changed.
        adapter.bindViewHolder((CatalogPricesAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0), 0);
        assertTrue(adapter.getPrices().toString().contains("\"service\":7, \"price\":600"));
        assertTrue(changed[0]);
    }
}
