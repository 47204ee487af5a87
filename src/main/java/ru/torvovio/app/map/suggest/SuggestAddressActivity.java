/*
 * Lets the user type an address, asks the MapKit suggest service for matches and returns the
 * chosen point to the caller. Query text flows through an Rx chain built in onCreate, which clears
 * the list on empty input and calls requestSuggest for longer queries. The service answers this
 * listener through onResponse or onError, and onResponse fills the adapter. A tapped row reaches
 * onAddressPicked through SuggestAddressHandler, which sets RESULT_OK with the point and finishes.
 */
package ru.torvovio.app.map.suggest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jakewharton.rxbinding3.appcompat.RxSearchView;
import com.jakewharton.rxbinding3.appcompat.SearchViewQueryTextEvent;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.search.SearchFactory;
import com.yandex.mapkit.search.SearchManager;
import com.yandex.mapkit.search.SearchManagerType;
import com.yandex.mapkit.search.SuggestItem;
import com.yandex.mapkit.search.SuggestOptions;
import com.yandex.mapkit.search.SuggestSession;
import com.yandex.mapkit.search.SuggestType;
import com.yandex.runtime.network.NetworkError;
import com.yandex.runtime.network.RemoteError;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.customer.ErrorLogConsumer;
import ru.torvovio.app.utils.geo.GeoPoint;
import ru.torvovio.app.utils.geo.GeoUtils;
import ru.torvovio.app.utils.geo.NamedGeoPoint;
import ru.torvovio.app.view.base.activity.BindActivity;

public class SuggestAddressActivity extends BindActivity implements SuggestSession.SuggestListener {

    @BindView(R.id.input_address)
    public SearchView searchView;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;


    public static final int SUGGEST_REQUEST_CODE = 21;
    public static final String EXTRA_GEO_POINT = "EXTRA_GEO_POINT";
    private SearchManager searchManager;
    private SuggestAddressAdapter adapter;
    /**
     * At most this many leading suggestions are examined per response; invalid ones among them are
     * dropped, not replaced.
     */
    private final int RESULT_NUMBER_LIMIT = 5;
    /**
     * Shorter queries are never sent: "abc" is filtered out while "abcd" triggers a request.
     */
    private final int MIN_QUERY_LENGTH = 4;
    /**
     * Reused for each response: cleared first, then refilled and handed to the adapter.
     */
    private List<NamedGeoPoint> suggestResult = new ArrayList<>();

    private final Point CENTER = new Point(55.75, 37.62);
    private final double BOX_SIZE = 0.2;
    /**
     * Spans 0.2 degrees either side of CENTER, so latitudes 55.55 to 55.95 and longitudes 37.42 to
     * 37.82, passed as the window of every suggest request.
     */
    private final BoundingBox BOUNDING_BOX = new BoundingBox(
            new Point(CENTER.getLatitude() - BOX_SIZE, CENTER.getLongitude() - BOX_SIZE),
            new Point(CENTER.getLatitude() + BOX_SIZE, CENTER.getLongitude() + BOX_SIZE)
    );

    /**
     * Suggest types are bit flags, so OR-ing the three values asks for all three kinds in one
     * request.
     */
    private final SuggestOptions SEARCH_OPTIONS = new SuggestOptions().setSuggestTypes(
            SuggestType.GEO.value |
                    SuggestType.BIZ.value |
                    SuggestType.TRANSIT.value);


    @Override
    public int getLayout() {
        return R.layout.suggest_address_activity;
    }

    public static void startForResult(@NonNull final Activity context) {
        Intent intent = new Intent(context, SuggestAddressActivity.class);
        context.startActivityForResult(intent, SUGGEST_REQUEST_CODE);
    }

    @Override
    public CharSequence getActivityTitle() {
        return getString(R.string.input_address_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TorvovioApplication.component().inject(this);
        MapKitFactory.setApiKey("YOUR_MAPKIT_API_KEY");
        // MapKit and its search module are initialized before createSearchManager needs them; the
        // manager is kept for every later requestSuggest.
        MapKitFactory.initialize(this);
        SearchFactory.initialize(this);
        searchManager = SearchFactory.getInstance().createSearchManager(SearchManagerType.COMBINED);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setDisplayHomeAsUp();
        this.searchView.setMaxWidth(Integer.MAX_VALUE);
        configureRecyclerView();
        // Debounce passes only the last text after a 200 ms pause and emits off the main thread,
        // hence observeOn before views are touched. Queries of one to three characters neither
        // clear the list nor request, so the previous list stays.
        addDisposable(RxSearchView.queryTextChangeEvents(searchView)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(SuggestAddressActivity::clearFocusOnSubmit)
                .map(SuggestAddressActivity::extractQueryText)
                .doOnNext(new SuggestActionConsumer(this, 0))
                .filter(new SuggestAddressHandler(this))
                .subscribe(new SuggestActionConsumer(this, 1), ErrorLogConsumer.defaultConsumer));
    }

    private void configureRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL);
        this.recyclerView.addItemDecoration(dividerItemDecoration);
        this.adapter = new SuggestAddressAdapter(new SuggestAddressHandler(this));
        this.recyclerView.setAdapter(adapter);
    }


    @Override
    public void onError(@NonNull com.yandex.runtime.Error error) {
        // Starts from the generic message and narrows it only for remote and network errors.
        String message = getString(R.string.unknown_error_message);
        if (error instanceof RemoteError) {
            message = getString(R.string.remote_error_message);
        } else if (error instanceof NetworkError) {
            message = getString(R.string.network_error_message);
        }

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(@NonNull List<SuggestItem> suggest) {
        suggestResult.clear();
        if (suggest.isEmpty()) {
            this.adapter.addItems(Collections.emptyList());
        } else {
            // Example: eight suggestions where item 2 has no URI give four entries, since only
            // indices 0 to 4 are examined.
            for (int i = 0; i < Math.min(RESULT_NUMBER_LIMIT, suggest.size()); ++i) {
                if (suggest.get(i) == null) {
                    continue;
                }

                // Only items whose URI passes isValidAddressUri are kept, because parseUri then
                // turns that URI into coordinates.
                if (suggest.get(i).getUri() == null || !GeoUtils.isValidAddressUri(suggest.get(i).getUri())) {
                    continue;
                }

                suggestResult.add(NamedGeoPoint.of(suggest.get(i).getDisplayText(), GeoUtils.parseUri(suggest.get(i).getUri())));

            }
            this.adapter.addItems(suggestResult);
        }
    }

    /**
     * Returns the point under EXTRA_GEO_POINT to the activity that called startForResult, then
     * closes.
     */
    void onAddressPicked(GeoPoint geoPoint) {
        final Intent intent = new Intent();
        intent.putExtra(EXTRA_GEO_POINT, geoPoint);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        MapKitFactory.getInstance().onStart();
    }

    @Override
    public void onStop() {
        MapKitFactory.getInstance().onStop();
        super.onStop();
    }

    /**
     * Submitting only drops focus; the submitted text still flows on like any other query.
     */
    public static void clearFocusOnSubmit(SearchViewQueryTextEvent searchViewQueryTextEvent) throws Exception {
        if (searchViewQueryTextEvent.isSubmitted()) {
            searchViewQueryTextEvent.getView().clearFocus();
        }
    }

    public static String extractQueryText(SearchViewQueryTextEvent searchViewQueryTextEvent) throws Exception {
        return searchViewQueryTextEvent.getQueryText().toString();
    }

    /**
     * Runs for every debounced query before the length filter, so an emptied field clears the list
     * though no request follows.
     */
    void clearResultsIfEmpty(String query) throws Exception {
        if (query.isEmpty()) {
            SuggestAddressActivity.this.adapter.addItems(Collections.emptyList());
        }
    }

    boolean isQueryLongEnough(String query) throws Exception {
        return query.length() >= MIN_QUERY_LENGTH;
    }

    /**
     * Opens a new session per request with this activity as listener, so results arrive in
     * onResponse or onError.
     */
    void requestSuggest(String query) {
        SuggestSession suggestSession = searchManager.createSuggestSession();
        suggestSession.suggest(query, BOUNDING_BOX, SEARCH_OPTIONS, this);
    }
}
