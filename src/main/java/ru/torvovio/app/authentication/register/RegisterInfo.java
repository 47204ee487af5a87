/*
 * Holds the state of a multi-step registration flow: the current step, the entered profile data,
 * chosen region and job ids, a location, confirmation codes, a token and a RegisterUser. Instances
 * are created only through Builder or by parsing JSON, and the class has no setters. To change
 * one, copy it with newBuilder, adjust the builder, and build a new instance. serialize and create
 * use the same Gson setup, so JSON produced by one can be read back by the other, with the picture
 * Uri stored as its string form.
 */
package ru.torvovio.app.authentication.register;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.List;

import ru.torvovio.app.utils.geo.GeoPoint;

public class RegisterInfo implements Serializable {

    /**
     * Lint uses this to restrict step fields and parameters to the five constants below; with
     * SOURCE retention nothing is checked at runtime, and the step is stored and serialized as a
     * plain int.
     */
    @IntDef(value = {
            REGISTER_STEP_REGISTRATION,
            REGISTER_STEP_VERIFICATION,
            REGISTER_STEP_INFORMATION,
            REGISTER_STEP_WORK_DATA,
            REGISTER_STEP_FINAL
    })

    @Retention(RetentionPolicy.SOURCE)
    public @interface RegisterStep {}
    /**
     * Step codes 0 to 4, in the order the flow advances; a freshly built instance starts at 0.
     */
    public static final int REGISTER_STEP_REGISTRATION = 0;
    public static final int REGISTER_STEP_VERIFICATION = 1;
    public static final int REGISTER_STEP_INFORMATION = 2;
    public static final int REGISTER_STEP_WORK_DATA = 3;
    public static final int REGISTER_STEP_FINAL = 4;

    @RegisterStep private int registerStep = REGISTER_STEP_REGISTRATION;
    private String name = null;
    private String phone = null;
    private String email = null;
    private Uri pictureUri = null;
    /**
     * The empty-list defaults come from Collections.emptyList, which is immutable, so adding to
     * the list returned by getRegions or getJobs throws unless a mutable list was supplied through
     * the builder.
     */
    @NonNull private List<Long> regions  = Collections.emptyList();
    @NonNull private List<Long> jobs  = Collections.emptyList();
    @Nullable private GeoPoint geoPoint = null;
    @Nullable private String emailConfirmationCode = null;
    @Nullable private String phoneConfirmationCode = null;
    @Nullable private String token = null;
    @Nullable private RegisterUser registerUser = null;

    /**
     * Gson can call this no-argument constructor when parsing, so the field initializers above
     * apply and keys missing from the JSON keep their defaults.
     */
    private RegisterInfo() {
    }

    /**
     * Parses JSON written by serialize, using a fresh Gson from gson() so Uri values are handled
     * the same way in both directions.
     */
    public static RegisterInfo create(String serializeRegisterInfo) {
        return gson().fromJson(serializeRegisterInfo, RegisterInfo.class);
    }

    /**
     * A new Gson is built on every call. The adapter is registered for the Uri type hierarchy
     * because the runtime Uri objects are subclasses of the abstract Uri; a plain type adapter for
     * Uri would not match them.
     */
    private static Gson gson() {
        return new GsonBuilder()
                .registerTypeHierarchyAdapter(Uri.class, new TypeAdapter<Uri>() {
                    @Override
                    public void write(JsonWriter out, Uri value) throws IOException {
                        // Writes the Uri as its string form, or a JSON null when the field is
                        // unset.
                        out.value(value == null ? null : value.toString());
                    }

                    @Override
                    public Uri read(JsonReader in) throws IOException {
                        // A JSON null has to be consumed with nextNull before returning, otherwise
                        // nextString would throw on that token.
                        if (in.peek() == JsonToken.NULL) {
                            in.nextNull();
                            return null;
                        }
                        return Uri.parse(in.nextString());
                    }
                })
                .create();
    }

    public String getEmail() {
        return email;
    }

    @Nullable
    public String getEmailConfirmationCode() {
        return emailConfirmationCode;
    }

    @Nullable
    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    @NonNull
    public List<Long> getJobs() {
        return jobs;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    @Nullable
    public String getPhoneConfirmationCode() {
        return phoneConfirmationCode;
    }

    @Nullable
    public Uri getPictureUri() {
        return pictureUri;
    }

    @NonNull
    public List<Long> getRegions() {
        return regions;
    }

    @RegisterStep
    public int getRegisterStep() {
        return registerStep;
    }

    @Nullable
    public RegisterUser getRegisterUser() {
        return registerUser;
    }

    @Nullable
    public String getToken() {
        return token;
    }

    /**
     * True only when the token is non-null and non-empty, since TextUtils.isEmpty treats null and
     * "" the same way.
     */
    public boolean hasTokern() {
        return !TextUtils.isEmpty(token);
    }

    /**
     * Copies every field into a new Builder. Because the fields are Strings, the String overloads
     * are chosen and null values are carried over as they are. The region and job lists are passed
     * by reference, not copied.
     */
    public Builder newBuilder() {
        return new Builder()
                .setRegisterStep(registerStep)
                .setName(name)
                .setRegisterUser(registerUser)
                .setPhone(phone)
                .setEmail(email)
                .setToken(token)
                .setGeoPoint(geoPoint)
                .setPictureUri(pictureUri)
                .setJobs(jobs)
                .setRegions(regions)
                .setPhoneConfirmationCode(phoneConfirmationCode)
                .setEmailConfirmationCode(emailConfirmationCode);
    }

    /**
     * Writes every field, including the int step and the Uri string, in the format that create
     * expects.
     */
    public String serialize() {
        return gson().toJson(this);
    }

    @Override
    public String toString() {
        return "RegisterInfo{" +
                "registerStep=" + registerStep +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", pictureUri=" + pictureUri +
                ", regions=" + regions +
                ", jobs=" + jobs +
                ", geoPoint=" + geoPoint +
                ", emailConfirmationCode='" + emailConfirmationCode + '\'' +
                ", phoneConfirmationCode='" + phoneConfirmationCode + '\'' +
                ", token='" + token + '\'' +
                ", registerUser=" + registerUser +
                '}';
    }

    /**
     * Mirrors the fields of RegisterInfo with the same defaults, so build on an untouched builder
     * returns an instance at step 0 with empty lists and null everything else. Each setter returns
     * this so calls can be chained.
     */
    public static final class Builder {

        @RegisterStep private int registerStep = REGISTER_STEP_REGISTRATION;
        private String name = null;
        private String phone = null;
        private String email = null;
        private Uri pictureUri = null;
        private GeoPoint geoPoint = null;
        private List<Long> regions = Collections.emptyList();
        private List<Long> jobs = Collections.emptyList();
        private String emailConfirmationCode = null;
        private String phoneConfirmationCode = null;
        private String token = null;
        private RegisterUser registerUser = null;

        /**
         * Assigns each field directly, with no validation or copying. Every call produces a
         * separate RegisterInfo, but the instances share the same list objects.
         */
        public RegisterInfo build() {
            RegisterInfo registerInfo = new RegisterInfo();
            registerInfo.registerStep = registerStep;
            registerInfo.name = name;
            registerInfo.phone = phone;
            registerInfo.email = email;
            registerInfo.pictureUri = pictureUri;
            // The list references are stored as given, so a mutable list changed later by the
            // caller also changes every instance built with it.
            registerInfo.jobs = jobs;
            registerInfo.regions = regions;
            registerInfo.geoPoint = geoPoint;
            registerInfo.emailConfirmationCode = emailConfirmationCode;
            registerInfo.phoneConfirmationCode = phoneConfirmationCode;
            registerInfo.token = token;
            registerInfo.registerUser = registerUser;
            return registerInfo;
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setEmailConfirmationCode(@NonNull String emailConfirmationCode) {
            this.emailConfirmationCode = emailConfirmationCode;
            return this;
        }

        public Builder setGeoPoint(GeoPoint geoPoint) {
            this.geoPoint = geoPoint;
            return this;
        }

        public Builder setJobs(@NonNull List<Long> jobs) {
            this.jobs = jobs;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder setPhoneConfirmationCode(@NonNull String phoneConfirmCode) {
            this.phoneConfirmationCode = phoneConfirmCode;
            return this;
        }

        public Builder setPictureUri(Uri pictureUri) {
            this.pictureUri = pictureUri;
            return this;
        }

        public Builder setRegions(@NonNull List<Long> regions) {
            this.regions = regions;
            return this;
        }

        public Builder setRegisterStep(@RegisterStep int registerStep) {
            this.registerStep = registerStep;
            return this;
        }

        public Builder setRegisterUser(@NonNull RegisterUser registerUser) {
            this.registerUser = registerUser;
            return this;
        }

        public Builder setToken(@NonNull String token) {
            this.token = token;
            return this;
        }

        /**
         * The CharSequence overloads take input such as Editable text and store it as a String
         * snapshot through toString. A null argument fails here, unlike the String overloads,
         * which simply assign it.
         */
        public Builder setEmail(CharSequence email) {
            this.email = email.toString();
            return this;
        }

        public Builder setEmailConfirmationCode(@NonNull CharSequence emailConfirmCode) {
            this.emailConfirmationCode = emailConfirmCode.toString();
            return this;
        }

        public Builder setName(CharSequence name) {
            this.name = name.toString();
            return this;
        }

        public Builder setPhone(CharSequence phone) {
            this.phone = phone.toString();
            return this;
        }

        /**
         * Passing a String resolves to the String overload above; this one is chosen only for
         * other CharSequence types.
         */
        public Builder setPhoneConfirmationCode(@NonNull CharSequence phoneConfirmCode) {
            this.phoneConfirmationCode = phoneConfirmCode.toString();
            return this;
        }
    }
}
