/*
 * Gson-mapped model of one page of accepted catalog call statistics. The top-level object holds
 * the page fields and a results list of Stat entries; each Stat nests a Region and a list of
 * ServiceItem, and each ServiceItem nests a Service. GetCatalogCallsStatisticOperation fills it
 * with a plain Gson instance and hands callers just the Stat list. Fields absent from the JSON
 * keep their Java defaults, so numbers read 0 and nested objects and lists read null.
 */
package ru.torvovio.app.api.profile.catalogcalls;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CatalogCallStats implements Serializable {

    @SerializedName("count")
    private int count;

    @SerializedName("next")
    private String next;

    /**
     * Mapped from the JSON key results rather than stats, so the field may be renamed freely but
     * the annotation value has to stay as it is.
     */
    @SerializedName("results")
    private List<Stat> stats;

    public List<Stat> getStats() {
        return stats;
    }

    public static final class Region implements Serializable {
        @SerializedName("id")
        private long id;

        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }

    public static final class Service implements Serializable {
        @SerializedName("id")
        private long id;

        @SerializedName("title")
        private String title;

        @SerializedName("unit")
        private String unit;

        public String getTitle() {
            return title;
        }

        public String getUnit() {
            return unit;
        }
    }

    public static final class ServiceItem implements Serializable {
        /**
         * Costs and volumes arrive as strings and are passed through unparsed, so any numeric
         * formatting or arithmetic is left to the caller.
         */
        @SerializedName("cost")
        private String cost;

        @SerializedName("service")
        private Service service;

        @SerializedName("volume")
        private String volume;

        public String getCost() {
            return cost;
        }

        public Service getService() {
            return service;
        }

        public String getVolume() {
            return volume;
        }
    }

    public static final class Stat implements Serializable {

        @SerializedName("call_duration")
        private int callDuration;

        /**
         * Filled by Gson's Date conversion; the statistics operation parses with a default Gson,
         * so the server's date text must be in a format that default accepts.
         */
        @SerializedName("created")
        private Date created;

        @SerializedName("id")
        private long id;

        /**
         * Kept as strings like the ServiceItem cost, so they are not summed or compared here.
         */
        @SerializedName("lead_cost")
        private String leadCost;

        @SerializedName("region")
        private Region region;

        @SerializedName("services")
        private List<ServiceItem> services;

        @SerializedName("total_cost")
        private String totalCost;

        public int getCallDuration() {
            return callDuration;
        }

        public Date getCreated() {
            return created;
        }

        public String getLeadCost() {
            return leadCost;
        }

        public Region getRegion() {
            return region;
        }

        public List<ServiceItem> getServices() {
            return services;
        }

        public String getTotalCost() {
            return totalCost;
        }
    }
}
