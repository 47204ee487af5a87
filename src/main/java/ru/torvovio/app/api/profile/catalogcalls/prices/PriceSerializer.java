/*
 * Writes a Price as JSON by hand so that empty parts disappear. prices always goes out through the
 * caller's Gson, even as []. specifications is added only when the list has entries, and each
 * entry leaves out blank details.
 */
package ru.torvovio.app.api.profile.catalogcalls.prices;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class PriceSerializer implements JsonSerializer<Price> {
    @Override
    public JsonElement serialize(Price price, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject obj = new JsonObject();

        // context.serialize applies the caller's Gson settings, so serializeNulls keeps null
        // prices.
        obj.add("prices", context.serialize(price.getPrices()));

        // For one spec (3, "") and no prices, the output is
        // {"prices":[],"specifications":[{"category":3}]}.
        if (!price.getSpecifications().isEmpty()) {
            JsonArray specificationsArray = new JsonArray();

            for (Price.SpecificationsHolder spec : price.getSpecifications()) {
                JsonObject specificationObject = new JsonObject();
                specificationObject.addProperty("category", spec.getCategory());
                if (!TextUtils.isEmpty(spec.getDetails())) {
                    specificationObject.addProperty("details", spec.getDetails());
                }

                specificationsArray.add(specificationObject);
            }

            obj.add("specifications", specificationsArray);
        }

        return obj;
    }
}
