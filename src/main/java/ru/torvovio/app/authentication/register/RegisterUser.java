/*
 * Holds the details of a new registration and serialises them to JSON in one of two shapes with
 * Gson. getCompanyJsonString and getMasterJsonString each build a fresh Gson with a different
 * JsonSerializer registered for RegisterUser. The serializers read the private fields through the
 * static read accessors. Because the class is Serializable, an instance can also be placed in a
 * Bundle.
 */
package ru.torvovio.app.authentication.register;

import androidx.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.Serializable;
import java.lang.reflect.Type;

public class RegisterUser implements Serializable {
    /**
     * Region and role are primitives, so they always appear in the JSON output. The String fields
     * may be null.
     */
    private long region;
    private String legalForm = null;
    private int role;
    private String firstName = null;
    private String lastName = null;
    private String patronymic = null;
    private String description = null;

    public RegisterUser(String legalForm, long region, int role, String firstName, String lastName, String patronymic, String description){
        this.legalForm = legalForm;
        this.region = region;
        this.role = role;
        this.firstName = firstName;
        this.lastName = lastName;
        this.patronymic = patronymic;
        this.description = description;
    }

    @NonNull
    public String getCompanyJsonString(){
        // A new GsonBuilder on each call keeps the adapter registration local to that call. Gson
        // leaves nulls out by default, so any null String field is dropped from the output.
        final GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(RegisterUser.class, new CompanyAdapter());

        return builder.create().toJson(this);
    }

    @NonNull
    public String getMasterJsonString(){
        final GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(RegisterUser.class, new MasterAdapter());

        return builder.create().toJson(this);
    }

    public static long readRegion(final RegisterUser input){
        return input.region;
    }

    public static String readLegalForm(final RegisterUser input){
        return input.legalForm;
    }

    public static int readRole(final RegisterUser input){
        return input.role;
    }

    public static String readFirstName(final RegisterUser input){
        return input.firstName;
    }

    public static String readLastName(final RegisterUser input){
        return input.lastName;
    }

    public static String readPatronymic(final RegisterUser input){
        return input.patronymic;
    }

    public static String readDescription(final RegisterUser input){
        return input.description;
    }

    /**
     * Company shape: firstName is written as name and lastName as full_name, and role and
     * patronymic are not written at all. It is an inner class, so it is created from a
     * RegisterUser instance, but serialize reads only src.
     */
    public class CompanyAdapter implements JsonSerializer<RegisterUser>{
        public CompanyAdapter(){

        }
        @Override
        public JsonElement serialize(RegisterUser src, Type typeOfSrc, JsonSerializationContext context){
            final JsonObject result = new JsonObject();
            result.addProperty("region", readRegion(src));
            result.addProperty("legal_form", readLegalForm(src));
            result.addProperty("name", readFirstName(src));
            result.addProperty("full_name", readLastName(src));
            result.addProperty("description", readDescription(src));

            return result;
        }
    }

    /**
     * Master shape: writes all seven fields under snake_case keys, for example firstName as
     * first_name.
     */
    public class MasterAdapter implements JsonSerializer<RegisterUser>{
        public MasterAdapter(){

        }
        @Override
        public JsonElement serialize(RegisterUser src, Type typeOfSrc, JsonSerializationContext context){
            final JsonObject result = new JsonObject();
            result.addProperty("region", readRegion(src));
            result.addProperty("legal_form", readLegalForm(src));
            result.addProperty("role", readRole(src));
            result.addProperty("first_name", readFirstName(src));
            result.addProperty("last_name", readLastName(src));
            result.addProperty("patronymic", readPatronymic(src));
            result.addProperty("description", readDescription(src));

            return result;
        }
    }

    public String getLegalForm() {
        return legalForm;
    }

    /**
     * Returns firstName, the value the company JSON writes under name.
     */
    public String getName() {
        return firstName;
    }

    public long getRegion() {
        return region;
    }
}
