/*
 * Backs the FilledOfferItem model with a row in a Realm table. Each realmGet$ or realmSet$ method
 * reads or writes one column of the row held in proxyState, using column indexes that
 * FilledOfferItemColumnInfo resolves from the schema. The static side builds the expected schema:
 * 19 persisted columns, with orderId as the primary key. It also creates objects from a JSONObject
 * or a JsonReader stream, copies unmanaged objects in through copyOrUpdate, copy and update,
 * bulk-writes rows through the insert and insertOrUpdate methods, and produces detached copies.
 * Every path here that constructs a proxy first loads BaseRealm.objectContext with a realm, row
 * and column info, and realm$injectObjectContext moves those into the new instance. Identity for
 * equals and hashCode is the Realm path, table name and row index, not the field values.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import common.support.outlined.helpers.OperationRequests;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.database.FilledOfferItem;

/**
 * Subclasses the model so that code typed as FilledOfferItem reads and writes the database row.
 * The interface supplies the realmGet$/realmSet$ accessors that the JSON, copy and insert paths
 * call through casts.
 */
@SuppressWarnings("all")
public class ru_torvovio_app_database_FilledOfferItemRealmProxy extends FilledOfferItem
    implements RealmObjectProxy, ru_torvovio_app_database_FilledOfferItemRealmProxyInterface {

    /**
     * Holds the table column index for each persisted field, looked up once by name so that
     * accessors never search by name. copy(boolean) makes a new instance with the same indexes and
     * a chosen mutability.
     */
    static final class FilledOfferItemColumnInfo extends ColumnInfo {
        /**
         * The constructor resolves each index below from the schema, and every getter, setter and
         * native write in this class then uses it.
         */
        public long lastAccessIndex;
        public long orderIdIndex;
        public long minPriceIndex;
        public long maxPriceIndex;
        public long comingDatesJsonIndex;
        public long quickViewNeededIndex;
        public long comingAndMeasureNeededIndex;
        public long budgetingNeededIndex;
        public long budgetingDaysOptionIndex;
        public long prepayForServicesIndex;
        public long prepayForMaterialsIndex;
        public long comingTermsIndex;
        public long comingPaidIndex;
        public long comingPriceIndex;
        public long workDaysMinIndex;
        public long workDaysMaxIndex;
        public long additionalInfoIndex;
        public long contactIdIndex;
        public long balanceIdIndex;
        /**
         * Highest column index in the object schema; copy and update pass it to OsObjectBuilder.
         */
        public long maxColumnIndexValue;

        public FilledOfferItemColumnInfo(OsSchemaInfo schemaInfo) {
            // The 19 matches the number of persisted properties declared in
            // createExpectedObjectSchemaInfo, and true makes this instance mutable.
            super(19, true);
            // Uses the same internal class name as the schema builder, getSimpleClassName and
            // ClassNameHelper, since all of them must refer to the same table.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("FilledOfferItem");
            // Java field name and internal column name are the same for every field here, so both
            // arguments match.
            this.lastAccessIndex = addColumnDetails("lastAccess", "lastAccess", objectSchemaInfo);
            this.orderIdIndex = addColumnDetails("orderId", "orderId", objectSchemaInfo);
            this.minPriceIndex = addColumnDetails("minPrice", "minPrice", objectSchemaInfo);
            this.maxPriceIndex = addColumnDetails("maxPrice", "maxPrice", objectSchemaInfo);
            this.comingDatesJsonIndex = addColumnDetails("comingDatesJson", "comingDatesJson", objectSchemaInfo);
            this.quickViewNeededIndex = addColumnDetails("quickViewNeeded", "quickViewNeeded", objectSchemaInfo);
            this.comingAndMeasureNeededIndex = addColumnDetails("comingAndMeasureNeeded", "comingAndMeasureNeeded", objectSchemaInfo);
            this.budgetingNeededIndex = addColumnDetails("budgetingNeeded", "budgetingNeeded", objectSchemaInfo);
            this.budgetingDaysOptionIndex = addColumnDetails("budgetingDaysOption", "budgetingDaysOption", objectSchemaInfo);
            this.prepayForServicesIndex = addColumnDetails("prepayForServices", "prepayForServices", objectSchemaInfo);
            this.prepayForMaterialsIndex = addColumnDetails("prepayForMaterials", "prepayForMaterials", objectSchemaInfo);
            this.comingTermsIndex = addColumnDetails("comingTerms", "comingTerms", objectSchemaInfo);
            this.comingPaidIndex = addColumnDetails("comingPaid", "comingPaid", objectSchemaInfo);
            this.comingPriceIndex = addColumnDetails("comingPrice", "comingPrice", objectSchemaInfo);
            this.workDaysMinIndex = addColumnDetails("workDaysMin", "workDaysMin", objectSchemaInfo);
            this.workDaysMaxIndex = addColumnDetails("workDaysMax", "workDaysMax", objectSchemaInfo);
            this.additionalInfoIndex = addColumnDetails("additionalInfo", "additionalInfo", objectSchemaInfo);
            this.contactIdIndex = addColumnDetails("contactId", "contactId", objectSchemaInfo);
            this.balanceIdIndex = addColumnDetails("balanceId", "balanceId", objectSchemaInfo);
            // Read after all columns are registered.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copy constructor used by copy(boolean). The superclass takes the mutability flag, then
         * copy(src, this) transfers every index.
         */
        public FilledOfferItemColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new FilledOfferItemColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts require FilledOfferItemColumnInfo, so any other ColumnInfo subclass
            // throws ClassCastException. Every index plus maxColumnIndexValue is transferred, so a
            // field added to this class must also be added here, or copies will hold 0 for it.
            final FilledOfferItemColumnInfo src = (FilledOfferItemColumnInfo) rawSrc;
            final FilledOfferItemColumnInfo dst = (FilledOfferItemColumnInfo) rawDst;
            dst.lastAccessIndex = src.lastAccessIndex;
            dst.orderIdIndex = src.orderIdIndex;
            dst.minPriceIndex = src.minPriceIndex;
            dst.maxPriceIndex = src.maxPriceIndex;
            dst.comingDatesJsonIndex = src.comingDatesJsonIndex;
            dst.quickViewNeededIndex = src.quickViewNeededIndex;
            dst.comingAndMeasureNeededIndex = src.comingAndMeasureNeededIndex;
            dst.budgetingNeededIndex = src.budgetingNeededIndex;
            dst.budgetingDaysOptionIndex = src.budgetingDaysOptionIndex;
            dst.prepayForServicesIndex = src.prepayForServicesIndex;
            dst.prepayForMaterialsIndex = src.prepayForMaterialsIndex;
            dst.comingTermsIndex = src.comingTermsIndex;
            dst.comingPaidIndex = src.comingPaidIndex;
            dst.comingPriceIndex = src.comingPriceIndex;
            dst.workDaysMinIndex = src.workDaysMinIndex;
            dst.workDaysMaxIndex = src.workDaysMaxIndex;
            dst.additionalInfoIndex = src.additionalInfoIndex;
            dst.contactIdIndex = src.contactIdIndex;
            dst.balanceIdIndex = src.balanceIdIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class loads, and getExpectedObjectSchemaInfo returns this same instance
     * every time.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set by realm$injectObjectContext from the context's column info; every accessor indexes the
     * row through it.
     */
    public FilledOfferItemColumnInfo columnInfo;
    /**
     * Carries the realm, row, default-value flag and excluded fields for this instance. It is null
     * until realm$injectObjectContext runs.
     */
    public ProxyState<FilledOfferItem> proxyState;

    public ru_torvovio_app_database_FilledOfferItemRealmProxy() {
        // Marks construction as finished, so setter calls after this point skip the default-value
        // branch and write straight to the row. The body reads proxyState without assigning it, so
        // realm$injectObjectContext must already have set it from the object context that each
        // creation path here loads first.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // The guard makes repeat calls harmless: a second call keeps the first realm and row
        // instead of reading a context that may since have been cleared or pointed at another row.
        if (this.proxyState != null) {
            return;
        }
        // Reads the per-thread context filled by objectContext.set in newProxyInstance,
        // copyOrUpdate or createOrUpdateUsingJsonObject. Those callers wrap construction between
        // set and clear for this reason.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast requires the context to hold this class's column info.
        this.columnInfo = (FilledOfferItemColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<FilledOfferItem>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Copied so that the construction-phase setters know whether to store field defaults or
        // drop them.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$lastAccess() {
        // checkIfValid throws if the Realm is closed or used from a thread other than its own, so
        // a stale proxy fails here before touching the row.
        proxyState.getRealm$realm().checkIfValid();
        // lastAccess is a required INTEGER column, so it is read directly with no null check.
        return (long) proxyState.getRow$realm().getLong(columnInfo.lastAccessIndex);
    }

    @Override
    public void realmSet$lastAccess(long value) {
        // Calls that arrive before setConstructionFinished take this branch. They store a value
        // only when the context accepts defaults, and nothing here checks the Realm's validity.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Contexts created with acceptDefaultValue false, as in newProxyInstance and the
                // update paths, wrap a row that already holds data, so the default is dropped.
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Writes through the table with the last argument true, which marks the value as a
            // default rather than an explicit change.
            row.getTable().setLong(columnInfo.lastAccessIndex, row.getIndex(), value, true);
            return;
        }
        // Outside construction the write goes straight to the managed row, which Realm allows only
        // inside a write transaction.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.lastAccessIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$orderId() {
        proxyState.getRealm$realm().checkIfValid();
        // Reads the key column that realmSet$orderId refuses to change.
        return (long) proxyState.getRow$realm().getLong(columnInfo.orderIdIndex);
    }

    @Override
    public void realmSet$orderId(long value) {
        // Primary key rule: an assignment during construction is ignored because the key was fixed
        // when the row was created, and any later assignment throws, even with the same value.
        if (proxyState.isUnderConstruction()) {
            // the primary key field is not allowed to change after created.
            return;
        }
        // Validity is checked first, so a closed or wrong-thread Realm reports that problem rather
        // than the key error.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'orderId' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public Long realmGet$minPrice() {
        proxyState.getRealm$realm().checkIfValid();
        // minPrice is a nullable column, so a stored null comes back as null rather than as a
        // number.
        if (proxyState.getRow$realm().isNull(columnInfo.minPriceIndex)) {
            return null;
        }
        // The value is autoboxed to Long on return.
        return (long) proxyState.getRow$realm().getLong(columnInfo.minPriceIndex);
    }

    @Override
    public void realmSet$minPrice(Long value) {
        // Same construction rules as realmSet$lastAccess, except that a null value is stored as a
        // column null instead of a number.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // A boxed null cannot be unboxed for setLong, so it is routed to setNull.
            if (value == null) {
                row.getTable().setNull(columnInfo.minPriceIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.minPriceIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // After construction a null also clears the column with setNull; passing it to setLong
        // would throw NullPointerException on unboxing.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.minPriceIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.minPriceIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Long realmGet$maxPrice() {
        proxyState.getRealm$realm().checkIfValid();
        // Nullable like minPrice, so it returns null when the column holds no value.
        if (proxyState.getRow$realm().isNull(columnInfo.maxPriceIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.maxPriceIndex);
    }

    @Override
    public void realmSet$maxPrice(Long value) {
        // Mirrors realmSet$minPrice for its own column. Nothing compares it with minPrice, so any
        // pair of values, including max below min, is stored as given.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.maxPriceIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.maxPriceIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.maxPriceIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.maxPriceIndex, value);
        }
    }

    @Override
    public String realmGet$comingDatesJson() {
        proxyState.getRealm$realm().checkIfValid();
        // The STRING column is nullable, so getString may return null. The text is returned as
        // stored; nothing here parses it as JSON.
        return proxyState.getRow$realm().getString(columnInfo.comingDatesJsonIndex);
    }

    @Override
    public void realmSet$comingDatesJson(String value) {
        // Null goes to setNull, and any other string, including an empty one, goes to setString.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.comingDatesJsonIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.comingDatesJsonIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // After construction the same null-or-string split applies to the managed row.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.comingDatesJsonIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.comingDatesJsonIndex, value);
        }
    }

    @Override
    public boolean realmGet$quickViewNeeded() {
        proxyState.getRealm$realm().checkIfValid();
        // Required BOOLEAN column, so there is no null case on read.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.quickViewNeededIndex);
    }

    @Override
    public void realmSet$quickViewNeeded(boolean value) {
        // A primitive boolean has no null, so during construction only the default-value rule
        // applies.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.quickViewNeededIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Writes the flag directly inside the caller's write transaction.
        proxyState.getRow$realm().setBoolean(columnInfo.quickViewNeededIndex, value);
    }

    @Override
    public boolean realmGet$comingAndMeasureNeeded() {
        proxyState.getRealm$realm().checkIfValid();
        // Read from its own required BOOLEAN column, with the same validity check as every getter.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.comingAndMeasureNeededIndex);
    }

    @Override
    public void realmSet$comingAndMeasureNeeded(boolean value) {
        // During construction the value is stored as a default only when the context accepts
        // defaults.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.comingAndMeasureNeededIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.comingAndMeasureNeededIndex, value);
    }

    @Override
    public boolean realmGet$budgetingNeeded() {
        proxyState.getRealm$realm().checkIfValid();
        // Required BOOLEAN column read without a null check.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.budgetingNeededIndex);
    }

    @Override
    public void realmSet$budgetingNeeded(boolean value) {
        // Follows the same two-phase rule as the other boolean setters: default write while under
        // construction, direct row write afterwards.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.budgetingNeededIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.budgetingNeededIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$budgetingDaysOption() {
        proxyState.getRealm$realm().checkIfValid();
        // Stored in a 64-bit INTEGER column and narrowed to int here. Values written through the
        // int setter always fit; for example 7 is stored as 7L and read back as 7.
        return (int) proxyState.getRow$realm().getLong(columnInfo.budgetingDaysOptionIndex);
    }

    @Override
    public void realmSet$budgetingDaysOption(int value) {
        // The int widens to long for setLong, so no range check is needed on write.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.budgetingDaysOptionIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.budgetingDaysOptionIndex, value);
    }

    @Override
    public boolean realmGet$prepayForServices() {
        proxyState.getRealm$realm().checkIfValid();
        // Required BOOLEAN column read directly.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.prepayForServicesIndex);
    }

    @Override
    public void realmSet$prepayForServices(boolean value) {
        // Like the other flags, a construction-time value is kept only when defaults are accepted.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.prepayForServicesIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.prepayForServicesIndex, value);
    }

    @Override
    public boolean realmGet$prepayForMaterials() {
        proxyState.getRealm$realm().checkIfValid();
        // Required BOOLEAN column; it is stored separately from prepayForServices, and nothing
        // relates the two.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.prepayForMaterialsIndex);
    }

    @Override
    public void realmSet$prepayForMaterials(boolean value) {
        // Construction-time writes are flagged as defaults; later writes are plain row updates.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.prepayForMaterialsIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.prepayForMaterialsIndex, value);
    }

    @Override
    public long realmGet$comingTerms() {
        // Required INTEGER column read as long, so it cannot come back as null.
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.comingTermsIndex);
    }

    @Override
    public void realmSet$comingTerms(long value) {
        // The long goes to setLong unchanged in both phases, so any long value is accepted.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.comingTermsIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.comingTermsIndex, value);
    }

    @Override
    public boolean realmGet$comingPaid() {
        proxyState.getRealm$realm().checkIfValid();
        // Required BOOLEAN column, read with no null case.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.comingPaidIndex);
    }

    @Override
    public void realmSet$comingPaid(boolean value) {
        // Stored independently of comingPrice; nothing here requires a price when this flag is
        // set.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.comingPaidIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.comingPaidIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Long realmGet$comingPrice() {
        proxyState.getRealm$realm().checkIfValid();
        // Nullable INTEGER column: no stored value yields null rather than 0.
        if (proxyState.getRow$realm().isNull(columnInfo.comingPriceIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.comingPriceIndex);
    }

    @Override
    public void realmSet$comingPrice(Long value) {
        // Null clears the column, and any other value is stored as a number, in both the
        // construction and the managed branch.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.comingPriceIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.comingPriceIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.comingPriceIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.comingPriceIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Long realmGet$workDaysMin() {
        proxyState.getRealm$realm().checkIfValid();
        // Nullable column returned as Long; null means no value is stored.
        if (proxyState.getRow$realm().isNull(columnInfo.workDaysMinIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.workDaysMinIndex);
    }

    @Override
    public void realmSet$workDaysMin(Long value) {
        // No check keeps workDaysMin at or below workDaysMax; each column is stored independently.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.workDaysMinIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.workDaysMinIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.workDaysMinIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.workDaysMinIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Long realmGet$workDaysMax() {
        proxyState.getRealm$realm().checkIfValid();
        // Nullable column returned as Long, null when unset.
        if (proxyState.getRow$realm().isNull(columnInfo.workDaysMaxIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.workDaysMaxIndex);
    }

    @Override
    public void realmSet$workDaysMax(Long value) {
        // Same null-or-number handling as realmSet$workDaysMin, on its own column.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.workDaysMaxIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.workDaysMaxIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.workDaysMaxIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.workDaysMaxIndex, value);
        }
    }

    @Override
    public String realmGet$additionalInfo() {
        proxyState.getRealm$realm().checkIfValid();
        // Nullable STRING column returned as stored, null when unset.
        return proxyState.getRow$realm().getString(columnInfo.additionalInfoIndex);
    }

    @Override
    public void realmSet$additionalInfo(String value) {
        // Null clears the column, and any string, including an empty one, is stored as given.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.additionalInfoIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.additionalInfoIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.additionalInfoIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.additionalInfoIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Long realmGet$contactId() {
        proxyState.getRealm$realm().checkIfValid();
        // Nullable column; only the number is stored, and nothing here looks up a matching related
        // row.
        if (proxyState.getRow$realm().isNull(columnInfo.contactIdIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.contactIdIndex);
    }

    @Override
    public void realmSet$contactId(Long value) {
        // A null contactId clears the column, and any long is stored without further checks.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.contactIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.contactIdIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contactIdIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.contactIdIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Long realmGet$balanceId() {
        proxyState.getRealm$realm().checkIfValid();
        // Nullable column returned as Long, null when unset.
        if (proxyState.getRow$realm().isNull(columnInfo.balanceIdIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.balanceIdIndex);
    }

    @Override
    public void realmSet$balanceId(Long value) {
        // Same null-or-number handling as the other nullable Long setters.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.balanceIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.balanceIdIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.balanceIdIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.balanceIdIndex, value);
        }
    }

    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares 19 persisted properties and 0 computed ones. The count must match the
        // ColumnInfo constructor and the properties added below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("FilledOfferItem", 19, 0);
        // The three flags after the type are primary key, indexed and required. lastAccess is
        // required, so it can never hold null.
        builder.addPersistedProperty("lastAccess", RealmFieldType.INTEGER, false, false, true);
        // orderId is the only property that is a primary key, and it is also indexed and required;
        // every key lookup in this class searches this column.
        builder.addPersistedProperty("orderId", RealmFieldType.INTEGER, true, true, true);
        // Nullable columns (last flag false) back the Long and String fields, and required ones
        // back the primitives.
        builder.addPersistedProperty("minPrice", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("maxPrice", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("comingDatesJson", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("quickViewNeeded", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("comingAndMeasureNeeded", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("budgetingNeeded", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("budgetingDaysOption", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("prepayForServices", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("prepayForMaterials", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("comingTerms", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("comingPaid", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("comingPrice", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("workDaysMin", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("workDaysMax", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("additionalInfo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("contactId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("balanceId", RealmFieldType.INTEGER, false, false, false);
        // Column order here matches the order in which the ColumnInfo constructor looks the
        // columns up.
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the instance built at class load rather than building a new one.
        return expectedObjectSchemaInfo;
    }

    public static FilledOfferItemColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Resolves indexes against the given schema; proxies later receive the result through the
        // object context.
        return new FilledOfferItemColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        // Must stay equal to the name used in createExpectedObjectSchemaInfo and in the ColumnInfo
        // lookup.
        return "FilledOfferItem";
    }

    public static final class ClassNameHelper {
        /**
         * Same table name as getSimpleClassName, exposed as a constant.
         */
        public static final String INTERNAL_CLASS_NAME = "FilledOfferItem";
    }

    /**
     * Creates or updates one managed object from a JSONObject. With update it first looks for a
     * row whose orderId matches and wraps that row; otherwise it creates a row with the JSON key.
     * It then applies every other field present in the JSON. Absent keys leave a column unchanged
     * on an existing row or at its default on a new one, and a JSON null for a primitive field
     * throws IllegalArgumentException. For example, {"orderId":42,"minPrice":null} with update
     * true and a row keyed 42 present clears minPrice and leaves every other column as it was.
     */
    @SuppressWarnings("cast")
    public static FilledOfferItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded when a new object is created here.
        final List<String> excludeFields = Collections.<String> emptyList();
        ru_torvovio_app_database_FilledOfferItemRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(FilledOfferItem.class);
            FilledOfferItemColumnInfo columnInfo = (FilledOfferItemColumnInfo) realm.getSchema().getColumnInfo(FilledOfferItem.class);
            long pkColumnIndex = columnInfo.orderIdIndex;
            // Stays NO_MATCH when the JSON key is null, so a null key never matches a row and
            // falls through to creation.
            long rowIndex = Table.NO_MATCH;
            if (!json.isNull("orderId")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("orderId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue false keeps field defaults from overwriting the existing
                    // row's values while the proxy is constructed.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(FilledOfferItem.class), false, Collections.<String> emptyList());
                    obj = new ru_torvovio_app_database_FilledOfferItemRealmProxy();
                } finally {
                    // Cleared in finally, so a failure during construction does not leave this row
                    // in the per-thread context for the next object.
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Reached when update is false or no row matched. The key must be present, though it
            // may be JSON null.
            if (!json.has("orderId")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'orderId'.");
            }
            if (json.isNull("orderId")) {
                // Passes a null primary key to createObjectInternal; the true argument lets the
                // new object take its field defaults.
                obj = (ru_torvovio_app_database_FilledOfferItemRealmProxy) realm.createObjectInternal(FilledOfferItem.class, null, true, excludeFields);
            } else {
                // Per org.json rules, getLong accepts a number or a numeric string and throws
                // JSONException for anything else.
                obj = (ru_torvovio_app_database_FilledOfferItemRealmProxy) realm.createObjectInternal(FilledOfferItem.class, json.getLong("orderId"), true, excludeFields);
            }
        }
        // A field is touched only when its key is present. The setters now write to a managed row,
        // so this must run inside a write transaction.
        if (json.has("lastAccess")) {
            if (json.isNull("lastAccess")) {
                // lastAccess is required, so an explicit JSON null is rejected rather than stored
                // as 0.
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastAccess' to null.");
            } else {
                ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$lastAccess((long) json.getLong("lastAccess"));
            }
        }
        // Nullable fields turn a JSON null into a column null.
        if (json.has("minPrice")) {
            if (json.isNull("minPrice")) {
                ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$minPrice(null);
            } else {
                ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$minPrice((long) json.getLong("minPrice"));
            }
        }
        // Same nullable handling as minPrice; nothing compares the two prices.
        if (json.has("maxPrice")) {
            if (json.isNull("maxPrice")) {
                ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$maxPrice(null);
            } else {
                ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$maxPrice((long) json.getLong("maxPrice"));
            }
        }
        // getString turns a non-string JSON value into its text form.
        if (json.has("comingDatesJson")) {
            if (json.isNull("comingDatesJson")) {
                ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$comingDatesJson(null);
            } else {
                ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$comingDatesJson((String) json.getString("comingDatesJson"));
            }
        }
        // getBoolean accepts JSON true and false or the strings "true" and "false",
        // case-insensitively.
        if (json.has("quickViewNeeded")) {
            if (json.isNull("quickViewNeeded")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'quickViewNeeded' to null.");
            } else {
                ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$quickViewNeeded((boolean) json.getBoolean("quickViewNeeded"));
            }
        }
        // Required flag, so a JSON null throws rather than defaulting to false.
        if (json.has("comingAndMeasureNeeded")) {
            if (json.isNull("comingAndMeasureNeeded")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'comingAndMeasureNeeded' to null.");
            } else {
                ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$comingAndMeasureNeeded((boolean) json.getBoolean("comingAndMeasureNeeded"));
            }
        }
        if (json.has("budgetingNeeded")) {
            if (json.isNull("budgetingNeeded")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'budgetingNeeded' to null.");
            } else {
                ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$budgetingNeeded((boolean) json.getBoolean("budgetingNeeded"));
            }
        }
        // getInt narrows a fractional number toward zero, so 2.9 becomes 2.
        if (json.has("budgetingDaysOption")) {
            if (json.isNull("budgetingDaysOption")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'budgetingDaysOption' to null.");
            } else {
                ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$budgetingDaysOption((int) json.getInt("budgetingDaysOption"));
            }
        }
        if (json.has("prepayForServices")) {
            if (json.isNull("prepayForServices")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'prepayForServices' to null.");
            } else {
                ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$prepayForServices((boolean) json.getBoolean("prepayForServices"));
            }
        }
        if (json.has("prepayForMaterials")) {
            if (json.isNull("prepayForMaterials")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'prepayForMaterials' to null.");
            } else {
                ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$prepayForMaterials((boolean) json.getBoolean("prepayForMaterials"));
            }
        }
        // Required INTEGER field, so a JSON null is rejected.
        if (json.has("comingTerms")) {
            if (json.isNull("comingTerms")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'comingTerms' to null.");
            } else {
                ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$comingTerms((long) json.getLong("comingTerms"));
            }
        }
        if (json.has("comingPaid")) {
            if (json.isNull("comingPaid")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'comingPaid' to null.");
            } else {
                ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$comingPaid((boolean) json.getBoolean("comingPaid"));
            }
        }
        // A nullable price, so a JSON null clears it.
        if (json.has("comingPrice")) {
            if (json.isNull("comingPrice")) {
                ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$comingPrice(null);
            } else {
                ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$comingPrice((long) json.getLong("comingPrice"));
            }
        }
        // Each bound of the work-day range is set independently when its key is present.
        if (json.has("workDaysMin")) {
            if (json.isNull("workDaysMin")) {
                ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$workDaysMin(null);
            } else {
                ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$workDaysMin((long) json.getLong("workDaysMin"));
            }
        }
        if (json.has("workDaysMax")) {
            if (json.isNull("workDaysMax")) {
                ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$workDaysMax(null);
            } else {
                ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$workDaysMax((long) json.getLong("workDaysMax"));
            }
        }
        if (json.has("additionalInfo")) {
            if (json.isNull("additionalInfo")) {
                ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$additionalInfo(null);
            } else {
                ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$additionalInfo((String) json.getString("additionalInfo"));
            }
        }
        // A null contactId clears the column.
        if (json.has("contactId")) {
            if (json.isNull("contactId")) {
                ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$contactId(null);
            } else {
                ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$contactId((long) json.getLong("contactId"));
            }
        }
        // The last field applied; any keys in the JSON that do not match a field are ignored.
        if (json.has("balanceId")) {
            if (json.isNull("balanceId")) {
                ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$balanceId(null);
            } else {
                ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$balanceId((long) json.getLong("balanceId"));
            }
        }
        // Returns the proxy, wrapping either the existing row or the new one, with the JSON values
        // already written. An existing row keeps its orderId because no key setter is called.
        return obj;
    }

    /**
     * Reads one JSON object field by field into an unmanaged FilledOfferItem and copies it into
     * the Realm only at the end, so nothing is written if parsing fails partway. Unknown names are
     * skipped, and a null for a primitive field throws the exception built by
     * OperationRequests.nullValueException. A missing orderId throws IllegalArgumentException
     * after the whole object has been read.
     */
    @TargetApi(11)
    public static FilledOfferItem createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain model instance, not a proxy, so the setters below only fill in-memory fields.
        FilledOfferItem obj = new FilledOfferItem();
        // Records whether a non-null orderId appeared; it is checked only after endObject.
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            // Names are matched exactly and case-sensitively; a repeated name is processed again
            // and its setter called a second time.
            String name = reader.nextName();
            if (name.equals("lastAccess")) {
                // peek looks at the next token without consuming it, so the null case is detected
                // before reading.
                if (reader.peek() == JsonToken.NULL) {
                    throw OperationRequests.nullValueException(reader, "Trying to set non-nullable field 'lastAccess' to null.");
                } else {
                    ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$lastAccess((long) reader.nextLong());
                }
            } else if (name.equals("orderId")) {
                // A null key is rejected here rather than passed on to the Realm.
                if (reader.peek() == JsonToken.NULL) {
                    throw OperationRequests.nullValueException(reader, "Trying to set non-nullable field 'orderId' to null.");
                } else {
                    ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$orderId((long) reader.nextLong());
                    // Set only after a non-null key has been read.
                    jsonHasPrimaryKey = true;
                }
            } else if (name.equals("minPrice")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token must be consumed before the next nextName call; otherwise the
                    // reader would still be on the value.
                    reader.skipValue();
                    ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$minPrice(null);
                } else {
                    ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$minPrice((long) reader.nextLong());
                }
            } else if (name.equals("maxPrice")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$maxPrice(null);
                } else {
                    ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$maxPrice((long) reader.nextLong());
                }
            } else if (name.equals("comingDatesJson")) {
                // A null string is consumed with skipValue and then stored as null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$comingDatesJson(null);
                } else {
                    ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$comingDatesJson((String) reader.nextString());
                }
            } else if (name.equals("quickViewNeeded")) {
                if (reader.peek() == JsonToken.NULL) {
                    throw OperationRequests.nullValueException(reader, "Trying to set non-nullable field 'quickViewNeeded' to null.");
                } else {
                    ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$quickViewNeeded((boolean) reader.nextBoolean());
                }
            } else if (name.equals("comingAndMeasureNeeded")) {
                if (reader.peek() == JsonToken.NULL) {
                    throw OperationRequests.nullValueException(reader, "Trying to set non-nullable field 'comingAndMeasureNeeded' to null.");
                } else {
                    ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$comingAndMeasureNeeded((boolean) reader.nextBoolean());
                }
            } else if (name.equals("budgetingNeeded")) {
                if (reader.peek() == JsonToken.NULL) {
                    throw OperationRequests.nullValueException(reader, "Trying to set non-nullable field 'budgetingNeeded' to null.");
                } else {
                    ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$budgetingNeeded((boolean) reader.nextBoolean());
                }
            } else if (name.equals("budgetingDaysOption")) {
                // nextInt throws NumberFormatException for a number that is not an exact int, such
                // as 2.5.
                if (reader.peek() == JsonToken.NULL) {
                    throw OperationRequests.nullValueException(reader, "Trying to set non-nullable field 'budgetingDaysOption' to null.");
                } else {
                    ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$budgetingDaysOption((int) reader.nextInt());
                }
            } else if (name.equals("prepayForServices")) {
                if (reader.peek() == JsonToken.NULL) {
                    throw OperationRequests.nullValueException(reader, "Trying to set non-nullable field 'prepayForServices' to null.");
                } else {
                    ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$prepayForServices((boolean) reader.nextBoolean());
                }
            } else if (name.equals("prepayForMaterials")) {
                if (reader.peek() == JsonToken.NULL) {
                    throw OperationRequests.nullValueException(reader, "Trying to set non-nullable field 'prepayForMaterials' to null.");
                } else {
                    ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$prepayForMaterials((boolean) reader.nextBoolean());
                }
            } else if (name.equals("comingTerms")) {
                if (reader.peek() == JsonToken.NULL) {
                    throw OperationRequests.nullValueException(reader, "Trying to set non-nullable field 'comingTerms' to null.");
                } else {
                    ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$comingTerms((long) reader.nextLong());
                }
            } else if (name.equals("comingPaid")) {
                if (reader.peek() == JsonToken.NULL) {
                    throw OperationRequests.nullValueException(reader, "Trying to set non-nullable field 'comingPaid' to null.");
                } else {
                    ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$comingPaid((boolean) reader.nextBoolean());
                }
            } else if (name.equals("comingPrice")) {
                // Nullable number: a null token is skipped and stored as null, and any other token
                // must read as a long.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$comingPrice(null);
                } else {
                    ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$comingPrice((long) reader.nextLong());
                }
            } else if (name.equals("workDaysMin")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$workDaysMin(null);
                } else {
                    ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$workDaysMin((long) reader.nextLong());
                }
            } else if (name.equals("workDaysMax")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$workDaysMax(null);
                } else {
                    ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$workDaysMax((long) reader.nextLong());
                }
            } else if (name.equals("additionalInfo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$additionalInfo(null);
                } else {
                    ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$additionalInfo((String) reader.nextString());
                }
            } else if (name.equals("contactId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$contactId(null);
                } else {
                    ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$contactId((long) reader.nextLong());
                }
            } else if (name.equals("balanceId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$balanceId(null);
                } else {
                    ((ru_torvovio_app_database_FilledOfferItemRealmProxyInterface) obj).realmSet$balanceId((long) reader.nextLong());
                }
            } else {
                // An unknown name has its whole value skipped, including nested objects or arrays.
                reader.skipValue();
            }
        }
        // Consumes the closing brace and leaves the reader just after this object.
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            // Checked after the loop, so the key may appear anywhere among the fields.
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'orderId'.");
        }
        // copyToRealm copies the unmanaged object into the Realm inside the caller's write
        // transaction and returns the managed result.
        return realm.copyToRealm((FilledOfferItem) obj);
    }

    /**
     * Wraps an existing row in a new proxy by loading the per-thread context with it, constructing
     * the proxy and clearing the context. The returned proxy reads and writes that row directly.
     */
    public static ru_torvovio_app_database_FilledOfferItemRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // acceptDefaultValue false: the row already exists, so field defaults must not overwrite
        // it during construction.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(FilledOfferItem.class), false, Collections.<String> emptyList());
        ru_torvovio_app_database_FilledOfferItemRealmProxy obj = new ru_torvovio_app_database_FilledOfferItemRealmProxy();
        // Cleared right after construction so that the row does not carry over into the next proxy
        // built on this thread.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed counterpart of object. That is the same instance if a Realm at this path
     * already manages it, or a cached proxy if this operation already handled it. It is an updated
     * existing row when update is true and orderId matches, and a new copy otherwise.
     */
    public static FilledOfferItem copyOrUpdate(Realm realm, FilledOfferItemColumnInfo columnInfo, FilledOfferItem object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Only proxies with a realm count as managed here; unmanaged objects and proxies
            // without one go on to be copied.
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // A managed object from another thread is rejected before any path comparison.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same path means the object already lives in this Realm and needs no copy.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to proxies already made in this operation, so an object
        // reached twice is handled once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (FilledOfferItem) cachedRealmObject;
        }
        FilledOfferItem realmObject = null;
        // Starts as update and drops to false when no row has this key, which turns the update
        // into a copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(FilledOfferItem.class);
            long pkColumnIndex = columnInfo.orderIdIndex;
            long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$orderId());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // acceptDefaultValue false so that construction does not write defaults over
                    // the matched row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new ru_torvovio_app_database_FilledOfferItemRealmProxy();
                    // Cached before update runs, so repeated references to the same source resolve
                    // to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // copy still receives the original update flag.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Inserts a new row holding all 19 values from newObject through one OsObjectBuilder and
     * returns a proxy over it. A source already in cache returns the earlier proxy instead.
     */
    public static FilledOfferItem copy(Realm realm, FilledOfferItemColumnInfo columnInfo, FilledOfferItem newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (FilledOfferItem) cachedRealmObject;
        }

        Table table = realm.getTable(FilledOfferItem.class);
        // Sized with maxColumnIndexValue, and the caller's import flags are passed through
        // unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.lastAccessIndex, newObject.realmGet$lastAccess());
        builder.addInteger(columnInfo.orderIdIndex, newObject.realmGet$orderId());
        // Nullable Long and String values are passed to the builder as they are, null included.
        builder.addInteger(columnInfo.minPriceIndex, newObject.realmGet$minPrice());
        builder.addInteger(columnInfo.maxPriceIndex, newObject.realmGet$maxPrice());
        builder.addString(columnInfo.comingDatesJsonIndex, newObject.realmGet$comingDatesJson());
        builder.addBoolean(columnInfo.quickViewNeededIndex, newObject.realmGet$quickViewNeeded());
        builder.addBoolean(columnInfo.comingAndMeasureNeededIndex, newObject.realmGet$comingAndMeasureNeeded());
        builder.addBoolean(columnInfo.budgetingNeededIndex, newObject.realmGet$budgetingNeeded());
        builder.addInteger(columnInfo.budgetingDaysOptionIndex, newObject.realmGet$budgetingDaysOption());
        builder.addBoolean(columnInfo.prepayForServicesIndex, newObject.realmGet$prepayForServices());
        builder.addBoolean(columnInfo.prepayForMaterialsIndex, newObject.realmGet$prepayForMaterials());
        builder.addInteger(columnInfo.comingTermsIndex, newObject.realmGet$comingTerms());
        builder.addBoolean(columnInfo.comingPaidIndex, newObject.realmGet$comingPaid());
        builder.addInteger(columnInfo.comingPriceIndex, newObject.realmGet$comingPrice());
        builder.addInteger(columnInfo.workDaysMinIndex, newObject.realmGet$workDaysMin());
        builder.addInteger(columnInfo.workDaysMaxIndex, newObject.realmGet$workDaysMax());
        builder.addString(columnInfo.additionalInfoIndex, newObject.realmGet$additionalInfo());
        builder.addInteger(columnInfo.contactIdIndex, newObject.realmGet$contactId());
        builder.addInteger(columnInfo.balanceIdIndex, newObject.realmGet$balanceId());

        // Create the underlying object and cache it
        ru_torvovio_app_database_FilledOfferItemRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Cached under the source, so later references in the same operation reuse this proxy.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes object as a new row with direct native table calls and no proxy, records the row
     * index in cache and returns it. An object already managed by a Realm at this path is not
     * written again, and its own row index is returned. An orderId already in the table is
     * reported through Table.throwDuplicatePrimaryKeyException.
     */
    public static long insert(Realm realm, FilledOfferItem object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // The path comes from OperationRequests.realmPathOf for the proxy and is compared with
            // this Realm's path.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && OperationRequests.realmPathOf(proxy).equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(FilledOfferItem.class);
        // The native table pointer lets each column write below go straight to Table's static
        // native setters.
        long tableNativePtr = table.getNativePtr();
        FilledOfferItemColumnInfo columnInfo = (FilledOfferItemColumnInfo) realm.getSchema().getColumnInfo(FilledOfferItem.class);
        long pkColumnIndex = columnInfo.orderIdIndex;
        Long primaryKeyValue = object.realmGet$orderId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            // Searches the primary-key column for an existing row with this orderId.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$orderId());
        }
        if (rowIndex != Table.NO_MATCH) {
            // insert never overwrites: a matching key aborts here before any column is written.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            throw null;
        }
        // Creates the row already holding the key, so only the other columns are written below.
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$orderId());
        // Recorded before the columns are written, mapping this object to its row.
        cache.put(object, rowIndex);
        // The last argument false marks each write as an explicit value, not a default.
        Table.nativeSetLong(tableNativePtr, columnInfo.lastAccessIndex, rowIndex, object.realmGet$lastAccess(), false);
        Long minPrice = object.realmGet$minPrice();
        // A null value is skipped, leaving the new row's column at its initial value.
        if (minPrice != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.minPriceIndex, rowIndex, minPrice, false);
        }
        Long maxPrice = object.realmGet$maxPrice();
        if (maxPrice != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.maxPriceIndex, rowIndex, maxPrice, false);
        }
        String comingDatesJson = object.realmGet$comingDatesJson();
        if (comingDatesJson != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.comingDatesJsonIndex, rowIndex, comingDatesJson, false);
        }
        // Boolean and int fields are primitives, so they are written unconditionally.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.quickViewNeededIndex, rowIndex, object.realmGet$quickViewNeeded(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.comingAndMeasureNeededIndex, rowIndex, object.realmGet$comingAndMeasureNeeded(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.budgetingNeededIndex, rowIndex, object.realmGet$budgetingNeeded(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.budgetingDaysOptionIndex, rowIndex, object.realmGet$budgetingDaysOption(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.prepayForServicesIndex, rowIndex, object.realmGet$prepayForServices(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.prepayForMaterialsIndex, rowIndex, object.realmGet$prepayForMaterials(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.comingTermsIndex, rowIndex, object.realmGet$comingTerms(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.comingPaidIndex, rowIndex, object.realmGet$comingPaid(), false);
        Long comingPrice = object.realmGet$comingPrice();
        if (comingPrice != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.comingPriceIndex, rowIndex, comingPrice, false);
        }
        Long workDaysMin = object.realmGet$workDaysMin();
        if (workDaysMin != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.workDaysMinIndex, rowIndex, workDaysMin, false);
        }
        Long workDaysMax = object.realmGet$workDaysMax();
        if (workDaysMax != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.workDaysMaxIndex, rowIndex, workDaysMax, false);
        }
        String additionalInfo = object.realmGet$additionalInfo();
        if (additionalInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.additionalInfoIndex, rowIndex, additionalInfo, false);
        }
        Long contactId = object.realmGet$contactId();
        if (contactId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.contactIdIndex, rowIndex, contactId, false);
        }
        Long balanceId = object.realmGet$balanceId();
        if (balanceId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.balanceIdIndex, rowIndex, balanceId, false);
        }
        // Returns the index of the row just created.
        return rowIndex;
    }

    /**
     * Applies the single-object insert rules to each object from the iterator, fetching the table,
     * pointer and column info once for the whole batch. Objects already in cache or already
     * managed at this path are skipped. A duplicate key stops the loop, and rows this loop has
     * already created are not removed here.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(FilledOfferItem.class);
        long tableNativePtr = table.getNativePtr();
        FilledOfferItemColumnInfo columnInfo = (FilledOfferItemColumnInfo) realm.getSchema().getColumnInfo(FilledOfferItem.class);
        long pkColumnIndex = columnInfo.orderIdIndex;
        while (objects.hasNext()) {
            // Every element must be a FilledOfferItem; any other model throws ClassCastException.
            FilledOfferItem object = (FilledOfferItem) objects.next();
            // Skips objects already written earlier in this batch or by another call sharing this
            // cache.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && OperationRequests.realmPathOf(proxy).equals(realm.getPath())) {
                    // A managed object is recorded with its existing row index and not rewritten.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
            }
            Long primaryKeyValue = object.realmGet$orderId();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$orderId());
            }
            if (rowIndex != Table.NO_MATCH) {
                // A duplicate key ends the whole batch, not just this object.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                throw null;
            }
            // The new row carries the key; the remaining columns follow with the same
            // null-skipping rules as the single insert.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$orderId());
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.lastAccessIndex, rowIndex, object.realmGet$lastAccess(), false);
            Long minPrice = object.realmGet$minPrice();
            if (minPrice != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.minPriceIndex, rowIndex, minPrice, false);
            }
            Long maxPrice = object.realmGet$maxPrice();
            if (maxPrice != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.maxPriceIndex, rowIndex, maxPrice, false);
            }
            String comingDatesJson = object.realmGet$comingDatesJson();
            if (comingDatesJson != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.comingDatesJsonIndex, rowIndex, comingDatesJson, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.quickViewNeededIndex, rowIndex, object.realmGet$quickViewNeeded(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.comingAndMeasureNeededIndex, rowIndex, object.realmGet$comingAndMeasureNeeded(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.budgetingNeededIndex, rowIndex, object.realmGet$budgetingNeeded(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.budgetingDaysOptionIndex, rowIndex, object.realmGet$budgetingDaysOption(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.prepayForServicesIndex, rowIndex, object.realmGet$prepayForServices(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.prepayForMaterialsIndex, rowIndex, object.realmGet$prepayForMaterials(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.comingTermsIndex, rowIndex, object.realmGet$comingTerms(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.comingPaidIndex, rowIndex, object.realmGet$comingPaid(), false);
            Long comingPrice = object.realmGet$comingPrice();
            if (comingPrice != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.comingPriceIndex, rowIndex, comingPrice, false);
            }
            Long workDaysMin = object.realmGet$workDaysMin();
            if (workDaysMin != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.workDaysMinIndex, rowIndex, workDaysMin, false);
            }
            Long workDaysMax = object.realmGet$workDaysMax();
            if (workDaysMax != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.workDaysMaxIndex, rowIndex, workDaysMax, false);
            }
            String additionalInfo = object.realmGet$additionalInfo();
            if (additionalInfo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.additionalInfoIndex, rowIndex, additionalInfo, false);
            }
            Long contactId = object.realmGet$contactId();
            if (contactId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.contactIdIndex, rowIndex, contactId, false);
            }
            Long balanceId = object.realmGet$balanceId();
            if (balanceId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.balanceIdIndex, rowIndex, balanceId, false);
            }
        }
    }

    /**
     * Writes object into the row with the same orderId, creating that row when none exists, and
     * returns its row index. Unlike insert, every column is written, and a null nullable value
     * clears the column, so the row ends up holding exactly the object's values. For example, if
     * the row keyed 42 holds minPrice 100 and the object has minPrice null, the column becomes
     * null rather than keeping 100.
     */
    public static long insertOrUpdate(Realm realm, FilledOfferItem object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && OperationRequests.realmPathOf(proxy).equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(FilledOfferItem.class);
        long tableNativePtr = table.getNativePtr();
        FilledOfferItemColumnInfo columnInfo = (FilledOfferItemColumnInfo) realm.getSchema().getColumnInfo(FilledOfferItem.class);
        long pkColumnIndex = columnInfo.orderIdIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = object.realmGet$orderId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$orderId());
        }
        // The row is created only when no match was found; otherwise the existing row is
        // overwritten in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$orderId());
        }
        // Records the row whether it was found or created.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastAccessIndex, rowIndex, object.realmGet$lastAccess(), false);
        Long minPrice = object.realmGet$minPrice();
        if (minPrice != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.minPriceIndex, rowIndex, minPrice, false);
        } else {
            // The explicit null is needed because an existing row may still hold an old value.
            Table.nativeSetNull(tableNativePtr, columnInfo.minPriceIndex, rowIndex, false);
        }
        Long maxPrice = object.realmGet$maxPrice();
        if (maxPrice != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.maxPriceIndex, rowIndex, maxPrice, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.maxPriceIndex, rowIndex, false);
        }
        String comingDatesJson = object.realmGet$comingDatesJson();
        if (comingDatesJson != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.comingDatesJsonIndex, rowIndex, comingDatesJson, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.comingDatesJsonIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.quickViewNeededIndex, rowIndex, object.realmGet$quickViewNeeded(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.comingAndMeasureNeededIndex, rowIndex, object.realmGet$comingAndMeasureNeeded(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.budgetingNeededIndex, rowIndex, object.realmGet$budgetingNeeded(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.budgetingDaysOptionIndex, rowIndex, object.realmGet$budgetingDaysOption(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.prepayForServicesIndex, rowIndex, object.realmGet$prepayForServices(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.prepayForMaterialsIndex, rowIndex, object.realmGet$prepayForMaterials(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.comingTermsIndex, rowIndex, object.realmGet$comingTerms(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.comingPaidIndex, rowIndex, object.realmGet$comingPaid(), false);
        Long comingPrice = object.realmGet$comingPrice();
        if (comingPrice != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.comingPriceIndex, rowIndex, comingPrice, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.comingPriceIndex, rowIndex, false);
        }
        Long workDaysMin = object.realmGet$workDaysMin();
        if (workDaysMin != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.workDaysMinIndex, rowIndex, workDaysMin, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.workDaysMinIndex, rowIndex, false);
        }
        Long workDaysMax = object.realmGet$workDaysMax();
        if (workDaysMax != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.workDaysMaxIndex, rowIndex, workDaysMax, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.workDaysMaxIndex, rowIndex, false);
        }
        String additionalInfo = object.realmGet$additionalInfo();
        if (additionalInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.additionalInfoIndex, rowIndex, additionalInfo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.additionalInfoIndex, rowIndex, false);
        }
        Long contactId = object.realmGet$contactId();
        if (contactId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.contactIdIndex, rowIndex, contactId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.contactIdIndex, rowIndex, false);
        }
        Long balanceId = object.realmGet$balanceId();
        if (balanceId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.balanceIdIndex, rowIndex, balanceId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.balanceIdIndex, rowIndex, false);
        }
        // Returns the index of the found or created row.
        return rowIndex;
    }

    /**
     * Applies the single-object insertOrUpdate rules to each object from the iterator, sharing one
     * table lookup and column info. It skips objects already in cache or already managed at this
     * path.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(FilledOfferItem.class);
        long tableNativePtr = table.getNativePtr();
        FilledOfferItemColumnInfo columnInfo = (FilledOfferItemColumnInfo) realm.getSchema().getColumnInfo(FilledOfferItem.class);
        long pkColumnIndex = columnInfo.orderIdIndex;
        while (objects.hasNext()) {
            FilledOfferItem object = (FilledOfferItem) objects.next();
            // A source already recorded in this cache is not written twice.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && OperationRequests.realmPathOf(proxy).equals(realm.getPath())) {
                    // A managed object at this path keeps its row; only its index is recorded.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = object.realmGet$orderId();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$orderId());
            }
            // A new row is made only when the key is not yet in the table.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$orderId());
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.lastAccessIndex, rowIndex, object.realmGet$lastAccess(), false);
            Long minPrice = object.realmGet$minPrice();
            if (minPrice != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.minPriceIndex, rowIndex, minPrice, false);
            } else {
                // As in the single version, null clears any value left from before.
                Table.nativeSetNull(tableNativePtr, columnInfo.minPriceIndex, rowIndex, false);
            }
            Long maxPrice = object.realmGet$maxPrice();
            if (maxPrice != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.maxPriceIndex, rowIndex, maxPrice, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.maxPriceIndex, rowIndex, false);
            }
            String comingDatesJson = object.realmGet$comingDatesJson();
            if (comingDatesJson != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.comingDatesJsonIndex, rowIndex, comingDatesJson, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.comingDatesJsonIndex, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.quickViewNeededIndex, rowIndex, object.realmGet$quickViewNeeded(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.comingAndMeasureNeededIndex, rowIndex, object.realmGet$comingAndMeasureNeeded(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.budgetingNeededIndex, rowIndex, object.realmGet$budgetingNeeded(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.budgetingDaysOptionIndex, rowIndex, object.realmGet$budgetingDaysOption(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.prepayForServicesIndex, rowIndex, object.realmGet$prepayForServices(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.prepayForMaterialsIndex, rowIndex, object.realmGet$prepayForMaterials(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.comingTermsIndex, rowIndex, object.realmGet$comingTerms(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.comingPaidIndex, rowIndex, object.realmGet$comingPaid(), false);
            Long comingPrice = object.realmGet$comingPrice();
            if (comingPrice != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.comingPriceIndex, rowIndex, comingPrice, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.comingPriceIndex, rowIndex, false);
            }
            Long workDaysMin = object.realmGet$workDaysMin();
            if (workDaysMin != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.workDaysMinIndex, rowIndex, workDaysMin, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.workDaysMinIndex, rowIndex, false);
            }
            Long workDaysMax = object.realmGet$workDaysMax();
            if (workDaysMax != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.workDaysMaxIndex, rowIndex, workDaysMax, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.workDaysMaxIndex, rowIndex, false);
            }
            String additionalInfo = object.realmGet$additionalInfo();
            if (additionalInfo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.additionalInfoIndex, rowIndex, additionalInfo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.additionalInfoIndex, rowIndex, false);
            }
            Long contactId = object.realmGet$contactId();
            if (contactId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.contactIdIndex, rowIndex, contactId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.contactIdIndex, rowIndex, false);
            }
            Long balanceId = object.realmGet$balanceId();
            if (balanceId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.balanceIdIndex, rowIndex, balanceId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.balanceIdIndex, rowIndex, false);
            }
        }
    }

    /**
     * Builds an unmanaged FilledOfferItem holding realmObject's current values and uses cache to
     * return one copy per source object. It returns null when realmObject is null or currentDepth
     * exceeds maxDepth; for example, with maxDepth 0 a call at depth 0 copies and a call at depth
     * 1 returns null.
     */
    public static FilledOfferItem createDetachedCopy(FilledOfferItem realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already in the cache
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        FilledOfferItem standaloneObject;
        if (cachedObject == null) {
            // A fresh unmanaged instance whose setters fill plain fields.
            standaloneObject = new FilledOfferItem();
            // Put the standalone object in the cache before setting fields
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already copied at this depth or a shallower one, so that copy is returned
                // unchanged.
                return (FilledOfferItem)cachedObject.object;
            }
            // Now met at a shallower depth than before: the same instance is refilled and its
            // recorded depth is lowered, for example from 2 to 1.
            standaloneObject = (FilledOfferItem)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // Every field is copied through the getters, which read the managed row and call
        // checkIfValid each time.
        standaloneObject.realmSet$lastAccess(realmObject.realmGet$lastAccess());
        // standaloneObject is a plain model, not this proxy, so this call does not go through the
        // throwing realmSet$orderId above.
        standaloneObject.realmSet$orderId(realmObject.realmGet$orderId());
        standaloneObject.realmSet$minPrice(realmObject.realmGet$minPrice());
        standaloneObject.realmSet$maxPrice(realmObject.realmGet$maxPrice());
        standaloneObject.realmSet$comingDatesJson(realmObject.realmGet$comingDatesJson());
        standaloneObject.realmSet$quickViewNeeded(realmObject.realmGet$quickViewNeeded());
        standaloneObject.realmSet$comingAndMeasureNeeded(realmObject.realmGet$comingAndMeasureNeeded());
        standaloneObject.realmSet$budgetingNeeded(realmObject.realmGet$budgetingNeeded());
        standaloneObject.realmSet$budgetingDaysOption(realmObject.realmGet$budgetingDaysOption());
        standaloneObject.realmSet$prepayForServices(realmObject.realmGet$prepayForServices());
        standaloneObject.realmSet$prepayForMaterials(realmObject.realmGet$prepayForMaterials());
        standaloneObject.realmSet$comingTerms(realmObject.realmGet$comingTerms());
        standaloneObject.realmSet$comingPaid(realmObject.realmGet$comingPaid());
        standaloneObject.realmSet$comingPrice(realmObject.realmGet$comingPrice());
        standaloneObject.realmSet$workDaysMin(realmObject.realmGet$workDaysMin());
        standaloneObject.realmSet$workDaysMax(realmObject.realmGet$workDaysMax());
        standaloneObject.realmSet$additionalInfo(realmObject.realmGet$additionalInfo());
        standaloneObject.realmSet$contactId(realmObject.realmGet$contactId());
        standaloneObject.realmSet$balanceId(realmObject.realmGet$balanceId());
        // The copy shares no state with the row, so later changes to either side do not reach the
        // other.
        return standaloneObject;
    }

    /**
     * Overwrites the row behind realmObject with all 19 values from newObject through
     * OsObjectBuilder.updateExistingObject, then returns realmObject itself.
     */
    public static FilledOfferItem update(Realm realm, FilledOfferItemColumnInfo columnInfo, FilledOfferItem realmObject, FilledOfferItem newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(FilledOfferItem.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.lastAccessIndex, newObject.realmGet$lastAccess());
        // The key is passed too; when called from copyOrUpdate it equals the key the row was found
        // by.
        builder.addInteger(columnInfo.orderIdIndex, newObject.realmGet$orderId());
        // Null Long values go to the builder as null, so the update clears those columns.
        builder.addInteger(columnInfo.minPriceIndex, newObject.realmGet$minPrice());
        builder.addInteger(columnInfo.maxPriceIndex, newObject.realmGet$maxPrice());
        builder.addString(columnInfo.comingDatesJsonIndex, newObject.realmGet$comingDatesJson());
        builder.addBoolean(columnInfo.quickViewNeededIndex, newObject.realmGet$quickViewNeeded());
        builder.addBoolean(columnInfo.comingAndMeasureNeededIndex, newObject.realmGet$comingAndMeasureNeeded());
        builder.addBoolean(columnInfo.budgetingNeededIndex, newObject.realmGet$budgetingNeeded());
        builder.addInteger(columnInfo.budgetingDaysOptionIndex, newObject.realmGet$budgetingDaysOption());
        builder.addBoolean(columnInfo.prepayForServicesIndex, newObject.realmGet$prepayForServices());
        builder.addBoolean(columnInfo.prepayForMaterialsIndex, newObject.realmGet$prepayForMaterials());
        builder.addInteger(columnInfo.comingTermsIndex, newObject.realmGet$comingTerms());
        builder.addBoolean(columnInfo.comingPaidIndex, newObject.realmGet$comingPaid());
        builder.addInteger(columnInfo.comingPriceIndex, newObject.realmGet$comingPrice());
        builder.addInteger(columnInfo.workDaysMinIndex, newObject.realmGet$workDaysMin());
        builder.addInteger(columnInfo.workDaysMaxIndex, newObject.realmGet$workDaysMax());
        builder.addString(columnInfo.additionalInfoIndex, newObject.realmGet$additionalInfo());
        builder.addInteger(columnInfo.contactIdIndex, newObject.realmGet$contactId());
        builder.addInteger(columnInfo.balanceIdIndex, newObject.realmGet$balanceId());

        // Writes the collected values into the existing row in one call.
        builder.updateExistingObject();
        // Returns the proxy passed in, which already points at the updated row.
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted object or closed Realm gives this fixed text instead of letting the getters
        // throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // The output looks like FilledOfferItem =
        // proxy[{lastAccess:5},{orderId:42},{minPrice:null},...]. Each value comes from a getter,
        // so this reads the live row.
        StringBuilder stringBuilder = new StringBuilder("FilledOfferItem = proxy[");
        stringBuilder.append("{lastAccess:");
        stringBuilder.append(realmGet$lastAccess());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderId:");
        stringBuilder.append(realmGet$orderId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{minPrice:");
        // A null Long prints as the text null.
        stringBuilder.append(realmGet$minPrice() != null ? realmGet$minPrice() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxPrice:");
        stringBuilder.append(realmGet$maxPrice() != null ? realmGet$maxPrice() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{comingDatesJson:");
        // OperationRequests.appendAll receives the value, the closing brace, the comma and the
        // next label in one call, matching what the other fields append piece by piece.
        OperationRequests.appendAll(stringBuilder, realmGet$comingDatesJson() != null ? realmGet$comingDatesJson() : "null", "}", ",", "{quickViewNeeded:");
        stringBuilder.append(realmGet$quickViewNeeded());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{comingAndMeasureNeeded:");
        stringBuilder.append(realmGet$comingAndMeasureNeeded());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{budgetingNeeded:");
        stringBuilder.append(realmGet$budgetingNeeded());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{budgetingDaysOption:");
        stringBuilder.append(realmGet$budgetingDaysOption());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{prepayForServices:");
        stringBuilder.append(realmGet$prepayForServices());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{prepayForMaterials:");
        stringBuilder.append(realmGet$prepayForMaterials());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{comingTerms:");
        stringBuilder.append(realmGet$comingTerms());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{comingPaid:");
        stringBuilder.append(realmGet$comingPaid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{comingPrice:");
        stringBuilder.append(realmGet$comingPrice() != null ? realmGet$comingPrice() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{workDaysMin:");
        stringBuilder.append(realmGet$workDaysMin() != null ? realmGet$workDaysMin() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{workDaysMax:");
        stringBuilder.append(realmGet$workDaysMax() != null ? realmGet$workDaysMax() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{additionalInfo:");
        // The same combined call for additionalInfo, ending with the contactId label.
        OperationRequests.appendAll(stringBuilder, realmGet$additionalInfo() != null ? realmGet$additionalInfo() : "null", "}", ",", "{contactId:");
        stringBuilder.append(realmGet$contactId() != null ? realmGet$contactId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{balanceId:");
        stringBuilder.append(realmGet$balanceId() != null ? realmGet$balanceId() : "null");
        stringBuilder.append("}");
        // Closes the bracket opened in the header.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Lets copyOrUpdate and the insert methods inspect another proxy's realm and row.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash combines the Realm path, table name and row index, the same three values equals
        // compares, so equal proxies hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Seed 17 and multiplier 31; a null path or name contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR of its two halves; for index 3 the high half
        // is 0, so this adds 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Exact class match: an unmanaged FilledOfferItem or any other subclass is never equal,
        // even with the same field values.
        if (ru_torvovio_app_database_FilledOfferItemRealmProxy.class != o.getClass()) return false;

        ru_torvovio_app_database_FilledOfferItemRealmProxy aFilledOfferItem = (ru_torvovio_app_database_FilledOfferItemRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aFilledOfferItem.proxyState.getRealm$realm().getPath();
        // Two null paths count as equal; otherwise the strings must match.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aFilledOfferItem.proxyState.getRow$realm().getTable().getName();
        // Same null-tolerant comparison for the table name.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The same path and table but a different row means a different object, whatever the field
        // values.
        if (proxyState.getRow$realm().getIndex() != aFilledOfferItem.proxyState.getRow$realm().getIndex()) return false;

        // All three parts match, so both proxies refer to the same row.
        return true;
    }

}
