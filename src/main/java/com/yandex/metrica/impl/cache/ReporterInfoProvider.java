/*
 * Serves app-facing queries and commands over a MetricaHub: identifiers, device, network and
 * location data, event flushing, detailed events, and config copies with custom hosts. Arguments
 * are checked on the caller's thread, by the context or event-name validator or by the activation
 * check, before any work starts. Work that reaches the facade's reporters or identifier requests
 * is queued on the executor as SafeRunnable or SafeCallable tasks. The UUID, device ID and device
 * queries run on the caller's thread.
 */
package com.yandex.metrica.impl.cache;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.metrica.ExtendedConfig;
import com.yandex.metrica.IIdentifierCallback;
import com.yandex.metrica.YandexMetricaConfig;
import com.yandex.metrica.impl.ac.GoogleAdvertisingIdGetter;
import com.yandex.metrica.impl.interact.CellularNetworkInfo;
import com.yandex.metrica.impl.interact.DeviceInfo;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

public class ReporterInfoProvider {

    @NonNull
    public final ReporterEnvironment executor;

    @NonNull
    public final MetricaHub hub;

    /**
     * By default it is built from the same hub; its check runs before a flush or a detailed event
     * is queued.
     */
    @NonNull
    public final ActivationChecker sessionGuard;

    @NonNull
    public final Validator<Context> contextValidator;

    @NonNull
    public final Validator<String> eventNameValidator;

    /**
     * Can be replaced through the six-argument constructor, which lets getLastKnownLocation use
     * another location source.
     */
    @NonNull
    public final LocationFactory locationFactory;

    static class LocationFactory {

        public LocationFactory() {
        }

        /**
         * A null LocationManager is passed on as is, and the getter is wrapped with a
         * LocationFilterAdapter around a new LocationFilter.
         */
        public LastKnownLocationGetter createLocationProvider(@NonNull Context context, @Nullable LocationManager locationManager) {
            return new LastKnownLocationGetter(
                context, locationManager, new LocationFilterAdapter(new LocationFilter()));
        }
    }

    public ReporterInfoProvider(@NonNull ReporterEnvironment executor) {
        // Creates a fresh hub, which the next constructor also gives to the ActivationChecker, so
        // both share one instance.
        this(executor, new MetricaHub());
    }

    public ReporterInfoProvider(@NonNull ReporterEnvironment executor, @NonNull MetricaHub hub) {
        // The default validators are NonNullValidator instances labelled "Context" and "Event
        // name", each wrapped in a ThrowingValidator.
        this(
            executor,
            hub,
            new ActivationChecker(hub),
            new ThrowingValidator<Context>(new NonNullValidator<Context>("Context")),
            new ThrowingValidator<String>(new NonNullValidator<String>("Event name")),
            new LocationFactory());
    }

    public ReporterInfoProvider(
        @NonNull ReporterEnvironment executor,
        @NonNull MetricaHub hub,
        @NonNull ActivationChecker sessionGuard,
        @NonNull Validator<Context> contextValidator,
        @NonNull Validator<String> eventNameValidator,
        @NonNull LocationFactory locationFactory
    ) {
        this.hub = hub;
        this.executor = executor;
        this.sessionGuard = sessionGuard;
        this.contextValidator = contextValidator;
        this.eventNameValidator = eventNameValidator;
        this.locationFactory = locationFactory;
    }

    @Nullable
    public Future<String> getAdvertisingIdAsync() {
        // Returns the executor's Future at once; the value is read from the
        // GoogleAdvertisingIdGetter holder instance only when the task runs.
        return executor.submit(new SafeCallable() {
            public String getAdvertisingId() {
                return GoogleAdvertisingIdGetter.Holder.INSTANCE.getAdvertisingId();
            }

            @Override
            public Object callSafely() throws Exception {
                return getAdvertisingId();
            }
        });
    }

    @Nullable
    public Future<Boolean> isAdTrackingLimitedAsync() {
        // Follows the same pattern as the advertising ID: the flag is read inside the queued task,
        // and the Future carries the Boolean.
        return executor.submit(new SafeCallable() {
            public Boolean isLimitAdTrackingEnabled() {
                return GoogleAdvertisingIdGetter.Holder.INSTANCE.isLimitAdTrackingEnabled();
            }

            @Override
            public Object callSafely() throws Exception {
                return isLimitAdTrackingEnabled();
            }
        });
    }

    @Deprecated
    public void requestIdentifiers(final IIdentifierCallback callback, @NonNull final List<String> identifiers) {
        executor.execute(new SafeRunnable() {
            @Override
            public void runSafely() throws Exception {
                // With no facade yet, the task does nothing and the callback is never invoked.
                if (hub.hasFacade()) {
                    hub.getFacade().requestIdentifiers(callback, identifiers);
                }
            }
        });
    }

    public void requestIdentifiersWithContext(@NonNull final Context context,
                                              @NonNull final IIdentifierCallback callback,
                                              @NonNull final List<String> identifiers) {
        // The context check runs before queuing, so a rejected context queues no task; inside the
        // task, getFacade(context) is used instead of the hasFacade guard of the deprecated form.
        contextValidator.validate(context);
        executor.execute(new SafeRunnable() {
            @Override
            public void runSafely() throws Exception {
                hub.getFacade(context).requestIdentifiers(callback, identifiers);
            }
        });
    }

    @Nullable
    public String getUuid(@NonNull Context context) {
        contextValidator.validate(context);
        // Runs on the caller's thread, unlike the identifier request above.
        return hub.getFacade(context).getUuid();
    }

    @Deprecated
    @Nullable
    public String getDeviceIdDeprecated() {
        // Returns null when the hub has no facade, since no context is given to obtain one.
        return hub.hasFacade() ? hub.getFacade().getDeviceId() : null;
    }

    @Nullable
    public String getDeviceIdentifier(@NonNull Context context) {
        contextValidator.validate(context);
        return hub.getFacade(context).getDeviceId();
    }

    public void flushEventsBuffer() {
        // Runs on the caller's thread before anything is queued.
        sessionGuard.check();
        executor.execute(new SafeRunnable() {
            @Override
            public void runSafely() throws Exception {
                hub.getMainReporter().sendEventsBuffer();
            }
        });
    }

    public boolean isReady() {
        // Reports only the hub's activation state and touches no facade or reporter.
        return hub.isActivated();
    }

    @NonNull
    public String getPackageName(@NonNull Context context) {
        contextValidator.validate(context);
        return context.getPackageName();
    }

    @NonNull
    public DeviceInfo getDeviceInfo(Context context) {
        contextValidator.validate(context);
        return DeviceInfo.getInstance(context);
    }

    @NonNull
    public String getCellularInfo(Context context) {
        contextValidator.validate(context);
        return new CellularNetworkInfo(context).getCelluralInfo();
    }

    @Nullable
    public Location getLastKnownLocation(@NonNull Context context) {
        contextValidator.validate(context);
        LocationManager locationManager = null;
        // Any Throwable from getSystemService is swallowed and locationManager stays null, which
        // is still passed to the location provider.
        try {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        } catch (Throwable ignored) {
            // Nothing to do here
        }

        return locationFactory.createLocationProvider(context, locationManager).getLocation();
    }

    @Nullable
    public Integer getNetworkType(Context context) {
        contextValidator.validate(context);
        return NetworkUtils.getNetworkType(context);
    }

    public void reportEventWithDetails(final int type,
                                       @NonNull final String name,
                                       @Nullable final String value,
                                       @Nullable final Map<String, String> attributes) {
        // Activation and the event name are checked on the caller's thread. As in
        // ReporterBase.reportEvent, the attributes map is snapshotted before the task is
        // queued.
        sessionGuard.check();
        eventNameValidator.validate(name);
        // Unlike ReporterBase.reportEvent, which always sends a map, a null attributes map stays
        // null here; a non-null one is copied into a LinkedHashMap that keeps its iteration order.
        final Map<String, String> attributesCopy =
            attributes == null ? null : new LinkedHashMap<String, String>(attributes);
        executor.execute(new SafeRunnable() {
            @Override
            public void runSafely() throws Exception {
                // The type, name and value reach the main reporter unchanged, and the name has
                // already been checked above.
                hub.getMainReporter().reportEvent(type, name, value, attributesCopy);
            }
        });
    }

    @NonNull
    public String sanitizeString(@Nullable String source) {
        return StringUtil.sanitize(source);
    }

    @NonNull
    public String getConnectionTypeName(int connectionType) {
        return ConnectionTypes.getName(connectionType);
    }

    @NonNull
    public YandexMetricaConfig withOverrideValue(@NonNull YandexMetricaConfig config, @NonNull String hostToOverride) {
        // Wraps the single host in an immutable one-element list, then builds a new config from
        // the given one with that list as its custom hosts.
        return ExtendedConfig
                .newBuilder(config)
                .setCustomHosts(Collections.singletonList(hostToOverride))
                .build();
    }

    @NonNull
    public YandexMetricaConfig withOverrideValues(@NonNull YandexMetricaConfig config, @NonNull List<String> hostsToOverride) {
        // The list is handed to setCustomHosts as given, with no copy or check made here.
        return ExtendedConfig
                .newBuilder(config)
                .setCustomHosts(hostsToOverride)
                .build();
    }

    public void onObjectAttached(@NonNull Context context, @NonNull Object attachingObject) {
    }

    public void onObjectDetached(@NonNull Context context, @NonNull Object attachingObject) {
    }
}
