/*
 * Shows one row per catalog service with an editable price, checks each entry as it is typed and
 * keeps the entries keyed by service id. onCreateViewHolder gives each holder one text watcher,
 * and onBindViewHolder points that watcher at the row's position and input layout before fill
 * writes the price, which fires the watcher. The watcher checks the value against the service
 * minimum and maxPrice, marks suspicious ids, stores the entry and reports through the callback
 * whether any row differs from its loaded price. setCallback must run before rows are bound,
 * because the watcher calls the callback on every change.
 */
package ru.torvovio.app.profile.catalogcalls.prices;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.torvovio.app.R;
import ru.torvovio.app.api.profile.catalogcalls.CatalogService;
import ru.torvovio.app.api.profile.catalogcalls.prices.Price;
import ru.torvovio.app.utils.Currency;

import timber.log.Timber;

public class CatalogPricesAdapter extends RecyclerView.Adapter<CatalogPricesAdapter.ViewHolder> {
    private final Context context;
    /**
     * Maps a service id to the entered price. A key holding null means a stored entry was cleared,
     * and a missing key means no entry was ever stored or loaded.
     */
    private Map<Long, Long> prices;
    /**
     * Only the watcher adds or removes ids here, so it reflects the last text each row held.
     */
    private Set<Long> suspiciousPrices;
    /**
     * Holds the ids whose current entry differs from the loaded price.
     */
    private final Set<Long> changedPrices = new HashSet<>();
    private List<CatalogService.Service> items;
    /**
     * Inclusive upper bound for an accepted entry; anything larger is marked suspicious.
     */
    private final long maxPrice = 999_999_999;
    private PriceChangedCallback callback;

    public CatalogPricesAdapter(@NonNull Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        this.prices = new HashMap<>();
        this.suspiciousPrices = new HashSet<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<CatalogService.Service> getItems() {
        return items;
    }

    /**
     * Makes one holder per map entry, including cleared entries with a null value, in HashMap
     * order rather than item order.
     */
    public List<Price.PriceHolder> getPrices() {
        List<Price.PriceHolder> holderList = new ArrayList<>(prices.size());
        for (Map.Entry<Long, Long> price : prices.entrySet()) {
            holderList.add(new Price.PriceHolder(price.getKey(), price.getValue()));
        }
        return holderList;
    }

    public boolean hasSuspiciousPrices() {
        return !suspiciousPrices.isEmpty();
    }

    public void setCallback(@NonNull PriceChangedCallback callback) {
        this.callback = callback;
    }

    /**
     * Only the list changes; prices and the suspicious and changed sets keep their entries by id.
     */
    public void setItems(List<CatalogService.Service> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Copies the first loaded price of each service, so a service with prices [1500, 900] stores
     * 1500. Services without prices get no key, and entries from earlier calls are not cleared.
     */
    public void setPrices(final List<CatalogService.Service> items) {
        for (CatalogService.Service item : items) {
            if (item.getPrices() != null && !item.getPrices().isEmpty()) {
                prices.put(item.getId(), item.getPrices().get(0).getPrice());
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // This must run before fill: the setText in fill fires the watcher, which uses position
        // and priceInput to decide which service the text belongs to.
        holder.myCustomEditTextListener.updatePosition(holder.priceInput, holder.getAdapterPosition());
        holder.fill(items.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.catalog_price_item, parent, false));
        // The watcher is attached once and reused each time this holder is rebound to another row.
        holder.setTextWatcher(new MyCustomEditTextListener());
        return holder;
    }

    /**
     * Gets true while any row's price differs from its loaded price. It fires on every text
     * change, including the one fill makes while binding.
     */
    interface PriceChangedCallback {
        void onPriceChanged(boolean isChanged);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.price_value_input)
        TextInputLayout priceInput;
        @BindView(R.id.price_value)
        EditText price;
        @BindView(R.id.price_value_unit)
        TextView priceUnit;

        private MyCustomEditTextListener myCustomEditTextListener;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void fill(CatalogService.Service service) {
            title.setText(service.getTitle());

            String priceUnitText = context.getString(R.string.catalog_catalogcalls_price_value, service.getUnit());
            priceUnit.setText(priceUnitText);
            // entered can be null while the key exists (a cleared row); the field is then emptied
            // instead of falling back to the loaded price.
            Long entered = prices.get(service.getId());
            if (prices.containsKey(service.getId())) {
                // Shows the stored entry. This setText fires the watcher, which validates and
                // stores it again.
                price.setText(entered != null ? Currency.formatCurrencyNoDecimals(entered) : null);
            } else if (service.getPrices() != null && !service.getPrices().isEmpty()) {
                // With no stored entry, the first loaded price is shown, and the watcher then
                // stores it in prices.
                price.setText(Currency.formatCurrencyNoDecimals(service.getPrices().get(0).getPrice()));
            } else {
                price.setText(null);
            }
            // Both branches set the typeface because holders are reused, and a bold title would
            // otherwise carry over to a row without children.
            if (service.hasChildren()) {
                title.setTypeface(title.getTypeface(), Typeface.BOLD);
            } else {
                title.setTypeface(Typeface.create(title.getTypeface(), Typeface.NORMAL));
            }
        }

        public void setTextWatcher(MyCustomEditTextListener myCustomEditTextListener) {
            price.addTextChangedListener(this.myCustomEditTextListener = myCustomEditTextListener);
        }
    }

    class MyCustomEditTextListener implements TextWatcher {
        @Nullable
        private TextInputLayout priceInput;
        /**
         * The bound row's adapter position, used to index items; it is set only through
         * updatePosition.
         */
        private int position;

        // Drops all whitespace from a typed price, so "1 500" reads as "1500"; empty input stays as is.
        static String convertText(String s) {
            return TextUtils.isEmpty(s) ? s : s.replaceAll("\\s", "").trim();
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (priceInput == null) { // Если не назначен инпут - то выходим ибо на него влияем
                return;
            }
            // Skips text changes whose position no longer fits the list, for example after
            // setItems gave a shorter list.
            if (position >= items.size()) {
                return;
            }

            CatalogService.Service service = items.get(position);
            // Does the same whitespace removal as convertText, so "1 500" becomes "1500".
            String value = Stream.ofNullable(charSequence)
                    .map(CharSequence::toString)
                    .map(s -> {
                        if (TextUtils.isEmpty(s)) {
                            return s;
                        }
                        return s.replaceAll("\\s", "").trim();
                    })
                    .single();  // После трансформации всегда будет одно значение
            if (!TextUtils.isEmpty(value)) {
                long minAllowedPrice = service.getMinimumAllowedPrice();
                long valueFromField = Long.valueOf(value);
                // Both bounds are inclusive: with a minimum of 100, "100" and "999999999" pass and
                // "1000000000" fails.
                if (minAllowedPrice <= valueFromField && valueFromField <= maxPrice) {
                    // This branch is reached only when the service minimum is 0 or less; with a
                    // minimum of 0, typing "0" shows the zero-price hint.
                    if (valueFromField <= 0) {
                        // Если цена = нулю (это тоже допустимая цена) - то сообщим пользователю о подозрительности данного факта
                        suspiciousPrices.add(service.getId());

                        // Индицируем пользователю, что цена подозрительная
                        priceInput.setHintTextAppearance(R.style.ErrorHintText);
                        priceInput.setError(context.getString(R.string.catalog_catalogcalls_zero_price_hint));
                    } else {
                        suspiciousPrices.remove(service.getId());

                        priceInput.setHintTextAppearance(R.style.NormalHintText);
                        priceInput.setError(null);
                    }
                } else {
                    // Out of range, for example "50" against a minimum of 100; the row is still
                    // stored below, so the entry is kept while marked suspicious.
                    Timber.e("Подозрительная цена");
                    suspiciousPrices.add(service.getId());

                    // Индицируем пользователю, что цена подозрительная
                    priceInput.setHintTextAppearance(R.style.ErrorHintText);
                    priceInput.setError(context.getString(R.string.catalog_catalogcalls_suspicious_price_hint));
                }
            } else {
                // An empty field clears any warning and suspicious mark for the row.
                suspiciousPrices.remove(service.getId());

                priceInput.setHintTextAppearance(R.style.NormalHintText);
                priceInput.setError(null);
            }

            // Clearing keeps the key with a null value only if the id was already stored, so
            // getPrices still reports it; otherwise nothing is stored.
            if (TextUtils.isEmpty(value)) {
                if (prices.containsKey(service.getId())) {
                    prices.put(service.getId(), null);
                }
            } else {
                prices.put(service.getId(), Long.valueOf(value));
            }

            // The loaded price is the first of the service's prices, and a service without prices
            // counts as 0.
            Long loadedPrice = service.getPrices() == null || service.getPrices().isEmpty()
                    ? null : service.getPrices().get(0).getPrice();
            long oldPrice = loadedPrice != null ? loadedPrice : 0;

            // A missing or null entry counts as 0. Clearing a row with no loaded price leaves it
            // unchanged, while clearing a loaded 1500 gives 0 != 1500 and marks it changed.
            long newPrice = (prices.containsKey(service.getId()) && prices.get(service.getId()) != null)
                    ? prices.get(service.getId()) : 0;

            // Records this row's state and reports whether any row is changed. The fragment takes
            // the latest report as the change state of the whole screen.
            final boolean isChanged = oldPrice != newPrice;
            if (isChanged) {
                changedPrices.add(service.getId());
            } else {
                changedPrices.remove(service.getId());
            }
            Timber.d("@@changed %s != %s", oldPrice, newPrice);
            // The flag covers all rows: it stays true while any id remains in changedPrices, even
            // if this row was just restored.
            callback.onPriceChanged(!changedPrices.isEmpty());
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

        /**
         * Called on every bind, so the shared watcher always follows the row its holder currently
         * shows.
         */
        public void updatePosition(TextInputLayout priceInput, int position) {
            this.priceInput = priceInput;
            this.position = position;
        }
    }
}
