package ru.torvovio.stubserver;

import static ru.torvovio.stubserver.StubServer.arr;
import static ru.torvovio.stubserver.StubServer.obj;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The replacement server's in-memory state: one table of JSON objects per entity, the tokens and
 * sessions, the codes sent "by SMS or e-mail", and the directories seeded at start.
 */
public class Store {
    public static final String DEMO_EMAIL = "demo@torvovio.test";
    public static final String DEMO_PASSWORD = "demo1234";
    public static final String DEMO_PHONE = "+79990000000";

    private final SecureRandom random = new SecureRandom();
    private long nextId = 100;

    public final Map<Long, JSONObject> users = new LinkedHashMap<>();
    public final Map<String, Long> tokens = new LinkedHashMap<>();
    /** torvovio_sessionid -> profile id (anonymous orders, universal login). */
    public final Map<String, Long> sessions = new LinkedHashMap<>();
    public String lastSession;
    public final Map<String, String> codes = new LinkedHashMap<>();
    /** Codes sent per key within the window: a fourth within ten minutes is throttled. */
    private static final int CODES_PER_WINDOW = 3;
    private static final long CODE_WINDOW_MS = 10 * 60 * 1000L;
    private final Map<String, List<Long>> sent = new LinkedHashMap<>();
    public final Map<Long, JSONObject> orders = new LinkedHashMap<>();
    public final Map<Long, JSONObject> preorders = new LinkedHashMap<>();
    public final Map<Long, JSONObject> offers = new LinkedHashMap<>();
    public final Map<Long, JSONObject> reviews = new LinkedHashMap<>();
    public final Map<Long, JSONObject> filters = new LinkedHashMap<>();
    public final Map<Long, JSONObject> portfolios = new LinkedHashMap<>();
    public final Map<Long, JSONObject> leads = new LinkedHashMap<>();
    public final Map<Long, JSONObject> transactions = new LinkedHashMap<>();
    public final Map<Long, JSONObject> bills = new LinkedHashMap<>();
    public final Map<Long, JSONObject> unlimits = new LinkedHashMap<>();
    public final Map<Long, JSONObject> subscriptions = new LinkedHashMap<>();
    public final Map<String, JSONObject> devices = new LinkedHashMap<>();
    public final Map<String, JSONObject> threads = new LinkedHashMap<>();
    /** thread id -> its messages, oldest first. */
    public final Map<String, List<JSONObject>> messages = new LinkedHashMap<>();
    public final List<String> logLines = new ArrayList<>();

    public final JSONArray budgetCategories = new JSONArray();
    public final JSONArray workCategories = new JSONArray();
    public final Map<Long, JSONObject> regions = new LinkedHashMap<>();
    public final JSONArray educationTypes = new JSONArray();
    public final JSONArray depositOptions = new JSONArray();
    public final JSONArray unlimitOptions = new JSONArray();
    public final JSONArray subscriptionOptions = new JSONArray();
    public final Map<String, Object> variables = new LinkedHashMap<>();
    /** The newest app version the server knows; an older installed app is blocked (GET mobile_apps/versions). */
    public String actualAppVersion = "1.0";

    public Store() throws JSONException {
        String[][] budgets = {{"1", "до 10 000 ₽", "0", "10000"}, {"2", "10 000 – 50 000 ₽", "10000", "50000"},
                {"3", "50 000 – 200 000 ₽", "50000", "200000"}, {"4", "от 200 000 ₽", "200000", "10000000"}};
        for (String[] b : budgets) {
            budgetCategories.put(obj("id", Long.parseLong(b[0]), "title", b[1], "details", b[1], "cost", 50 * Long.parseLong(b[0]),
                    "weight", Integer.parseInt(b[0]), "is_major", !b[0].equals("1"), "min_budget", Long.parseLong(b[2]),
                    "max_budget", Long.parseLong(b[3])));
        }
        workCategories.put(obj("id", 10L, "title", "Ремонт квартир", "categories", new JSONArray()
                .put(obj("id", 11L, "title", "Плитка", "categories", new JSONArray(), "subscription_cost", cost(600)))
                .put(obj("id", 12L, "title", "Электрика", "categories", new JSONArray(), "subscription_cost", cost(300)))));
        workCategories.put(obj("id", 20L, "title", "Строительство", "categories", new JSONArray()
                .put(obj("id", 21L, "title", "Фундамент", "categories", new JSONArray(), "subscription_cost", cost(1200)))));
        Object[][] regionSeed = {{1L, "Россия", "России", 0, null, null, null}, {2L, "Москва", "Москвы", 2, 1L, 55.7558, 37.6173},
                {3L, "Санкт-Петербург", "Санкт-Петербурга", 2, 1L, 59.9386, 30.3141}};
        for (Object[] r : regionSeed) {
            regions.put((Long) r[0], obj("id", r[0], "slug", "r" + r[0], "name", r[1], "genitive_name", r[2],
                    "mptt_level", r[3], "parent_id", r[4], "favorite", false, "priority", 0, "special", false,
                    "latitude", r[5], "longitude", r[6]));
        }
        educationTypes.put(obj("id", 1, "title", "Высшее")).put(obj("id", 2, "title", "Среднее специальное"))
                .put(obj("id", 3, "title", "Курсы"));
        // Access is sold for the major budget categories (those the payment screen's slider steps through).
        for (int i = 1; i < budgetCategories.length(); i++) {
            JSONObject bc = budgetCategories.getJSONObject(i);
            long amount = 500L * i;
            depositOptions.put(obj("id", (long) i, "amount", amount, "base_amount", amount, "bonus_amount", 0, "tax", 0,
                    "total_amount", amount, "possible_offers_count", 10, "max_possible_offers_count", 10,
                    "frozen_offers_count", 0, "region_rate", 1, "budget_category", bc));
            unlimitOptions.put(obj("id", (long) i, "amount", amount * 3, "base_amount", amount * 3, "extra_amount", 0,
                    "region_rate", 1, "tax", 0, "tax_free", amount * 3, "budget_category", bc));
        }
        subscriptionOptions.put(obj("id", 1, "days", 30, "name", "Месяц", "description", "30 дней"))
                .put(obj("id", 2, "days", 90, "name", "Три месяца", "description", "90 дней"));
        variables.put("PREORDERS_ENABLED", true);
        variables.put("OFFERS_NUMBER_FOR_RECOMMENDATIONS", 3);
        variables.put("CUSTOMER_PROMO_URL", "about:blank");
        variables.put("CONTRACTOR_PROMO_URL", "about:blank");
        JSONObject demo = newUser(1, "Демо Покупатель", DEMO_EMAIL, DEMO_PHONE);
        demo.put("password", DEMO_PASSWORD);
    }

    /** A month of subscription to one category, as the categories list shows it. */
    static JSONObject cost(long sum) {
        return obj("base_amount", sum, "base_sum", sum, "base_tax", 0, "discounted_amount", sum, "discounted_sum", sum,
                "discounted_tax", 0);
    }

    public long id() {
        return ++nextId;
    }

    public String code() {
        return String.valueOf(1000 + random.nextInt(9000));
    }

    public String uuid() {
        return UUID.randomUUID().toString();
    }

    /** Makes a code, keeps it under key ("sms:+7...", "phone:+7...", "email:x@y", "order:12") and logs it. */
    public String sendCode(String key) {
        List<Long> times = sent.computeIfAbsent(key, k -> new ArrayList<>());
        long now = System.currentTimeMillis();
        times.removeIf(t -> t < now - CODE_WINDOW_MS);
        if (times.size() >= CODES_PER_WINDOW) {
            throw StubServer.fail(429, "throttled", "Слишком много запросов кода, попробуйте позже.");
        }
        times.add(now);
        String code = code();
        codes.put(key, code);
        log("code for " + key + ": " + code);
        return code;
    }

    /** The last code sent for key, as the user would read it from the SMS or e-mail. */
    public synchronized String lastCode(String key) {
        return codes.get(key);
    }

    public synchronized void log(String line) {
        logLines.add(line);
        System.out.println("[server] " + line);
    }

    public String newToken(long profileId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, profileId);
        return token;
    }

    /** A new user (1 customer, 2 master, 3 company) with a confirmed primary e-mail and phone. */
    public JSONObject newUser(int type, String name, String email, String phone) throws JSONException {
        long id = id();
        JSONObject u = obj("id", id, "user_id", id + 5000, "type", type, "full_name", name, "short_name", name,
                "email", email, "password", null, "region", 2L, "contacts", new JSONArray(), "blocks", new JSONArray(),
                "balance", 0L, "bonus", 0L, "created", now(), "notifications", defaultNotifications());
        if (email != null) {
            addContact(u, "email", email, true);
        }
        if (phone != null) {
            addContact(u, "phone", phone, true);
        }
        users.put(id, u);
        return u;
    }

    public JSONObject addContact(JSONObject user, String type, String value, boolean confirmed) throws JSONException {
        JSONObject c = obj("id", id(), "type", type, "value", value, "contact_name", "", "is_primary", confirmed && contact(user, type) == null,
                "is_confirmed", confirmed, "is_rejected", false, type, value);
        user.getJSONArray("contacts").put(c);
        return c;
    }

    public JSONObject contact(JSONObject user, String type) throws JSONException {
        for (JSONObject c : list(user.getJSONArray("contacts"))) {
            if (c.getString("type").equals(type) && c.getBoolean("is_primary")) {
                return c;
            }
        }
        return null;
    }

    public JSONObject contact(JSONObject user, String type, String value) throws JSONException {
        for (JSONObject c : list(user.getJSONArray("contacts"))) {
            if (c.getString("type").equals(type) && c.getString("value").equals(value)) {
                return c;
            }
        }
        return null;
    }

    public JSONObject contactById(long id) throws JSONException {
        for (JSONObject u : users.values()) {
            for (JSONObject c : list(u.getJSONArray("contacts"))) {
                if (c.getLong("id") == id) {
                    return c;
                }
            }
        }
        return null;
    }

    /** The user with this confirmed e-mail or phone. */
    public JSONObject userBy(String type, String value) throws JSONException {
        for (JSONObject u : users.values()) {
            JSONObject c = contact(u, type, value);
            if (c != null && c.getBoolean("is_confirmed")) {
                return u;
            }
        }
        return null;
    }

    private static JSONObject defaultNotifications() throws JSONException {
        return obj("new_offer", obj("description", "Новые предложения", "email", true, "sms", false, "push", true),
                "new_message", obj("description", "Новые сообщения", "email", true, "sms", false, "push", true),
                "new_order", obj("description", "Новые заказы", "email", false, "sms", false, "push", true));
    }

    public JSONObject budgetCategory(long id) throws JSONException {
        for (JSONObject bc : list(budgetCategories)) {
            if (bc.getLong("id") == id) {
                return bc;
            }
        }
        return budgetCategories.getJSONObject(0);
    }

    /** Adds a transaction on the user's balance (positive: credit). */
    /** Titles of the transaction types by id (the list's "type" shows the title; its filter takes the id). */
    public static final String[] TRANSACTION_TYPES = {"", "Пополнение", "Отправка предложения", "Безлимит контактов", "Подписка", "Возврат"};

    public JSONObject transaction(JSONObject user, int type, String name, long amount, JSONObject order) throws JSONException {
        user.put("balance", user.getLong("balance") + amount);
        JSONObject t = obj("id", id(), "owner", user.getLong("id"), "type", TRANSACTION_TYPES[type], "type_id", type, "action_type", amount >= 0 ? "credit" : "debit",
                "short_name", name, "date", format(new Date(), "yyyy-MM-dd'T'HH:mm:ssZ"), "amount", String.valueOf(amount), "bonus_amount", "0",
                "money_amount", String.valueOf(amount), "order", order, "has_receipt", true,
                "is_receipt_processing", false, "refunded", false);
        transactions.put(t.getLong("id"), t);
        return t;
    }

    public static String now() {
        return format(new Date(), "yyyy-MM-dd'T'HH:mm:ss");
    }

    public static String format(Date date, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }

    public static List<JSONObject> list(JSONArray a) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            out.add(a.getJSONObject(i));
        }
        return out;
    }

    public static JSONArray strings(String... values) {
        return arr(Arrays.asList(values));
    }
}
