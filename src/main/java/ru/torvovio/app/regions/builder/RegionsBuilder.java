/*
 * Runs as a command-line entry point that fetches the region directory over HTTP with OkHttp,
 * synchronously, for country_id RUSSIA at level 0. It parses the reply as a JSON object and prints
 * it, and it writes no files.
 */
package ru.torvovio.app.regions.builder;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegionsBuilder {

    static final public int RUSSIA = 1;

    public static void main (String [] args) throws IOException, JSONException {
        OkHttpClient client = new OkHttpClient();

        String sourceUrl = "https://www.app.example/api/v1/directory/regions/?country_id=" + RUSSIA + "&level=0";
        System.out.println("Collectiong regions from " + sourceUrl);
        Request requestGet = new Request.Builder()
                .url(sourceUrl)
                .get()
                .header("Content-Type", "application/javascript")
                .build();
        // execute blocks until the response arrives and throws IOException on network failure.
        Response response = client.newCall(requestGet).execute();
        String jsonString = response.body().string();
        // Throws JSONException if the body is not a single JSON object, for example a top-level
        // array.
        JSONObject response1 = new JSONObject(jsonString);
        System.out.println(response1.toString());
    }

}
