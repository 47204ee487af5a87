/*
 * Reads a classpath resource as one UTF-8 string and parses it as a JSON object or array;
 * malformed JSON surfaces as JSONException.
 */
package ru.torvovio.app.utils;

import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceUtils {
    public static JSONObject loadJsonObject(String filepath) throws JSONException {
        String body = readResource(filepath);
        return new JSONObject(body);
    }

    public static JSONArray loadJsonArray(String filepath) throws JSONException {
        String body = readResource(filepath);
        return new JSONArray(body);
    }

    public static String readResource(String filepath) {
        Scanner scanner =
                new Scanner(ResourceUtils.class.getResourceAsStream(filepath),
                        "UTF-8").useDelimiter("\\A");
        String s = scanner.next();
        scanner.close();
        return s;
    }
}
