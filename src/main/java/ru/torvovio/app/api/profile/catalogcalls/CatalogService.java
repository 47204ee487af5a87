/*
 * Gson-mapped catalog category with its tree of offerable services: a CatalogService holds a
 * title, a list of Service entries and an optional Specification, and each Service can hold its
 * own child Services and a list of Price entries. flatten() with streamChildren() turns one
 * Service into a Lightweight-Stream-API stream of itself plus its first-level children. Every
 * class overrides equals and hashCode over all of its mapped fields, comparing nested lists
 * element by element in order, so two trees are equal only when their whole structure matches.
 * Only Specification is Serializable.
 */
package ru.torvovio.app.api.profile.catalogcalls;

import androidx.annotation.Nullable;

import com.annimon.stream.Stream;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CatalogService {

    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    @SerializedName("services")
    private List<Service> services;

    @SerializedName("specification")
    private Specification specification;

    // The service itself followed by its direct children.
    public static Stream<Service> flatten(Service service) {
        // Stops after one level: for A with children [B, C] where B has child D, the stream yields
        // A, B, C and leaves D out; flatMap over the one-element stream is what appends the
        // children after A.
        return Stream.concat(
                Stream.of(service),
                Stream.of(service).flatMap(CatalogService::streamChildren)
        );
    }

    private static Stream<Service> streamChildren(Service service) {
        // A null and an empty children list both give an empty stream, so a leaf Service flattens
        // to just itself.
        return service.hasChildren() ? Stream.of(service.getChildren()) : Stream.<Service>empty();
    }

    /**
     * Compares id, title, the services list and specification in turn, with two nulls counting as
     * equal; the services comparison uses List.equals, so the same services in another order make
     * the objects unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CatalogService service = (CatalogService) o;

        if (id != service.id) return false;
        if (title != null ? !title.equals(service.title) : service.title != null) return false;
        if (services != null ? !services.equals(service.services) : service.services != null)
            return false;
        return specification != null ? specification.equals(service.specification) : service.specification == null;
    }

    public long getId() {
        return id;
    }

    public List<Service> getServices() {
        return services;
    }

    /**
     * Null when the JSON carries no specification object, so callers check before reading the
     * moderation fields.
     */
    @Nullable
    public Specification getSpecification() {
        return specification;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by xoring its high half into its low half: id
        // 0x100000005 gives 5 ^ 1 = 4. Each later field is mixed in with the usual multiply-by-31
        // step, using 0 for null, and covers exactly what equals compares, so equal objects hash
        // alike.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (services != null ? services.hashCode() : 0);
        result = 31 * result + (specification != null ? specification.hashCode() : 0);
        return result;
    }

    public static final class Price {
        @SerializedName("id")
        private long id;

        @SerializedName("price")
        private long price;

        /**
         * Two prices are equal when both id and price match.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Price price1 = (Price) o;

            if (id != price1.id) return false;
            return price == price1.price;
        }

        public long getPrice() {
            return price;
        }

        @Override
        public int hashCode() {
            int result = (int) (id ^ (id >>> 32));
            result = 31 * result + (int) (price ^ (price >>> 32));
            return result;
        }
    }

    /**
     * One offerable service node; children are of the same type, so a Service can describe a
     * subtree of any depth even though flatten() reads only its first level.
     */
    public static final class Service {
        @SerializedName("id")
        private long id;

        @SerializedName("title")
        private String title;

        @SerializedName("description")
        private String description;

        @SerializedName("unit")
        private String unit;

        @SerializedName("minimum_allowed_price")
        private long minimumAllowedPrice;

        @SerializedName("prices")
        private List<Price> prices;

        @SerializedName("children")
        private List<Service> children;

        /**
         * Deep comparison: the children list is compared with List.equals, which calls equals on
         * each child in turn, so equality walks the whole subtree and its cost grows with the
         * subtree's size.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Service service = (Service) o;

            if (id != service.id) return false;
            if (minimumAllowedPrice != service.minimumAllowedPrice) return false;
            if (title != null ? !title.equals(service.title) : service.title != null)
                return false;
            if (description != null ? !description.equals(service.description) : service.description != null)
                return false;
            if (unit != null ? !unit.equals(service.unit) : service.unit != null) return false;
            if (prices != null ? !prices.equals(service.prices) : service.prices != null)
                return false;
            return children != null ? children.equals(service.children) : service.children == null;
        }

        /**
         * Null when the JSON omits children; hasChildren() is the null-safe check.
         */
        @Nullable
        public List<Service> getChildren() {
            return children;
        }

        public String getDescription() {
            return description;
        }

        public long getId() {
            return id;
        }

        public long getMinimumAllowedPrice() {
            return minimumAllowedPrice;
        }

        /**
         * May be null when the JSON has no prices key.
         */
        @Nullable
        public List<Price> getPrices() {
            return prices;
        }

        public String getTitle() {
            return title;
        }

        public String getUnit() {
            return unit;
        }

        /**
         * False for both a missing and an empty children list, so callers need not tell the two
         * apart.
         */
        public boolean hasChildren() {
            return children != null && !children.isEmpty();
        }

        @Override
        public int hashCode() {
            // Same scheme as the outer hashCode; hashing children recurses through the subtree via
            // List.hashCode.
            int result = (int) (id ^ (id >>> 32));
            result = 31 * result + (title != null ? title.hashCode() : 0);
            result = 31 * result + (description != null ? description.hashCode() : 0);
            result = 31 * result + (unit != null ? unit.hashCode() : 0);
            result = 31 * result + (int) (minimumAllowedPrice ^ (minimumAllowedPrice >>> 32));
            result = 31 * result + (prices != null ? prices.hashCode() : 0);
            result = 31 * result + (children != null ? children.hashCode() : 0);
            return result;
        }
    }

    /**
     * Moderation record attached to a category; moderationStatus is kept as the raw integer sent
     * by the server.
     */
    public static final class Specification implements Serializable {
        @SerializedName("details")
        private String details;

        @SerializedName("id")
        private long id;

        @SerializedName("moderation_reason")
        private String moderationReason;

        @SerializedName("moderation_status")
        private int moderationStatus;

        public String getDetails() {
            return details;
        }

        public String getModerationReason() {
            return moderationReason;
        }

        public int getModerationStatus() {
            return moderationStatus;
        }

        /**
         * Compares id, moderationStatus, details and moderationReason, with two nulls counting as
         * equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Specification that = (Specification) o;

            if (id != that.id) return false;
            if (moderationStatus != that.moderationStatus) return false;
            if (details != null ? !details.equals(that.details) : that.details != null)
                return false;
            return moderationReason != null ? moderationReason.equals(that.moderationReason) : that.moderationReason == null;
        }

        @Override
        public int hashCode() {
            int result = (int) (id ^ (id >>> 32));
            result = 31 * result + (details != null ? details.hashCode() : 0);
            result = 31 * result + (moderationReason != null ? moderationReason.hashCode() : 0);
            // moderationStatus is already an int, so it is mixed in without the 64-bit fold.
            result = 31 * result + moderationStatus;
            return result;
        }
    }
}
