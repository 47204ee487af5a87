/*
 * Holds the identifiers, startup data, session state and fixed protocol constants that describe
 * one request, along with the types that build it. A ConfigBuilder fills a fresh instance from a
 * ConfigHolder: a session state plus ConfigArgs carrying an optional api key, app id and app
 * token. When those args are empty, it takes defaults from Startup, ValueUtils and the context.
 * Many getters turn a null string into an empty one, and several setters ignore empty input.
 * Startup getters need setStartup to have run first, which buildConfig does.
 */
package com.yandex.metrica.impl.cache;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.yandex.metrica.DeviceType;
import com.yandex.metrica.impl.ac.GoogleAdvertisingIdGetter;

import java.util.Locale;

public class RequestConfig {
    public String deviceId;
    public String alternativeDeviceId;
    public String identifierHash;
    public String advertisingId;
    public String uuid;
    public String clientId;
    public String deviceTypeName;
    public String installId;
    public Startup startup;
    public SessionState sessionState;
    public String publicId;
    public GoogleAdvertisingIdGetter.AdvertisingIdInfo adConfig;

    /**
     * Assigned a freshly generated value in every constructor call, so each rebuilt config gets a
     * new instance id.
     */
    @NonNull public String instanceId;
    public String sessionToken;

    /**
     * BaseRequestHolder calls create with its current ConfigHolder each time its cache is empty.
     */
    public interface ConfigFactory<T extends RequestConfig, D> {
        @NonNull
        T create(D data);
    }

    /**
     * appId and appToken may be null or empty; buildConfig then substitutes the default uuid and
     * client id for the package. Producing updated args is left to subclasses through ArgsUpdater.
     */
    public static abstract class ConfigArgs<I, O> implements ArgsUpdater<I, O> {

        @Nullable public final String apiKey;
        @Nullable public final String appId;
        @Nullable public final String appToken;

        public ConfigArgs(@Nullable String apiKey, @Nullable String appId, @Nullable String appToken) {
            this.apiKey = apiKey;
            this.appId = appId;
            this.appToken = appToken;
        }
    }

    /**
     * Both fields are final, so BaseRequestHolder replaces the whole holder rather than changing
     * it whenever the state or args change.
     */
    public static class ConfigHolder<A> {
        @NonNull public final SessionState sessionState;
        @NonNull public final A args;

        public ConfigHolder(@NonNull SessionState sessionState, A args) {
            this.sessionState = sessionState;
            this.args = args;
        }
    }

    protected static abstract class ConfigBuilder<T extends RequestConfig, A extends ConfigArgs> implements ConfigFactory<T, ConfigHolder<A>> {

        @NonNull
        public final Context context;
        @NonNull
        public final String packageName;

        public ConfigBuilder(@NonNull Context context, @NonNull String packageName) {
            this.context = context;
            this.packageName = packageName;
        }

        @NonNull
        @Override
        public T create(@NonNull ConfigHolder<A> holder) {
            return buildConfig(holder);
        }

        @NonNull
        public T buildConfig(@NonNull ConfigHolder<A> holder) {
            // createConfig must supply a new instance, and every field below is written onto it,
            // so nothing carries over from a previously built config.
            T config = createConfig();
            Startup startup = Startup.get(context);
            config.setStartup(startup);
            config.setSessionState(holder.sessionState);
            config.setDeviceTypeName(DeviceType.PHONE.name().toLowerCase(Locale.US));
            // The install id is looked up for this session; null is stored as an empty string.
            String installId = startup.getInstallId(holder.sessionState);
            config.setInstallId(installId == null ? "" : installId);
            fillExtras(config, holder);
            setUuidFrom(config, packageName, holder.args.appId, context);
            setClientIdFrom(config, packageName, holder.args.appToken, context);
            // The device id is the session's advertising id, with the startup device id used when
            // that is null.
            config.setDeviceId(getDeviceIdOrDefault(context, getDeviceIdFrom(holder)));
            config.setAdConfig(GoogleAdvertisingIdGetter.Provider.INSTANCE.getAdvertisingIdInfo(context));
            config.setSessionToken(SessionTokenProvider.get(context).getToken());
            return config;
        }

        private void setUuidFrom(@NonNull T config, @NonNull String packageName, @Nullable String appId, @NonNull Context context) {
            // Example: an appId of null or "" gives the default uuid for packageName, while "abc"
            // is used as is.
            config.setUuid(TextUtils.isEmpty(appId) ? ValueUtils.getDefaultUuid(context, packageName) : appId);
        }

        private void setClientIdFrom(@NonNull T config, @NonNull String packageName, @Nullable String appToken, @NonNull Context context) {
            config.setClientId(TextUtils.isEmpty(appToken) ? ValueUtils.getDefaultClientId(context, packageName) : appToken);
        }

        @NonNull
        public abstract T createConfig();

        /**
         * This and fillDeviceIds are public, non-final hooks that fillExtras calls, so subclasses
         * can change which session values are copied.
         */
        public void fillIdentifiers(T config, @NonNull ConfigHolder<A> holder) {
            config.setIdentifierHash(holder.sessionState.identifierHash);
        }

        public void fillDeviceIds(T config, @NonNull ConfigHolder<A> holder) {
            SessionState sessionState = holder.sessionState;
            config.setAlternativeDeviceId(sessionState.alternativeDeviceId);
            config.setPublicId(sessionState.publicId);
        }

        private String getDeviceIdFrom(@NonNull ConfigHolder<A> holder) {
            return holder.sessionState.advertisingId;
        }

        @VisibleForTesting
        public String getDeviceIdOrDefault(@NonNull Context context, @Nullable String deviceId) {
            // Only null falls back to the startup device id; an empty string is returned as is.
            return deviceId == null ? Startup.get(context).deviceId : deviceId;
        }

        /**
         * Synchronized on the builder. The order is advertising id, then alternative device id and
         * public id, then identifier hash. Because the setters skip empty values, missing session
         * values leave those fields null.
         */
        private synchronized void fillExtras(@NonNull T config, @NonNull ConfigHolder<A> holder) {
            config.setAdvertisingId(holder.sessionState.advertisingId);
            fillDeviceIds(config, holder);
            fillIdentifiers(config, holder);
        }
    }

    @NonNull
    public String getSessionToken() {
        // A null token is reported as an empty string.
        return this.sessionToken != null ? this.sessionToken : "";
    }

    public final String sdkVersion;

    public final String sdkBuildNumber;

    public final String keyPrefix;

    public final String platform;

    public final String protocolVersion;

    public RequestConfig() {
        sdkVersion = "3.6.4";
        sdkBuildNumber = "45179";
        keyPrefix = TextUtils.isEmpty("") ? "public" : "public_";
        platform = "android";
        protocolVersion = "2";
        // Each constructed config gets its own id from UuidGenerator.
        instanceId = UuidGenerator.generate();
        deviceTypeName = DeviceType.PHONE.name().toLowerCase(Locale.US);
    }

    @NonNull
    public String getInstallId() {
        return installId;
    }

    @NonNull
    public String getDeviceTypeName() {
        String deviceType = deviceTypeName;
        String defaultDeviceType = DeviceType.PHONE.name().toLowerCase(Locale.US);
        return deviceType == null ? defaultDeviceType : deviceType;
    }

    public GoogleAdvertisingIdGetter.AdvertisingIdInfo getAdConfig() {
        return adConfig;
    }

    public void setStartup(Startup startup) {
        this.startup = startup;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setClientId(@Nullable String clientId) {
        // Null or empty input is ignored and the earlier value kept; on a fresh config the field
        // stays null and getClientId returns "".
        if (!TextUtils.isEmpty(clientId)) {
            this.clientId = clientId;
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public SessionState getSessionState() {
        return sessionState;
    }

    public synchronized boolean isStateChanged() {
        // True when IdentifierUtils.areEqual rejects the current advertising id, alternative
        // device id and public id; the first two pass through getters that turn null into "".
        return !IdentifierUtils.areEqual(getAdvertisingId(), getAlternativeDeviceId(), publicId);
    }

    @NonNull
    public String getStartupId() {
        // Requires startup to be set; a null startup makes this and every other startup getter
        // throw NullPointerException.
        String startupId = startup.startupId;
        return startupId != null ? startupId : "";
    }

    public synchronized void setPublicId(String publicId) {
        this.publicId = publicId;
    }

    public void setInstallId(String installId) {
        this.installId = installId;
    }

    public final void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getKeyPrefix() {
        return keyPrefix;
    }

    @NonNull
    public String getStartupSdkVersion() {
        return startup.sdkVersion;
    }

    @NonNull
    public String getStartupBuildNumber() {
        return startup.buildNumber;
    }

    public int getStartupFlag() {
        return startup.flag;
    }

    public String getClientId() {
        String clientId = this.clientId;
        return clientId != null ? clientId : "";
    }

    public String getUuid() {
        return uuid != null ? uuid : "";
    }

    @NonNull
    public synchronized String getAlternativeDeviceId() {
        String alternativeDeviceId = this.alternativeDeviceId;
        return alternativeDeviceId != null ? alternativeDeviceId : "";
    }

    @NonNull
    public synchronized String getIdentifierHash() {
        String identifierHash = this.identifierHash;
        return identifierHash != null ? identifierHash : "";
    }

    @NonNull
    public synchronized String getAdvertisingId() {
        String advertisingId = this.advertisingId;
        return advertisingId != null ? advertisingId : "";
    }

    @NonNull
    public String getStartupHost() {
        return startup.host;
    }

    @NonNull
    public String getInstanceId() {
        return instanceId;
    }

    /**
     * These flag getters read through startup.flags, so both startup and its flags must be
     * non-null.
     */
    public int getStartupFlagA() {
        return startup.flags.flagA;
    }

    public int getStartupFlagB() {
        return startup.flags.flagB;
    }

    public int getStartupFlagC() {
        return startup.flags.flagC;
    }

    public float getStartupRatio() {
        return startup.flags.ratio;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getBuildNumber() {
        return sdkBuildNumber;
    }

    public String getPlatform() {
        return platform;
    }

    public void setSessionState(SessionState sessionState) {
        this.sessionState = sessionState;
    }

    public void setUuid(@Nullable String uuid) {
        // Same rule as setClientId: null or empty input leaves the current uuid in place.
        if (!TextUtils.isEmpty(uuid)) {
            this.uuid = uuid;
        }
    }

    public synchronized void setAdvertisingId(@Nullable String advertisingId) {
        // Empty input is skipped, so a session without an advertising id leaves this null and
        // getAdvertisingId returns "".
        if (!TextUtils.isEmpty(advertisingId)) {
            this.advertisingId = advertisingId;
        }
    }

    public synchronized void setAlternativeDeviceId(@Nullable String alternativeDeviceId) {
        if (!TextUtils.isEmpty(alternativeDeviceId)) {
            this.alternativeDeviceId = alternativeDeviceId;
        }
    }

    public synchronized void setIdentifierHash(@Nullable String identifierHash) {
        if (!TextUtils.isEmpty(identifierHash)) {
            this.identifierHash = identifierHash;
        }
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public void setAdConfig(GoogleAdvertisingIdGetter.AdvertisingIdInfo adConfig) {
        this.adConfig = adConfig;
    }
}
