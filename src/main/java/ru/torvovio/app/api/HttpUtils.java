/*
 * Holds named HTTP status constants and turns a status code into readable text for logs or
 * messages. Several constants share one value, e.g. three names equal 400 and several equal 200,
 * 204 or 404, so comparing a code against them cannot tell those names apart. decodeHttpCode reads
 * a static map that is filled once, when the class loads.
 */
package ru.torvovio.app.api;

import java.util.HashMap;
import java.util.Map;

public class HttpUtils {
    /**
     * The static block enters only three codes: 400, 401 and 405, and 405 has no named constant.
     */
    private static final Map<Integer, String> HTTP_CODE_TO_DESCRIPTION = new HashMap<>();

    public static final int HTTP_400_BAD_REQUEST = 400;
    public static final int HTTP_401_UNAUTHORIZED = 401;
    public static final int HTTP_403_FORBIDDEN = 403;
    public static final int HTTP_404_NOT_FOUND = 404;
    public static final int HTTP_423_SERVER_DB_BLOCKED = 423;
    public static final int HTTP_426_MIGRATIONS_IN_PROGRESS = 426;
    public static final int HTTP_500_INTERNAL_SERVER_ERROR = 500;

    public static final int HTTP_429_TOO_MANY_REQUESTS = 429;
    public static final int HTTP_404_IMAGE_ALREADY_DELETED = 404;
    public static final int HTTP_400_USER_NOT_FOUND = 400;
    public static final int HTTP_204_DELETED_SUCCESSFULLY = 204;
    public static final int HTTP_403_USER_BLOCKED = 403;
    public static final int HTTP_400_THREAD_NOT_CREATED = 400;
    public static final int HTTP_201_CREATED = 201;
    public static final int HTTP_200_OK = 200;
    public static final int HTTP_204_NO_CONTENT = 204;
    public static final int HTTP_200_OFFERS_DELETE_SUCCESS = 200;
    public static final int HTTP_200_UPDATED = 200;
    public static final int HTTP_204_UPDATED_SUCCESSFULLY = 204;
    public static final int HTTP_302_REDIRECT = 302;
    public static final int HTTP_400_FILTER_NOT_FOUND = 404;
    public static final int HTTP_200_OFFER_UNFREEZE_SUCCESS = 200;
    public static final int HTTP_200_OFFER_FREEZE_SUCCESS = 200;
    public static final int HTTP_204_OFFER_DELETE_SUCCESS = 204;
    public static final int HTTP_201_UPDATED = 201;
    public static final int HTTP_404_OBJECT_NOT_FOUND = 404;

    static {
        HTTP_CODE_TO_DESCRIPTION.put(HTTP_400_BAD_REQUEST, "Bad request. You should form the request properly.");
        HTTP_CODE_TO_DESCRIPTION.put(HTTP_401_UNAUTHORIZED, "Unauthorized request. Header 'Authentication : Token ...' needed");
        HTTP_CODE_TO_DESCRIPTION.put(405, "Method not allowed. Check if you confused POST/GET or anything else.");
    }

    /**
     * Never returns null. Example: 401 returns the unauthorized text, while 404 or 500 have no
     * entry and get the fallback text below, which begins with a space.
     */
    public static String decodeHttpCode(int responseCode) {
        String description = HTTP_CODE_TO_DESCRIPTION.get(responseCode);

        if (description == null) {
            description = " No description for this HTTP code. Please put it to HttpUtils.HTTP_CODE_TO_DESCRIPTION).";
        }

        return description;
    }
}
