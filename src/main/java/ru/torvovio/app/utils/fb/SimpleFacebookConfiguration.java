/*
 * Holds Facebook login settings assembled through the nested Builder: app id, namespace, audience,
 * login behavior, read and publish permission lists and app secret options. Builder.setPermissions
 * sorts each Permission into the read or publish list by its type, and the private constructor
 * copies the builder's fields and records whether any publish permission exists. getType sums up a
 * permission list as a bit mask. LoginOnSubscribe requests the read list from the configuration
 * held by ReactiveFB.
 */
package ru.torvovio.app.utils.fb;

import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;

import java.util.ArrayList;
import java.util.List;

public class SimpleFacebookConfiguration {
    private List<String> mReadPermissions = null;
    private List<String> mPublishPermissions = null;
    private String mAppId = null;
    private String mNamespace = null;
    private DefaultAudience mDefaultAudience = null;
    private LoginBehavior mLoginBehavior = null;
    private boolean mHasPublishPermissions = false;
    private boolean mAllAtOnce = false;
    private boolean mUseAppsecretProof = false;
    private String mAppSecret = null;
    private String mGraphVersion = null;

    /**
     * The lists are taken by reference, so a later setPermissions call on the same builder also
     * changes this configuration's lists.
     */
    private SimpleFacebookConfiguration(SimpleFacebookConfiguration.Builder builder) {
        this.mAppId = builder.mAppId;
        this.mNamespace = builder.mNamespace;
        this.mReadPermissions = builder.mReadPermissions;
        this.mPublishPermissions = builder.mPublishPermissions;
        this.mDefaultAudience = builder.mDefaultAudience;
        this.mLoginBehavior = builder.mLoginBehavior;
        this.mAllAtOnce = builder.mAllAtOnce;
        this.mUseAppsecretProof = builder.mUseAppsecretProof;
        this.mAppSecret = builder.mAppSecret;
        // Builder lists start empty, so without any PUBLISH permission this stays false.
        if(this.mPublishPermissions.size() > 0) {
            this.mHasPublishPermissions = true;
        }

    }

    public String getAppId() {
        return this.mAppId;
    }

    public String getAppSecret() {
        return this.mAppSecret;
    }

    public DefaultAudience getDefaultAudience() {
        return this.mDefaultAudience;
    }

    public String getGraphVersion() {
        return this.mGraphVersion;
    }

    public LoginBehavior getLoginBehavior() {
        return this.mLoginBehavior;
    }

    public String getNamespace() {
        return this.mNamespace;
    }

    public List<String> getPublishPermissions() {
        return this.mPublishPermissions;
    }

    public List<String> getReadPermissions() {
        return this.mReadPermissions;
    }

    // bit 1 = read permissions present, bit 2 = publish permissions present
    public int getType(List<Permission> permissions) {
        int type;
        type = 0;
        if (permissions != null && permissions.size() != 0) {
            for (Permission permission : permissions) {
                switch (permission.getType()) {
                    case READ:
                        type |= 1;
                        break;
                    case PUBLISH:
                        type |= 2;
                        break;
                }

            }
        }

        return type;
    }

    public boolean hasPublishPermissions() {
        return this.mHasPublishPermissions;
    }

    public boolean isAllPermissionsAtOnce() {
        return this.mAllAtOnce;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[ mAppId:");
        sb.append(this.mAppId);
        sb.append(", mNamespace:");
        sb.append(this.mNamespace);
        sb.append(", mDefaultAudience:");
        sb.append(this.mDefaultAudience);
        sb.append(", mLoginBehavior:");
        sb.append(this.mLoginBehavior);
        sb.append(", mReadPermissions:");
        sb.append(this.mReadPermissions.toString());
        sb.append(", mPublishPermissions:");
        sb.append(this.mPublishPermissions.toString());
        sb.append(" ]");
        return sb.toString();
    }

    public boolean useAppsecretProof() {
        return this.mUseAppsecretProof;
    }

    public static class Builder {
        public String mAppId = null;
        public String mNamespace = null;
        /**
         * Both lists start empty and grow with each setPermissions call; duplicate values are
         * kept.
         */
        public List<String> mReadPermissions = new ArrayList<>();
        public List<String> mPublishPermissions = new ArrayList<>();
        public DefaultAudience mDefaultAudience;
        public LoginBehavior mLoginBehavior;
        public boolean mAllAtOnce;
        public boolean mUseAppsecretProof;
        public String mAppSecret;

        public Builder() {
            // Defaults: FRIENDS audience, native login with fallback, permissions not asked all at
            // once, no app secret proof.
            this.mDefaultAudience = DefaultAudience.FRIENDS;
            this.mLoginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;
            this.mAllAtOnce = false;
            this.mUseAppsecretProof = false;
            this.mAppSecret = null;
        }

        /**
         * Configurations built from the same builder share its list instances.
         */
        public SimpleFacebookConfiguration build() {
            return new SimpleFacebookConfiguration(this);
        }

        public SimpleFacebookConfiguration.Builder setAppId(String appId) {
            this.mAppId = appId;
            return this;
        }

        public SimpleFacebookConfiguration.Builder setAppSecret(String appSecret) {
            this.mAppSecret = appSecret;
            return this;
        }

        public SimpleFacebookConfiguration.Builder setAskForAllPermissionsAtOnce(boolean allAtOnce) {
            this.mAllAtOnce = allAtOnce;
            return this;
        }

        public SimpleFacebookConfiguration.Builder setDefaultAudience(DefaultAudience defaultAudience) {
            this.mDefaultAudience = defaultAudience;
            return this;
        }

        public SimpleFacebookConfiguration.Builder setLoginBehavior(LoginBehavior loginBehavior) {
            this.mLoginBehavior = loginBehavior;
            return this;
        }

        public SimpleFacebookConfiguration.Builder setNamespace(String namespace) {
            this.mNamespace = namespace;
            return this;
        }

        /**
         * Each call appends to the existing lists and does not clear earlier permissions.
         */
        public SimpleFacebookConfiguration.Builder setPermissions(Permission[] permissions) {
            for (Permission permission : permissions) {
                switch (permission.getType()) {
                    case READ:
                        this.mReadPermissions.add(permission.getValue());
                        break;
                    case PUBLISH:
                        this.mPublishPermissions.add(permission.getValue());
                        break;
                }
            }

            return this;
        }

        public SimpleFacebookConfiguration.Builder useAppsecretProof(boolean useAppsecretProof) {
            this.mUseAppsecretProof = useAppsecretProof;
            return this;
        }
    }
}
