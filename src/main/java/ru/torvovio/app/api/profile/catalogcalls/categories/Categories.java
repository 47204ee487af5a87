/*
 * Holds a list of category ids that Gson writes under the key "categories", so fromArray([3, 5])
 * serializes as {"categories":[3,5]}; it is the request body that UpdateCategoriesOperation sends.
 */
package ru.torvovio.app.api.profile.catalogcalls.categories;

import com.annimon.stream.Collectors;
import com.annimon.stream.LongStream;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Categories {

    @SerializedName("categories")
    private List<Long> categories;

    /**
     * Boxes each long into a new list in array order; an empty array gives an empty list, not
     * null.
     */
    public static Categories fromArray(long[] array) {
        Categories categoriesObject = new Categories();
        categoriesObject.categories = LongStream.of(array).boxed().collect(Collectors.toList());
        return categoriesObject;
    }

    public List<Long> getCategories() {
        return categories;
    }

    public void setCategories(List<Long> categories) {
        this.categories = categories;
    }

    @Override
    public String toString() {
        return "Categories{" +
                "categories=" + categories +
                '}';
    }
}
