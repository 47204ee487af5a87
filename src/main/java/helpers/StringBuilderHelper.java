package helpers;

/**
 * StringBuilder starters for request paths and headers.
 */
public final class StringBuilderHelper {

    private StringBuilderHelper() {
    }

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * E.g. ("/api/v1/orders/", 7, "/offers/") gives "/api/v1/orders/7/offers/".
     */
    public static String buildIdPath(StringBuilder builder, long id, String suffix) {
        return builder.append(id).append(suffix).toString();
    }
}
