/*
 * A single class stands for several small functions and picks its behaviour by the kind given to
 * its constructor. The one-argument apply does one of three things: for kind 0 it converts a price
 * string through the adapter listener's convertText, for kind 1 it turns a CharSequence into a
 * String, and for any other kind it flattens a catalog service. The two-argument apply ignores
 * kind and always builds a ProfileResponse through CatalogServicesViewModel.combineServices.
 */
package ru.torvovio.app.profile.catalogcalls.prices;

import com.annimon.stream.function.Function;

import io.reactivex.functions.BiFunction;

import java.util.List;

import ru.torvovio.app.api.profile.catalogcalls.CatalogService;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.profile.response.ProfileResponse;

public final class CatalogServicesFunction implements Function, BiFunction<List<CatalogService>, ProfileItem, ProfileResponse<List<CatalogService>>> {
    public static final CatalogServicesFunction priceText = new CatalogServicesFunction(0);
    /**
     * Serves as the combiner in CatalogServicesViewModel.getServices. Its kind 3 falls into the
     * same flatten branch as flattenServices if it is ever used through the one-argument apply.
     */
    public static final CatalogServicesFunction combineWithProfile = new CatalogServicesFunction(3);
    public static final CatalogServicesFunction charSequenceText = new CatalogServicesFunction(1);
    public static final CatalogServicesFunction flattenServices = new CatalogServicesFunction(2);

    public final int kind;

    public CatalogServicesFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        // The casts are unchecked, so a value of the wrong type for its kind throws
        // ClassCastException.
        switch (kind) {
            case 0:
                return CatalogPricesAdapter.MyCustomEditTextListener.convertText((String) value);
            case 1:
                return ((CharSequence) value).toString();
            default:
                return CatalogService.flatten((CatalogService.Service) value);
        }
    }

    @Override
    public ProfileResponse<List<CatalogService>> apply(List<CatalogService> services, ProfileItem profileItem) throws Exception {
        return CatalogServicesViewModel.combineServices(services, profileItem);
    }
}
