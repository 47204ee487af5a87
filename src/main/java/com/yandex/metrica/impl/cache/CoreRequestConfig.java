/*
 * Adds an app-debuggable flag, "1" or "0", to the base request config. Its builder first runs the
 * shared build and then derives the flag from the target package's application info. When that
 * info is unavailable, it falls back to the host app's own info if the target is the host package,
 * and otherwise to "0". Both create and buildConfig lead to buildCoreConfig, so either entry point
 * sets the flag.
 */
package com.yandex.metrica.impl.cache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

public class CoreRequestConfig extends RequestConfig {
    protected static abstract class CoreConfigBuilder<T extends CoreRequestConfig, A extends ConfigArgs> extends ConfigBuilder<T, A> {

        public final PackageHelper packageHelper;

        public CoreConfigBuilder(@NonNull Context context, @NonNull String packageName) {
            super(context, packageName);
            packageHelper = new PackageHelper();
        }

        @NonNull
        @Override
        public T create(@NonNull ConfigHolder<A> holder) {
            return buildCoreConfig(holder);
        }

        @NonNull
        public T buildCoreConfig(@NonNull ConfigHolder<A> holder) {
            // This must call the parent's buildConfig explicitly, because the overridden
            // buildConfig calls back into buildCoreConfig and would recurse without end.
            T config = super.buildConfig(holder);
            fillAppDebuggable(config);
            return config;
        }

        @NonNull
        @Override
        public T buildConfig(@NonNull ConfigHolder<A> holder) {
            return buildCoreConfig(holder);
        }

        private void fillAppDebuggable(@NonNull T config) {
            String mainPackageName = context.getPackageName();
            // The lookup passes flags 0; when the helper returns null, the flag comes from one of
            // the two fallback branches below.
            ApplicationInfo applicationInfo = packageHelper.getApplicationInfo(context, packageName, 0);
            if (applicationInfo != null) {
                config.setAppDebuggable(getDebuggableFlag(applicationInfo));
            } else if (TextUtils.equals(mainPackageName, packageName)) {
                config.setAppDebuggable(getDebuggableFlag(context.getApplicationInfo()));
            } else {
                // Unknown package: treat it as not debuggable
                config.setAppDebuggable("0");
            }
        }

        @NonNull
        private String getDebuggableFlag(@NonNull ApplicationInfo applicationInfo) {
            // Example: flags with the FLAG_DEBUGGABLE bit set give "1"; flags without that bit
            // give "0".
            return (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? "1" : "0";
        }

        /**
         * Lets tests supply their own helper in place of a newly created one.
         */
        @VisibleForTesting
        public CoreConfigBuilder(@NonNull Context context, @NonNull String packageName, @NonNull PackageHelper packageHelper) {
            super(context, packageName);
            this.packageHelper = packageHelper;
        }
    }

    @NonNull
    public String appDebuggable;

    @NonNull
    public String getAppDebuggable() {
        return appDebuggable;
    }

    public void setAppDebuggable(@NonNull String appDebuggable) {
        this.appDebuggable = appDebuggable;
    }

    @Override
    @NonNull
    public String toString() {
        return new StringBuilder("CoreRequestConfig{mAppDebuggable='")
                .append(appDebuggable)
                .append("\'").append(super.toString())
                .append("}")
                .toString();
    }
}
