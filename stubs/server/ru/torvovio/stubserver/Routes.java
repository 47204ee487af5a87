package ru.torvovio.stubserver;

import static ru.torvovio.stubserver.StubServer.arr;
import static ru.torvovio.stubserver.StubServer.empty;
import static ru.torvovio.stubserver.StubServer.fail;
import static ru.torvovio.stubserver.StubServer.json;
import static ru.torvovio.stubserver.StubServer.notFound;
import static ru.torvovio.stubserver.StubServer.obj;
import static ru.torvovio.stubserver.Store.list;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;

/** The HTTP endpoints of the replacement server, grouped by area. */
final class Routes {
    private static final String BAD_CODE = "Неверный код подтверждения";
    /** The team sizes by the code the app's team editor sends, in the words of its list (TeamEditViewModel.teams). */
    private static final String[] TEAMS = {"работаю один", "бригада 3–4 человека", "бригада 5–20 человек", "бригада более 20 человек"};
    /** Offers an order takes before its customer is offered to republish it for more. */
    static final int OFFERS_LIMIT = 20;
    private final StubServer s;
    private final Store db;

    private Routes(StubServer s) {
        this.s = s;
        this.db = s.store;
    }

    static void register(StubServer s) {
        Routes r = new Routes(s);
        r.auth();
        r.register();
        r.profile();
        r.orders();
        r.offers();
        r.reviews();
        r.contractor();
        r.billing();
        r.misc();
        r.geo();
    }

    // ---- views

    JSONObject login(JSONObject u) throws JSONException {
        return obj("token", db.newToken(u.getLong("id")), "user_id", u.getLong("user_id"), "profile_id", u.getLong("id"));
    }

    JSONObject picture(JSONObject owner, String key) {
        String url = owner.optString(key, null);
        return url == null ? null : obj("file", url, "file_medium", url, "status", 10);
    }

    JSONObject profileView(JSONObject u) throws JSONException {
        String sum = String.valueOf(u.getLong("balance"));
        return obj("id", u.getLong("id"), "user_id", u.getLong("user_id"), "type", u.getInt("type"),
                "full_name", u.getString("full_name"), "short_name", u.getString("short_name"),
                "picture", picture(u, "picture_url"), "reason", "", "accessible_budget_categories", db.budgetCategories,
                "balances", obj("sum_amount", sum, "sum_bonus_amount", String.valueOf(u.getLong("bonus")),
                        "sum_total", String.valueOf(u.getLong("balance") + u.getLong("bonus"))),
                "contacts", u.getJSONArray("contacts"), "blocks", u.getJSONArray("blocks"),
                "contractor", u.getInt("type") == 1 ? null : contractorView(u),
                "moderation_statuses", new JSONObject(), "unmoderated_values", new JSONObject());
    }

    JSONObject customerView(JSONObject u) throws JSONException {
        int positive = 0;
        int total = 0;
        int negative = 0;
        for (JSONObject r : db.reviews.values()) {
            if (r.getLong("customer") == u.getLong("id")) {
                total++;
                positive += r.optInt("grade_overall") > 0 ? 1 : 0;
                negative += r.optInt("grade_overall") < 0 ? 1 : 0;
            }
        }
        int orders = 0;
        for (JSONObject o : db.orders.values()) {
            orders += o.getLong("owner") == u.getLong("id") ? 1 : 0;
        }
        return obj("id", u.getLong("id"), "full_name", u.getString("full_name"), "picture", u.optString("picture_url", ""),
                "region", db.regions.get(u.getLong("region")).getString("name"), "total_orders", orders, "type", u.getInt("type"),
                "reviews_counters", obj("positive", positive, "total", total, "full_positive", positive,
                        "full_negative", negative, "full_neutral", total - positive - negative, "full_total", total));
    }

    JSONObject contractorView(JSONObject u) throws JSONException {
        long id = u.getLong("id");
        List<JSONObject> reviews = new ArrayList<>();
        int positive = 0;
        int negative = 0;
        for (JSONObject r : db.reviews.values()) {
            if (r.getLong("contractor") == id) {
                reviews.add(0, reviewView(r));
                positive += r.optInt("grade_overall") > 0 ? 1 : 0;
                negative += r.optInt("grade_overall") < 0 ? 1 : 0;
            }
        }
        List<JSONObject> portfolio = new ArrayList<>();
        for (JSONObject p : db.portfolios.values()) {
            if (p.getLong("contractor") == id) {
                portfolio.add(p);
            }
        }
        JSONArray workRegions = new JSONArray();
        for (String r : Chat.strings(u.optJSONArray("work_regions"))) {
            JSONObject region = db.regions.get(Long.parseLong(r));
            workRegions.put(obj("id", region.getLong("id"), "name", region.getString("name"),
                    "mptt_level", region.getInt("mptt_level"), "children", new JSONArray()));
        }
        long region = u.getLong("region");
        return obj("id", id, "full_name", u.getString("full_name"), "first_name", u.optString("first_name"),
                "last_name", u.optString("last_name"), "patronymic", u.optString("patronymic"),
                "legal_name", u.optString("legal_name"), "legal_form", legalForm(u.optString("legal_form")),
                "picture", u.optString("picture_url", ""), "region", db.regions.get(region).getString("name"),
                "region_id", region, "reviews_num", reviews.size(), "reviews_positive", positive, "reviews_negative", negative,
                "is_online", s.chat.isOnline(id), "has_full_block", false, "time_on_site", since(u.getString("created")),
                "role", u.optString("role"), "type", String.valueOf(u.getInt("type")),
                "team", TEAMS[Integer.parseInt(u.optString("team", "0"))],
                "is_documents_confirmed", u.optBoolean("is_documents_confirmed"),
                "is_catalog_leads_enabled", "on".equals(u.optString("catalog_leads_mode")),
                "is_edit_mode", u.optBoolean("is_edit_mode"), "description", u.optString("description"),
                "latitude", u.optString("latitude", "55.75"), "longitude", u.optString("longitude", "37.61"),
                "moderation_statuses", obj("description", obj("status", 10), "full_name", obj("status", 10),
                        "document_confirmation", obj("status", documents(u).getInt("status"))), "document_confirmation", documents(u),
                "latest_reviews", arr(reviews), "portfolio", arr(portfolio), "work_regions", workRegions,
                "certificates", u.optJSONArray("certificates") == null ? new JSONArray() : u.getJSONArray("certificates"),
                "education", u.optJSONArray("education") == null ? new JSONArray() : u.getJSONArray("education"),
                "categories", u.optJSONArray("categories") == null ? new JSONArray() : u.getJSONArray("categories"),
                "active_blocks", new JSONArray(), "achievements", new JSONArray(), "unmoderated_values", new JSONObject(),
                "profile", obj("id", id, "full_name", u.getString("full_name")));
    }

    JSONObject orderView(JSONObject o, JSONObject viewer) throws JSONException {
        int offers = offersOf(o.getLong("id")).size();
        JSONObject my = viewer == null ? null : myOffer(o.getLong("id"), viewer.getLong("id"));
        return obj("id", o.getLong("id"), "title", o.getString("title"), "details", o.getString("details"),
                "address", o.getString("address"), "created", o.getString("created"), "time_since_created", since(o.getString("created")),
                "bumped", o.getString("bumped"), "time_since_bumped", since(o.getString("bumped")),
                "budget_category_id", o.getLong("budget_category_id"),
                "offers_num", offers, "is_published", o.getBoolean("is_published"), "is_active", o.getBoolean("is_active"),
                "is_deleted", false, "moderation_status", status(o), "get_status_display", status(o),
                "allow_fast_call", o.getBoolean("allow_fast_call"), "region_id", o.getLong("region_id"),
                "latitude", o.getDouble("latitude"), "longitude", o.getDouble("longitude"), "slug", "order-" + o.getLong("id"),
                "start_date_option", o.getInt("start_date_option"), "start_date", o.opt("start_date"), "end_date", o.opt("end_date"),
                "pics", o.getJSONArray("pics"), "views", o.getInt("views"), "user_name", db.users.get(o.getLong("owner")).getString("full_name"),
                "my_offer_info", my == null ? null : obj("id", my.getLong("id"), "thread_id", my.getString("thread_id"),
                        "status", my.getString("status"), "lead_refund_status", refundStatus(my)));
    }

    /** The order's state as the site names it: a closed order is no longer shown to contractors. */
    static String status(JSONObject o) throws JSONException {
        return !o.getBoolean("is_active") ? "Закрыт" : o.getBoolean("is_published") ? "Открыт" : "На модерации";
    }

    /** The time since a stored (UTC) moment, in the words the app puts before «назад»: "3 дня", "меньше минуты". */
    static String since(String stamp) {
        long minutes = java.time.Duration.between(java.time.LocalDateTime.parse(stamp.substring(0, 19))
                .toInstant(java.time.ZoneOffset.UTC), java.time.Instant.now()).toMinutes();
        long days = minutes / 1440;
        return minutes < 1 ? "меньше минуты" : minutes < 60 ? count(minutes, "минуту", "минуты", "минут")
                : days < 1 ? count(minutes / 60, "час", "часа", "часов") : days < 30 ? count(days, "день", "дня", "дней")
                : days < 365 ? count(days / 30, "месяц", "месяца", "месяцев") : count(days / 365, "год", "года", "лет");
    }

    static String count(long n, String one, String few, String many) {
        long last = n % 10;
        long lastTwo = n % 100;
        return n + " " + (last == 1 && lastTwo != 11 ? one : last >= 2 && last <= 4 && (lastTwo < 12 || lastTwo > 14) ? few : many);
    }

    /** The legal form the registration sends (RegisterUtils), as the app shows it (ProfileItem.LEGAL_FORM_*). */
    static String legalForm(String sent) {
        return sent.equals("company_ru") ? "Юридическое лицо" : sent.equals("ip_ru") ? "ИП" : "Частное лицо";
    }

    JSONObject mixedView(JSONObject o, JSONObject viewer) throws JSONException {
        JSONObject owner = db.users.get(o.getLong("owner"));
        boolean mine = owner.getLong("id") == viewer.getLong("id");
        JSONObject details = orderView(o, viewer).put("profile", obj("id", owner.getLong("id"), "full_name", owner.getString("full_name")));
        boolean canPost = !mine && viewer.getInt("type") != 1 && o.getBoolean("is_active")
                && myOffer(o.getLong("id"), viewer.getLong("id")) == null;
        // at the limit the owner is offered to republish the order for more offers (OrderFragment: order_operation false)
        boolean underLimit = offersOf(o.getLong("id")).size() - o.optInt("offers_at_republish") < OFFERS_LIMIT;
        details.put("limitations", obj("offer_reason", canPost ? "" : "Нельзя отправить предложение", "can_post_offer", canPost,
                "can_add_review", mine, "order_operation", mine && underLimit));
        JSONArray primary = new JSONArray();
        for (JSONObject f : offersOf(o.getLong("id"))) {
            if (mine || f.getLong("contractor") == viewer.getLong("id")) {
                primary.put(offerView(f));
            }
        }
        return details.put("order_details", new JSONObject(details.toString())).put("budget_categories", db.budgetCategories)
                .put("distance", 0.0).put("full_name", owner.getString("full_name")).put("offers_primary", primary)
                .put("reason", "").put("offer_reason", canPost ? "" : "Нельзя отправить предложение")
                .put("views_online", 0).put("can_add_review", mine).put("can_post_offer", canPost)
                .put("offer_cost", obj("base_sum", 0.0, "discounted_sum", 0.0, "is_temporarily_discounted", false, "is_subscription", false))
                .put("is_free", true).put("contact_sharing_agreed", false).put("offers_limit", OFFERS_LIMIT);
    }

    JSONObject offerView(JSONObject f) throws JSONException {
        JSONObject c = db.users.get(f.getLong("contractor"));
        JSONObject contact = db.contactById(f.optLong("contact"));
        return new JSONObject(f.toString()).put("contractor", contractorView(c)).put("contact", contact)
                .put("contact_shown", f.getBoolean("contact_shown"))
                .put("review_step", reviewStep(f)).put("lead", f.opt("lead")).put("lead_version", f.has("lead") ? 4 : 3)
                .put("review", f.has("review") ? f.get("review") : new JSONObject())
                .put("lead_refund_status", refundStatus(f));
    }

    /** A paid (acquired) lead on the offer can be refunded once; after the request it waits for moderation. */
    static String refundStatus(JSONObject offer) {
        JSONObject lead = offer.optJSONObject("lead");
        if (lead == null) {
            return null;
        }
        return lead.has("refund_status") ? "refund_requested" : lead.has("acquired") ? "refund_request_available" : null;
    }

    /**
     * The offer's review step (OfferItem.REVIEW_STEP_*), from the deal, the review answers sent so far and today's date:
     * the meeting day come is COMMUNICATION (2), the expected finish day of work in progress WORK_FINISH_DAY_OCCURRED (10).
     */
    static int reviewStep(JSONObject f) throws JSONException {
        JSONObject r = f.optJSONObject("review");
        String today = Store.format(new Date(), "yyyy-MM-dd");
        if (r == null) {
            return f.getString("meeting_date").isEmpty() ? 0 : f.getString("meeting_date").compareTo(today) > 0 ? 1 : 2;
        }
        if (r.has("grade_overall")) {
            return 11;
        }
        int working = r.optInt("working_step", -1);
        int meeting = r.optInt("meeting_options", -1);
        int discussion = r.optInt("discussion_options", -1);
        return working == 0 ? (r.optString("work_finish_date").compareTo(today) > 0 ? 9 : 10)
                : working == 2 || meeting == 2 ? 6 : meeting == 3 ? 7 : meeting == 1 ? 8
                : discussion == 1 ? 5 : discussion == 2 ? 3 : discussion == 3 ? 4 : 1;
    }

    JSONObject reviewView(JSONObject r) throws JSONException {
        JSONObject c = db.users.get(r.getLong("contractor"));
        JSONObject order = db.orders.get(r.getLong("order_id"));
        return new JSONObject(r.toString()).put("full_name", db.users.get(r.getLong("customer")).getString("full_name"))
                .put("contractor_data", obj("id", c.getLong("id"), "full_name", c.getString("full_name"),
                        "picture", c.optString("picture_url", ""), "is_documents_confirmed", c.optBoolean("is_documents_confirmed")))
                .put("order", order.getString("title"))
                .put("truncated_order_details", order.getString("details"));
    }

    List<JSONObject> offersOf(long orderId) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : db.offers.values()) {
            if (f.getLong("order") == orderId && !f.optBoolean("is_deleted")) {
                out.add(f);
            }
        }
        return out;
    }

    JSONObject myOffer(long orderId, long contractorId) throws JSONException {
        for (JSONObject f : offersOf(orderId)) {
            if (f.getLong("contractor") == contractorId) {
                return f;
            }
        }
        return null;
    }

    JSONObject order(Req r, int i) throws JSONException {
        JSONObject o = db.orders.get(r.id(i));
        if (o == null) {
            throw notFound();
        }
        return o;
    }

    JSONObject myOrder(Req r, int i) throws JSONException {
        JSONObject o = order(r, i);
        if (o.getLong("owner") != r.user().getLong("id")) {
            throw fail(403, "permission_denied", "Это не ваш заказ.");
        }
        return o;
    }

    JSONObject offer(Req r, int i) throws JSONException {
        JSONObject f = db.offers.get(r.id(i));
        if (f == null) {
            throw notFound();
        }
        long me = r.user().getLong("id");
        if (f.getLong("contractor") != me && db.orders.get(f.getLong("order")).getLong("owner") != me) {
            throw fail(403, "permission_denied", "Нет доступа.");
        }
        return f;
    }

    JSONObject contractor(Req r, int i) throws JSONException {
        JSONObject u = db.users.get(r.id(i));
        if (u == null || u.getInt("type") == 1) {
            throw notFound();
        }
        return u;
    }

    /** The caller as the contractor whose id is in the path. */
    JSONObject meContractor(Req r, int i) throws JSONException {
        JSONObject u = r.user();
        if (u.getLong("id") != r.id(i)) {
            throw fail(403, "permission_denied", "Нет доступа.");
        }
        return u;
    }

    static <T> List<T> page(List<T> all, Req r, int defSize) {
        int size = r.pageSize(defSize);
        int from = Math.min((r.page() - 1) * size, all.size());
        return all.subList(from, Math.min(from + size, all.size()));
    }

    /** Stores an uploaded picture and returns its URL. */
    String savePicture(byte[] bytes) {
        long id = db.id();
        pictures.put(id, bytes);
        return s.url() + "/media/" + id + ".jpg";
    }

    private final Map<Long, byte[]> pictures = new java.util.HashMap<>();

    static String required(Map<String, String> form, String name) {
        String v = form.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw fail(400, "validation_error", "Обязательное поле: " + name, name);
        }
        return v;
    }

    static String phone(String raw) {
        String digits = raw.replaceAll("\\D", "");
        if (digits.length() == 11 && digits.startsWith("8")) {
            digits = "7" + digits.substring(1);
        }
        if (digits.length() == 10) {
            digits = "7" + digits;
        }
        if (digits.length() != 11) {
            throw fail(400, "validation_error", "Неверный номер телефона", "phone");
        }
        return "+" + digits;
    }

    static MockResponse sessionCookies(MockResponse response, Store db, long profileId) {
        String session = db.uuid();
        db.sessions.put(session, profileId);
        db.lastSession = session;
        return response.addHeader("Set-Cookie", "csrftoken=" + db.uuid().replace("-", "") + "; Path=/")
                .addHeader("Set-Cookie", "torvovio_sessionid=" + session + "; Path=/; HttpOnly");
    }

    void checkCode(String key, String code) {
        if (code == null || !code.equals(db.codes.get(key))) {
            throw fail(400, "validation_error", BAD_CODE, "code");
        }
        db.codes.remove(key);
    }

    // ---- 4.1 auth

    void auth() {
        s.on("POST", "/api/v1/account/auth/email/", r -> {
            JSONObject u = db.userBy("email", String.valueOf(r.form.get("email")).trim().toLowerCase());
            if (u == null || !r.form.get("password").equals(u.optString("password", null))) {
                return StubServer.error(400, "validation_error", "Неверный e-mail или пароль.");
            }
            if (u.optBoolean("is_blocked")) {
                return StubServer.error(403, "permission_denied", "Пользователь заблокирован.");
            }
            return json(login(u));
        });
        s.on("POST", "/api/v1/account/auth/sms/", r -> {
            String phone = phone(required(r.form, "phone"));
            JSONObject u = db.userBy("phone", phone);
            if (u == null) {
                return StubServer.error(400, "validation_error", "Пользователь с таким номером не найден.", "phone");
            }
            if (u.optBoolean("is_blocked")) {
                return StubServer.error(403, "permission_denied", "Пользователь заблокирован.");
            }
            if (r.form.get("code") == null) {
                db.sendCode("sms:" + phone);
                return json(obj("detail", "Код отправлен."));
            }
            checkCode("sms:" + phone, r.form.get("code"));
            return json(login(u));
        });
        s.on("POST", "/api/v1/account/auth/", r -> {
            JSONObject body = r.json();
            String credential = body.optString("credential").trim();
            JSONObject u = credential.contains("@") ? db.userBy("email", credential.toLowerCase())
                    : db.userBy("phone", phone(credential));
            if (u == null || !body.optString("password").equals(u.optString("password", null))) {
                return StubServer.error(400, "validation_error", "Неверный логин или пароль.");
            }
            return sessionCookies(empty(302).setHeader("Location", "/"), db, u.getLong("id"));
        });
        s.on("GET", "/api/v1/account/auth/token/actions/retrieve", r -> {
            String cookie = String.valueOf(r.header("Cookie"));
            String session = db.lastSession;
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("torvovio_sessionid=([^;]+)").matcher(cookie);
            if (m.find()) {
                session = m.group(1).trim();
            }
            Long profileId = session == null ? null : db.sessions.get(session);
            if (profileId == null) {
                return StubServer.error(403, "not_authenticated", "Сессия не найдена.");
            }
            return json(login(db.users.get(profileId)));
        });
        s.on("POST", "/api/v1/account/auth/api_recovery", r -> {
            String email = r.json().optString("email").trim().toLowerCase();
            JSONObject u = db.userBy("email", email);
            if (u == null) {
                // not a 404: the app reads a 404 here as NotFoundException, which carries no message
                return StubServer.error(400, "validation_error", "Пользователь с таким e-mail не найден.", "email");
            }
            String password = db.sendCode("password:" + email) + db.code();
            u.put("password", password);
            db.log("new password for " + email + ": " + password);
            return json(new JSONObject());
        });
        s.on("POST", "/api/v1/profile/password_change/", r -> {
            JSONObject u = r.user();
            JSONObject body = r.json();
            if (u.has("password") && !body.optString("old_password").equals(u.getString("password"))) {
                return StubServer.error(400, "validation_error", "Неверный текущий пароль.", "old_password");
            }
            String password = body.optString("new_password1");
            if (password.length() < 6 || !password.equals(body.optString("new_password2"))) {
                return StubServer.error(400, "validation_error", "Пароли не совпадают или слишком короткие.", "new_password2");
            }
            u.put("password", password);
            return json(obj("detail", "Пароль изменён."));
        });
        s.on("GET", "/api/v1/profile/actions/lookup_user/phone/{phone}", r -> {
            JSONObject u = db.userBy("phone", phone(r.p(0)));
            return u == null ? StubServer.error(404, "not_found", "Не найден.") : json(obj("type", u.getInt("type")));
        });
    }

    // ---- 4.1 registration

    void register() {
        s.on("GET", "/api/v1/register/get_step", r -> json(obj("status", "OK", "step", r.user().optInt("step", 50))));
        s.on("POST", "/api/v1/register/step_10/", r -> {
            JSONObject body = r.json();
            String phone = phone(body.optString("phone"));
            String email = body.optString("email", "").trim().toLowerCase();
            if (taken("phone", phone)) {
                return StubServer.error(400, "validation_error", "Этот телефон уже используется.", "phone");
            }
            if (!email.isEmpty() && taken("email", email)) {
                return StubServer.error(400, "validation_error", "Этот e-mail уже используется.", "email");
            }
            String name = body.optString("name").trim();
            if (name.isEmpty()) {
                return StubServer.error(400, "validation_error", "Укажите имя.", "name");
            }
            int type = "1".equals(body.optString("type")) ? 1 : 2;
            JSONObject u = db.newUser(type, name, null, null);
            db.addContact(u, "phone", phone, false).put("is_primary", true);
            db.sendCode("phone:" + phone);
            if (!email.isEmpty()) {
                db.addContact(u, "email", email, false).put("is_primary", true);
                db.sendCode("email:" + email);
            }
            u.put("step", 10);
            JSONObject login = login(u);
            return json(obj("token", login.getString("token"), "user", obj("profile_id", u.getLong("id"), "type", type)));
        });
        s.on("POST", "/api/v1/register/step_20/master/", r -> registerStep(r, 20, "first_name", "last_name", "patronymic",
                "legal_form", "role", "description", "region"));
        s.on("POST", "/api/v1/register/step_20/company/", r -> {
            r.user().put("type", 3);
            return registerStep(r, 20, "name", "full_name", "legal_form", "description", "region");
        });
        s.on("POST", "/api/v1/register/step_30/", r -> registerStep(r, 30, "latitude", "longitude"));
        s.on("POST", "/api/v1/register/step_35/", r -> {
            r.user().put("work_regions", new JSONArray(r.list(r.json(), "regions")));
            return registerStep(r, 35);
        });
        s.on("POST", "/api/v1/register/step_40/", r -> {
            r.user().put("categories", categories(r.list(r.json(), "jobs")));
            return registerStep(r, 40);
        });
        s.on("GET", "/api/v1/register/step_final/", r -> {
            r.user().put("step", 50);
            return empty(204);
        });
        s.on("POST", "/api/v1/register/deregistration/", r -> {
            long me = r.user().getLong("id");
            db.users.remove(me);
            db.tokens.values().removeIf(id -> id == me);
            return empty(204);
        });
        s.on("POST", "/api/v1/register/picture/add", r -> {
            r.user().put("picture_url", savePicture(java.util.Base64.getMimeDecoder().decode(r.json().getString("img"))));
            return json(201, new JSONObject());
        });
        s.on("GET", "/api/v1/register/picture/delete", r -> {
            r.user().remove("picture_url");
            return empty(204);
        });
    }

    /** Whether the user's primary contact of this type is confirmed (registration step 15 needs both). */
    boolean confirmed(JSONObject u, String type) throws JSONException {
        JSONObject c = db.contact(u, type);
        return c != null && c.getBoolean("is_confirmed");
    }

    /** Whether some account already holds this contact, confirmed or not. */
    boolean taken(String type, String value) throws JSONException {
        for (JSONObject u : db.users.values()) {
            if (db.contact(u, type, value) != null) {
                return true;
            }
        }
        return false;
    }

    MockResponse registerStep(Req r, int next, String... fields) throws JSONException {
        JSONObject u = r.user();
        JSONObject body = r.json();
        for (String f : fields) {
            u.put(f, body.opt(f));
        }
        if (body.has("first_name")) {
            u.put("full_name", (body.optString("last_name") + " " + body.optString("first_name")).trim());
        } else if (body.has("name")) {
            u.put("full_name", body.getString("name")).put("legal_name", body.optString("full_name"));
        }
        if (body.has("region")) {
            u.put("region", body.getLong("region"));
        }
        u.put("short_name", u.getString("full_name")).put("step", next);
        return empty(204);
    }

    JSONArray categories(List<String> ids) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject root : list(db.workCategories)) {
            for (JSONObject c : list(root.getJSONArray("categories"))) {
                if (ids.contains(c.getString("id")) || ids.contains(root.getString("id"))) {
                    out.put(c);
                }
            }
        }
        return out;
    }

    // ---- 4.2 profile and contacts, 4.3 customer

    void profile() {
        s.on("GET", "/api/v2/profile/", r -> json(profileView(r.user())));
        s.on("POST", "/api/v2/profile/picture", r -> {
            r.user().put("picture_url", savePicture(java.util.Base64.getMimeDecoder().decode(r.json().getString("picture"))));
            return json(201, obj("picture", picture(r.user(), "picture_url")));
        });
        s.on("GET", "/media/{name}", r -> {
            byte[] bytes = r.p(0).matches("\\d+\\.jpg") ? pictures.get(Long.parseLong(r.p(0).replace(".jpg", ""))) : null;
            if (bytes == null) {
                throw notFound();
            }
            return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new okio.Buffer().write(bytes));
        });
        s.on("GET", "/api/v1/profile/contacts/", r -> json(r.user().getJSONArray("contacts")));
        s.on("PUT", "/api/v1/profile/contacts/{type}/{value}", r -> {
            JSONObject u = r.user();
            String type = r.p(0);
            String value = type.equals("phone") ? phone(r.p(1)) : r.p(1).trim().toLowerCase();
            if (db.userBy(type, value) != null) {
                return StubServer.error(400, "validation_error", "Этот контакт уже используется.", type);
            }
            JSONObject c = db.contact(u, type, value);
            c = c != null ? c : db.addContact(u, type, value, false);
            c.put("contact_name", r.json().optString("contact_name", c.optString("contact_name")));
            db.sendCode(type + ":" + value);
            return json(201, c);
        });
        s.on("PATCH", "/api/v1/profile/contacts/{type}/{value}", r -> json(myContact(r).put("contact_name", r.json().optString("contact_name"))));
        s.on("DELETE", "/api/v1/profile/contacts/{type}/{value}", r -> {
            JSONObject c = myContact(r);
            if (c.getBoolean("is_primary") && c.getBoolean("is_confirmed")) {
                return StubServer.error(400, "validation_error", "Основной контакт нельзя удалить.");
            }
            JSONArray contacts = r.user().getJSONArray("contacts");
            for (int i = 0; i < contacts.length(); i++) {
                if (contacts.getJSONObject(i) == c) {
                    contacts.remove(i);
                }
            }
            return empty(204);
        });
        s.on("POST", "/api/v1/profile/contacts/actions/confirm/{type}/{value}", r -> {
            JSONObject c = myContact(r);
            JSONObject body = r.json();
            checkCode(r.p(0) + ":" + c.getString("value"), body.optString("code", null));
            c.put("is_confirmed", true);
            if (body.has("replace_primary") || body.has("replace_primary_delayed") || db.contact(r.user(), r.p(0)) == null) {
                for (JSONObject other : list(r.user().getJSONArray("contacts"))) {
                    other.put("is_primary", other == c || other.getBoolean("is_primary") && !other.getString("type").equals(r.p(0)));
                }
            }
            if (body.has("complete_registration") && r.user().getInt("type") == 1) {
                r.user().put("step", 50);
            } else if (r.user().optInt("step") == 10 && confirmed(r.user(), "phone") && confirmed(r.user(), "email")) {
                r.user().put("step", 15);
            }
            return json(c);
        });
        s.on("POST", "/api/v1/profile/contacts/actions/resend_code/{type}/{value}", r -> {
            JSONObject c = myContact(r);
            db.sendCode(r.p(0) + ":" + c.getString("value"));
            return json(new JSONObject());
        });
        s.on("PUT", "/api/v1/profile/contacts/change_primary/phone/{phone}", r -> {
            JSONObject c = myContact(r);
            if (!c.getBoolean("is_confirmed")) {
                return StubServer.error(400, "validation_error", "Телефон не подтверждён.");
            }
            for (JSONObject other : list(r.user().getJSONArray("contacts"))) {
                other.put("is_primary", other == c || other.getBoolean("is_primary") && !other.getString("type").equals("phone"));
            }
            return json(c);
        });
        s.on("GET", "/api/v1/customer/{id}", r -> {
            r.user();
            JSONObject u = db.users.get(r.id(0));
            if (u == null) {
                throw notFound();
            }
            return json(customerView(u));
        });
        s.on("GET", "/api/v1/customer/{id}/orders", r -> {
            r.user();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject o : db.orders.values()) {
                if (o.getLong("owner") == r.id(0) && o.getBoolean("is_published")) {
                    out.add(0, withReviews(orderView(o, null)));
                }
            }
            return json(arr(page(out, r, 10)));
        });
        s.on("PUT", "/api/v1/customer/{id}/name", r -> {
            JSONObject u = meContractorOrCustomer(r);
            String name = r.json().optString("full_name").trim();
            if (name.isEmpty()) {
                return StubServer.error(400, "validation_error", "Укажите имя.", "full_name");
            }
            u.put("full_name", name).put("short_name", name);
            return empty(204);
        });
        s.on("GET", "/notification/usersetting/", r -> json(obj("settings", r.user().getJSONObject("notifications"))));
        s.on("POST", "/notification/usersetting/", r -> {
            JSONObject settings = r.user().getJSONObject("notifications");
            JSONObject changes = r.json().optJSONObject("settings");
            for (java.util.Iterator<String> it = changes == null ? null : changes.keys(); it != null && it.hasNext(); ) {
                String name = it.next();
                JSONObject current = settings.optJSONObject(name);
                if (current == null) {
                    return StubServer.error(400, "validation_error", "Неизвестная настройка " + name);
                }
                for (String channel : Arrays.asList("email", "sms", "push")) {
                    if (changes.getJSONObject(name).has(channel)) {
                        current.put(channel, changes.getJSONObject(name).getBoolean(channel));
                    }
                }
            }
            return json(obj("settings", settings));
        });
        s.on("POST", "/api/v1/mobile_notifications/gcm_devices/", r -> {
            JSONObject body = r.json();
            JSONObject u = r.userOrNull();
            body.put("user", u == null ? null : u.getLong("id"));
            db.devices.put(body.getString("registration_id"), body);
            return json(201, body);
        });
        s.on("DELETE", "/api/v1/mobile_notifications/gcm_devices/{id}", r -> {
            r.user();
            return db.devices.remove(r.p(0)) == null ? StubServer.error(404, "not_found", "Не найдено.") : empty(204);
        });
        s.on("POST", "/api/v1/mobile_notifications/event/{uuid}", r -> {
            db.log("push event " + r.p(0) + ": " + r.text());
            return json(new JSONObject());
        });
    }

    /** A customer's order with the reviews left on it, in the fields OrdersAndFeedbackAdapter reads. */
    JSONObject withReviews(JSONObject order) throws JSONException {
        JSONArray reviews = new JSONArray();
        for (JSONObject review : db.reviews.values()) {
            if (review.getLong("order_id") == order.getLong("id") && review.has("grade_overall")) {
                reviews.put(obj("id", review.getLong("id"), "review_text", review.optString("review_text"),
                        "grade_overall", review.getInt("grade_overall"), "contractor_data", reviewView(review).get("contractor_data")));
            }
        }
        return order.put("has_review", reviews.length() > 0).put("reviews", reviews);
    }

    JSONObject meContractorOrCustomer(Req r) throws JSONException {
        JSONObject u = r.user();
        if (u.getLong("id") != r.id(0)) {
            throw fail(403, "permission_denied", "Нет доступа.");
        }
        return u;
    }

    JSONObject myContact(Req r) throws JSONException {
        String value = r.p(0).equals("phone") ? phone(r.p(1)) : r.p(1).trim().toLowerCase();
        JSONObject c = db.contact(r.user(), r.p(0), value);
        if (c == null) {
            throw notFound();
        }
        return c;
    }

    // ---- 4.4 orders, preorders, 4.5 filters

    void orders() {
        s.on("POST", "/api/v1/orders/", r -> saveOrder(r, null));
        s.on("PUT", "/api/v1/orders/{id}", r -> {
            JSONObject o = myOrder(r, 0);
            if (r.isJson()) {
                o.put("is_active", r.json().getBoolean("is_active"));
                return empty(204);
            }
            return saveOrder(r, o);
        });
        s.on("DELETE", "/api/v1/orders/{id}/picture/{pic}", r -> {
            JSONArray pics = myOrder(r, 0).getJSONArray("pics");
            for (int i = 0; i < pics.length(); i++) {
                if (pics.getJSONObject(i).getLong("id") == r.id(1)) {
                    pics.remove(i);
                    return empty(204);
                }
            }
            return empty(404);
        });
        s.on("GET", "/api/v1/orders/mixed/{id}", r -> {
            JSONObject o = order(r, 0);
            o.put("views", o.getInt("views") + 1);
            return json(mixedView(o, r.user()));
        });
        s.on("GET", "/api/v2/orders/{id}", r -> json(mixedView(order(r, 0), r.user()).put("valid_until_days", 30)));
        s.on("GET", "/api/v1/orders/{id}", r -> json(orderView(order(r, 0), r.userOrNull())));
        s.on("PUT", "/api/v2/orders/{id}/confirm", r -> {
            JSONObject o = order(r, 0);
            checkCode("order:" + o.getLong("id"), r.json().optString("confirm_code", null));
            o.put("is_published", true);
            return json(login(db.users.get(o.getLong("owner"))));
        });
        s.on("PUT", "/api/v2/orders/{id}/confirm_resend_code", r -> {
            db.sendCode("order:" + order(r, 0).getLong("id"));
            return empty(204);
        });
        s.on("PUT", "/api/v2/orders/{id}/republish", r -> {
            myOrder(r, 0).put("is_active", true).put("bumped", created()).put("offers_at_republish", offersOf(r.id(0)).size());
            return json(new JSONObject());
        });
        s.on("POST", "/api/v1/preorders/", r -> savePreorder(r, null));
        s.on("PUT", "/api/v1/preorders/{id}", r -> {
            JSONObject p = db.preorders.get(r.id(0));
            if (p == null) {
                throw notFound();
            }
            return savePreorder(r, p);
        });
        s.on("PUT", "/api/v1/orders/{id}/make_fast_call/activate", r -> {
            myOrder(r, 0).put("allow_fast_call", true);
            return empty(204);
        });
        s.on("PUT", "/api/v1/orders/{id}/make_fast_call/deactivate", r -> {
            myOrder(r, 0).put("allow_fast_call", false);
            return empty(204);
        });
        s.on("POST", "/api/v1/orders/{id}/make_fast_call/", r -> {
            JSONObject o = order(r, 0);
            if (!o.getBoolean("allow_fast_call")) {
                return StubServer.error(400, "validation_error", "Заказчик не разрешил звонки.");
            }
            JSONObject owner = db.users.get(o.getLong("owner"));
            JSONObject lead = obj("id", db.id(), "order", o.getLong("id"), "contractor", r.user().getLong("id"), "value", 100,
                    "version", 1, "call_available", true, "frozen_cost", 0,
                    "customer_phone", db.contact(owner, "phone"), "last_voice_call_status", "");
            db.leads.put(lead.getLong("id"), lead);
            JSONObject offer = myOffer(o.getLong("id"), r.user().getLong("id"));
            if (offer != null) {
                offer.put("lead", lead); // the order's chat calls through its offer's lead
            }
            return json(201, lead);
        });
        s.on("GET", "/api/v1/orders/", r -> {
            JSONObject me = r.user();
            List<JSONObject> out = new ArrayList<>();
            String similar = r.q("similar_to");
            JSONObject filter = r.q("filter_id") == null ? null : db.filters.get(Long.parseLong(r.q("filter_id")));
            if (r.q("filter_id") != null && (filter == null || filter.getLong("owner") != me.getLong("id"))) {
                return StubServer.error(404, "not_found", "Фильтр не найден.");
            }
            for (JSONObject o : db.orders.values()) {
                boolean mine = o.getLong("owner") == me.getLong("id");
                boolean match;
                if ("my".equals(r.q("only"))) {
                    match = mine;
                } else if (similar != null) {
                    JSONObject base = db.orders.get(Long.parseLong(similar));
                    match = base != null && o != base && o.getBoolean("is_published")
                            && o.getLong("budget_category_id") == base.getLong("budget_category_id");
                } else {
                    match = !mine && o.getBoolean("is_published") && o.getBoolean("is_active")
                            && (filter == null || matches(filter, o))
                            && (r.q("free") == null || offersOf(o.getLong("id")).isEmpty());
                }
                if (match) {
                    out.add(0, orderView(o, me));
                }
            }
            return json(arr(page(out, r, 50)));
        });
        s.on("GET", "/api/v1/orders/my_offers/", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject f : db.offers.values()) {
                if (f.getLong("contractor") == r.user().getLong("id")) {
                    out.add(0, orderView(db.orders.get(f.getLong("order")), r.user()));
                }
            }
            return json(arr(page(out, r, 50)));
        });
        s.on("GET", "/api/v2/orders/contractor_invited_orders/", r -> json(new JSONArray()));
        s.on("GET", "/api/v2/orders/filters/", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject f : db.filters.values()) {
                if (f.getLong("owner") == r.user().getLong("id")) {
                    out.add(filterView(f));
                }
            }
            return json(arr(out));
        });
        s.on("GET", "/api/v2/orders/filters/{id}", r -> json(filterView(myFilter(r))));
        s.on("POST", "/api/v2/orders/filters/", r -> json(201, filterView(saveFilter(r, obj("id", db.id(), "owner", r.user().getLong("id"))))));
        s.on("PUT", "/api/v2/orders/filters/{id}", r -> json(filterView(saveFilter(r, myFilter(r)))));
        s.on("DELETE", "/api/v1/orders/filters/{id}", r -> {
            db.filters.remove(myFilter(r).getLong("id"));
            return empty(204);
        });
    }

    static String created() {
        return Store.format(new Date(), "yyyy-MM-dd'T'HH:mm:ssZ");
    }

    MockResponse saveOrder(Req r, JSONObject o) throws JSONException {
        JSONObject me = r.userOrNull();
        boolean anonymous = me == null;
        if (anonymous) {
            String email = required(r.form, "email").trim().toLowerCase();
            if (db.userBy("email", email) != null) {
                return StubServer.error(400, "validation_error", "Этот e-mail уже зарегистрирован, войдите.", "email");
            }
            me = db.newUser(1, required(r.form, "name"), null, null);
            db.addContact(me, "email", email, false).put("is_primary", true);
        }
        if (o == null) {
            String created = created();
            o = obj("id", db.id(), "owner", me.getLong("id"), "created", created, "bumped", created, "pics", new JSONArray(),
                    "views", 0, "is_published", !anonymous, "is_active", true, "region_id", me.getLong("region"));
            db.orders.put(o.getLong("id"), o);
        }
        o.put("title", required(r.form, "title")).put("details", required(r.form, "details"))
                .put("budget_category_id", Long.parseLong(required(r.form, "budget_category")))
                .put("address", r.form.containsKey("address") ? r.form.get("address") : "")
                .put("osm_id", r.form.get("osm_id"))
                .put("latitude", Double.parseDouble(r.form.containsKey("latitude") ? r.form.get("latitude") : "0"))
                .put("longitude", Double.parseDouble(r.form.containsKey("longitude") ? r.form.get("longitude") : "0"))
                .put("allow_fast_call", Boolean.parseBoolean(r.form.get("allow_fast_call")))
                .put("start_date_option", Integer.parseInt(r.form.containsKey("start_date_option") ? r.form.get("start_date_option") : "1"))
                .put("start_date", r.form.get("start_date")).put("end_date", r.form.get("end_date"));
        for (byte[] image : r.files.values()) {
            String url = savePicture(image);
            o.getJSONArray("pics").put(obj("id", db.id(), "picture", url, "picture_large", url, "picture_small", url, "thumbnail", url));
        }
        if (anonymous) {
            db.sendCode("order:" + o.getLong("id"));
        }
        MockResponse response = json(o.getLong("owner") == me.getLong("id") && r.method.equals("PUT") ? 200 : 201, orderView(o, me));
        return anonymous ? sessionCookies(response, db, me.getLong("id")) : response;
    }

    MockResponse savePreorder(Req r, JSONObject p) throws JSONException {
        JSONObject me = r.userOrNull();
        if (p == null) {
            p = obj("id", db.id(), "owner", me == null ? null : me.getLong("id"), "title", "", "pics", new JSONArray());
            db.preorders.put(p.getLong("id"), p);
        }
        if (r.form.containsKey("title")) {
            p.put("title", r.form.get("title"));
        }
        for (byte[] image : r.files.values()) {
            String url = savePicture(image);
            p.getJSONArray("pics").put(obj("id", db.id(), "picture", url, "picture_large", url, "picture_small", url, "thumbnail", url));
        }
        return json(r.method.equals("PUT") ? 200 : 201, p);
    }

    JSONObject myFilter(Req r) throws JSONException {
        JSONObject f = db.filters.get(r.id(0));
        if (f == null || f.getLong("owner") != r.user().getLong("id")) {
            throw notFound();
        }
        return f;
    }

    JSONObject saveFilter(Req r, JSONObject f) throws JSONException {
        JSONObject body = r.json();
        String title = body.optString("title").trim();
        if (title.isEmpty()) {
            throw fail(400, "validation_error", "Укажите название фильтра.", "title");
        }
        f.put("title", title).put("categories", new JSONArray(r.list(body, "categories")))
                .put("budget_categories", new JSONArray(r.list(body, "budget_categories")))
                .put("regions", new JSONArray(r.list(body, "regions"))).put("distance", body.opt("distance"))
                .put("set_notify", body.optBoolean("set_notify"));
        db.filters.put(f.getLong("id"), f);
        return f;
    }

    /** A filter with its ids expanded into the budget category, region and work category objects. */
    JSONObject filterView(JSONObject f) throws JSONException {
        JSONArray budgets = new JSONArray();
        for (String id : Chat.strings(f.getJSONArray("budget_categories"))) {
            budgets.put(db.budgetCategory(Long.parseLong(id)));
        }
        JSONArray regions = new JSONArray();
        for (String id : Chat.strings(f.getJSONArray("regions"))) {
            JSONObject region = db.regions.get(Long.parseLong(id));
            if (region != null) {
                regions.put(region);
            }
        }
        return new JSONObject(f.toString()).put("budget_categories", budgets).put("regions", regions)
                .put("categories", categories(Chat.strings(f.getJSONArray("categories"))));
    }

    static boolean matches(JSONObject filter, JSONObject order) throws JSONException {
        List<String> budgets = Chat.strings(filter.getJSONArray("budget_categories"));
        List<String> regions = Chat.strings(filter.getJSONArray("regions"));
        return (budgets.isEmpty() || budgets.contains(order.getString("budget_category_id")))
                && (regions.isEmpty() || regions.contains(order.getString("region_id")));
    }

    // ---- 4.6 offers

    void offers() {
        s.on("POST", "/api/v1/orders/{id}/offers/", r -> {
            JSONObject me = r.user();
            JSONObject o = order(r, 0);
            if (me.getInt("type") == 1 || o.getLong("owner") == me.getLong("id")) {
                return StubServer.error(403, "permission_denied", "Заказчик не может отправлять предложения.");
            }
            if (!o.getBoolean("is_active") || myOffer(o.getLong("id"), me.getLong("id")) != null) {
                return StubServer.error(400, "validation_error", "Предложение уже отправлено или заказ закрыт.");
            }
            JSONObject body = r.json();
            if (body.optLong("min_price") <= 0 || body.optLong("max_price") < body.optLong("min_price")) {
                return StubServer.error(400, "validation_error", "Неверная цена.", "min_price");
            }
            JSONObject thread = s.chat.createThread(Arrays.asList(me.getLong("id"), o.getLong("owner")), "offer",
                    o.getLong("id"), null);
            JSONObject f = new JSONObject(body.toString()).put("id", db.id()).put("order", o.getLong("id"))
                    .put("contractor", me.getLong("id")).put("contact", body.opt("contact"))
                    .put("coming_terms", body.optLong("coming_terms")).put("contact_shown", false)
                    .put("meeting_date", "").put("real_meeting_date", "").put("status", "active")
                    .put("valid_until", body.optString("valid_until", Store.format(new Date(System.currentTimeMillis() + 30L * 86400000), "yyyy-MM-dd'T'HH:mm:ssZ")))
                    .put("questions", body.optString("questions")).put("prepay_flags", arrOr(body, "prepay_flags"))
                    .put("price_flags", arrOr(body, "price_flags")).put("customer_flags", new JSONArray())
                    .put("thread_id", thread.getString("id")).put("created", Store.now());
            thread.put("offer_id", f.getLong("id"));
            db.offers.put(f.getLong("id"), f);
            me.put("daily_offers", me.optInt("daily_offers") + 1);
            s.chat.addMessage(thread.getString("id"), me.getLong("id"), "Предложение: " + f.getLong("min_price") + "–"
                    + f.getLong("max_price") + " ₽. " + f.getString("questions"));
            return json(201, offerView(f));
        });
        s.on("GET", "/api/v1/orders/{id}/offers/", r -> {
            JSONObject o = order(r, 0);
            JSONArray out = new JSONArray();
            for (JSONObject f : offersOf(o.getLong("id"))) {
                if (o.getLong("owner") == r.user().getLong("id") || f.getLong("contractor") == r.user().getLong("id")) {
                    out.put(offerView(f));
                }
            }
            return json(out);
        });
        s.on("GET", "/api/v1/orders/{id}/offers/primary/", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject f : offersOf(myOrder(r, 0).getLong("id"))) {
                if (Chat.strings(f.getJSONArray("customer_flags")).contains("deleted") == (r.q("only_deleted") != null)) {
                    out.put(offerView(f));
                }
            }
            return json(out);
        });
        s.on("GET", "/api/v1/orders/{id}/offers/{offer}", r -> json(offerView(offer(r, 1))));
        s.on("PUT", "/api/v1/orders/{id}/offers/{offer}/set_flags", r -> json(offerView(flags(r, true))));
        s.on("PUT", "/api/v1/orders/{id}/offers/{offer}/unset_flags", r -> json(offerView(flags(r, false))));
        s.on("PUT", "/api/v1/orders/{id}/offers/{offer}/contact", r -> {
            JSONObject f = offer(r, 1);
            JSONObject body = r.json();
            JSONObject me = r.user();
            if (body.has("contact")) {
                if (db.contact(me, "phone") == null && db.contactById(body.getLong("contact")) == null) {
                    return StubServer.error(400, "validation_error", "Контакт не найден.", "contact");
                }
                f.put("customer_contact", body.getLong("contact"));
            }
            f.put("contact_shown", true).put("contact_sharing_agreed", body.optBoolean("contact_sharing_agreed"));
            if (!body.optString("text").isEmpty()) {
                s.chat.addMessage(f.getString("thread_id"), me.getLong("id"), body.getString("text"));
            }
            return json(offerView(f));
        });
        s.on("GET", "/api/v1/contractors/offers/summary", r -> {
            int active = 0;
            int frozen = 0;
            int deleted = 0;
            for (JSONObject f : db.offers.values()) {
                if (f.getLong("contractor") == r.user().getLong("id")) {
                    deleted += f.optBoolean("is_deleted") ? 1 : 0;
                    frozen += !f.optBoolean("is_deleted") && f.optBoolean("is_frozen_by_contractor") ? 1 : 0;
                    active += !f.optBoolean("is_deleted") && !f.optBoolean("is_frozen_by_contractor") ? 1 : 0;
                }
            }
            return json(obj("counters", obj("active", active, "visible", active, "expired", 0, "frozen_by_contractor", frozen,
                    "frozen_by_system", 0, "freezable", active, "unfreezable", frozen, "deletable", active + frozen,
                    "deleted", deleted, "blocked", 0, "blocked_user", 0, "passed_delay", 0)));
        });
        s.on("GET", "/api/v1/contractors/offers/daily_number", r -> json(obj("daily_offers_number", r.user().optInt("daily_offers"))));
        s.on("GET", "/api/v1/contractors/offers/{id}", r -> json(summary(myOwnOffer(r))));
        s.on("PUT", "/api/v1/contractors/offers/{id}/freeze", r -> json(summary(myOwnOffer(r).put("is_frozen_by_contractor", true))));
        s.on("PUT", "/api/v1/contractors/offers/{id}/unfreeze", r -> json(summary(myOwnOffer(r).put("is_frozen_by_contractor", false))));
        s.on("DELETE", "/api/v1/contractors/offers/{id}", r -> {
            myOwnOffer(r).put("is_deleted", true).put("status", "deleted");
            return empty(204);
        });
        for (String[] bulk : new String[][]{{"PUT", "/api/v1/contractors/offers/freeze", "is_frozen_by_contractor", "true"},
                {"PUT", "/api/v1/contractors/offers/unfreeze", "is_frozen_by_contractor", "false"},
                {"DELETE", "/api/v1/contractors/offers", "is_deleted", "true"}}) {
            s.on(bulk[0], bulk[1], r -> {
                int n = 0;
                for (JSONObject f : db.offers.values()) {
                    if (f.getLong("contractor") == r.user().getLong("id") && !f.optBoolean("is_deleted")) {
                        f.put(bulk[2], Boolean.parseBoolean(bulk[3]));
                        n++;
                    }
                }
                return json(obj("count", n));
            });
        }
    }

    static JSONArray arrOr(JSONObject body, String name) {
        JSONArray a = body.optJSONArray(name);
        return a == null ? new JSONArray() : a;
    }

    JSONObject flags(Req r, boolean set) throws JSONException {
        JSONObject f = offer(r, 1);
        List<String> flags = Chat.strings(f.getJSONArray("customer_flags"));
        for (String flag : Chat.strings(r.json().optJSONArray("flags"))) {
            flags.remove(flag);
            if (set) {
                flags.add(flag);
            }
        }
        f.put("customer_flags", arr(flags)).put("is_deleted", false);
        return f;
    }

    JSONObject myOwnOffer(Req r) throws JSONException {
        JSONObject f = db.offers.get(r.id(0));
        if (f == null || f.getLong("contractor") != r.user().getLong("id")) {
            throw notFound();
        }
        return f;
    }

    static JSONObject summary(JSONObject f) throws JSONException {
        boolean frozen = f.optBoolean("is_frozen_by_contractor");
        boolean deleted = f.optBoolean("is_deleted");
        return obj("id", f.getLong("id"), "valid_until", f.getString("valid_until"), "is_blocked", false, "is_deleted", deleted,
                "is_frozen_by_contractor", frozen, "is_frozen_by_system", false, "is_expired", false, "is_granted", true,
                "can_freeze", !frozen && !deleted, "can_unfreeze", frozen && !deleted, "can_delete", !deleted,
                "limitations", obj("code", "", "reason", "", "can_freeze", obj("is_granted", !frozen && !deleted),
                        "can_unfreeze", obj("is_granted", frozen && !deleted), "can_delete", obj("is_granted", !deleted)));
    }

    // ---- 4.7 deal and reviews

    void reviews() {
        s.on("PUT", "/api/v2/orders/offer/{id}/meeting/", r -> {
            JSONObject f = offer(r, 0);
            String date = r.json().optString("meeting_date");
            if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) {
                return StubServer.error(400, "validation_error", "Укажите дату встречи.", "meeting_date");
            }
            f.put("meeting_date", date).put("real_meeting_date", date).put("meeting_comment", r.json().optString("meeting_comment"))
                    .put("status", "deal");
            return empty(204);
        });
        s.on("PUT", "/api/v2/orders/offer/{id}/review/", r -> {
            JSONObject f = offer(r, 0);
            JSONObject order = db.orders.get(f.getLong("order"));
            if (order.getLong("owner") != r.user().getLong("id")) {
                return StubServer.error(403, "permission_denied", "Отзыв оставляет заказчик.");
            }
            JSONObject review = f.optJSONObject("review");
            if (review == null) {
                review = obj("id", db.id(), "offer", f.getLong("id"), "offer_id", f.getLong("id"), "order_id", order.getLong("id"),
                        "contractor", f.getLong("contractor"), "customer", order.getLong("owner"), "created", Store.now(),
                        "moderated_timestamp", Store.now(), "time_since_moderation", "недавно", "pics", new JSONArray(),
                        "review_reply", new JSONArray());
                f.put("review", review);
                db.reviews.put(review.getLong("id"), review);
            }
            for (Map.Entry<String, String> e : r.form.entrySet()) {
                review.put(e.getKey(), e.getKey().startsWith("grade_") ? (Object) Integer.parseInt(e.getValue()) : e.getValue());
            }
            for (byte[] image : r.files.values()) {
                String url = savePicture(image);
                review.getJSONArray("pics").put(obj("id", db.id(), "picture", url, "picture_large", url, "picture_small", url));
            }
            review.put("review_text", review.optString("details"));
            if (r.form.containsKey("meeting_postpone_date")) {
                f.put("real_meeting_date", r.form.get("meeting_postpone_date"));
            }
            if (r.form.containsKey("days_left")) {
                review.put("work_finish_date", Store.format(new Date(System.currentTimeMillis()
                        + Long.parseLong(r.form.get("days_left")) * 86400000L), "yyyy-MM-dd"));
            }
            if (review.has("grade_overall")) {
                review.put("status", 0);
            }
            return empty(204);
        });
        s.on("GET", "/api/v2/orders/offer/{id}/step/", r -> {
            JSONObject review = offer(r, 0).optJSONObject("review");
            JSONObject step = obj("grade_availability", 0, "grade_conformity", 0, "grade_politeness", 0, "grade_punctuality", 0);
            if (review != null) {
                for (String g : Arrays.asList("grade_availability", "grade_conformity", "grade_politeness", "grade_punctuality")) {
                    step.put(g, review.optInt(g));
                }
                step.put("review", new JSONObject(step.toString()));
            }
            return json(step);
        });
        s.on("GET", "/api/v1/orders/reviews/{id}", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject review : db.reviews.values()) {
                if (review.getLong("contractor") == r.id(0) && (r.q("grade_overall") == null
                        || review.optInt("grade_overall") == Integer.parseInt(r.q("grade_overall")))) {
                    out.add(0, reviewView(review));
                }
            }
            return json(arr(page(out, r, 10)));
        });
        s.on("GET", "/api/v1/orders/reviews/", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject review : db.reviews.values()) {
                out.add(0, reviewView(review));
            }
            return json(arr(page(out, r, 10)));
        });
    }

    // ---- 4.8 contractor, catalog, 4.9 portfolio, 4.10 leads

    void contractor() {
        s.on("GET", "/api/v1/catalog/contractors/{id}", r -> json(contractorView(contractor(r, 0))));
        s.on("GET", "/api/v1/contractors/{id}", r -> json(contractorView(contractor(r, 0))));
        s.on("PUT", "/api/v1/catalog/contractors/{id}/change_name/", r -> {
            JSONObject u = meContractor(r, 0);
            JSONObject body = r.json();
            for (String f : Arrays.asList("first_name", "last_name", "patronymic", "legal_name")) {
                if (!body.isNull(f)) {
                    u.put(f, body.getString(f));
                }
            }
            String name = !body.isNull("full_name") ? body.getString("full_name")
                    : (u.optString("last_name") + " " + u.optString("first_name")).trim();
            if (name.isEmpty()) {
                return StubServer.error(400, "validation_error", "Укажите имя.");
            }
            u.put("full_name", name).put("short_name", name);
            return empty(204);
        });
        s.on("PUT", "/api/v1/catalog/contractors/{id}/description/", r -> {
            meContractor(r, 0).put("description", r.json().optString("description"));
            return empty(204);
        });
        s.on("PUT", "/api/v1/catalog/contractors/{id}/coordinates/", r -> {
            meContractor(r, 0).put("latitude", r.json().optString("latitude")).put("longitude", r.json().optString("longitude"));
            return empty(204);
        });
        s.on("PUT", "/api/v1/catalog/contractors/{id}/regions/", r -> {
            meContractor(r, 0).put("work_regions", new JSONArray(r.list(r.json(), "regions")));
            return empty(204);
        });
        s.on("PUT", "/api/v1/catalog/contractors/{id}/main_region/", r -> {
            long region = r.json().getLong("region");
            if (!db.regions.containsKey(region)) {
                return StubServer.error(400, "validation_error", "Неизвестный регион.", "region");
            }
            meContractor(r, 0).put("region", region);
            return empty(204);
        });
        s.on("PUT", "/api/v1/catalog/contractors/{id}/team/", r -> {
            meContractor(r, 0).put("team", r.form.get("team"));
            return empty(204);
        });
        s.on("PUT", "/api/v1/catalog/switch_edit_mode/{mode}", r -> {
            r.user().put("is_edit_mode", r.p(0).equals("on"));
            return json(obj("is_edit_mode", r.p(0).equals("on")));
        });
        s.on("POST", "/api/v1/catalog/contractors/{id}/certificates/", r -> {
            String url = savePicture(java.util.Base64.getMimeDecoder().decode(r.json().getString("document")));
            JSONObject c = obj("id", db.id(), "picture", url, "picture_small", url, "picture_medium", url, "picture_large", url,
                    "moderation_status", 0, "moderation_reason", "");
            append(meContractor(r, 0), "certificates", c);
            return json(201, c);
        });
        s.on("DELETE", "/api/v1/catalog/contractors/{id}/certificates/{cert}", r -> removeById(meContractor(r, 0), "certificates", r.id(1)));
        s.on("POST", "/api/v1/catalog/contractors/{id}/educations/", r -> {
            JSONObject body = r.json();
            String type = "";
            for (JSONObject t : list(db.educationTypes)) {
                type = t.getString("id").equals(body.optString("type")) ? t.getString("title") : type;
            }
            if (type.isEmpty()) {
                return StubServer.error(400, "validation_error", "Укажите тип образования.", "type");
            }
            JSONObject e = obj("id", db.id(), "city", body.optString("city"), "occupation", body.optString("occupation"),
                    "university", body.optString("university"), "graduate_year", body.optString("graduate_year"),
                    "type_name", type, "moderation_status", 0, "moderation_reason", "",
                    "picture", savePicture(java.util.Base64.getMimeDecoder().decode(body.optString("document"))));
            append(meContractor(r, 0), "education", e);
            return json(201, e);
        });
        s.on("DELETE", "/api/v1/catalog/contractors/{id}/educations/{edu}", r -> removeById(meContractor(r, 0), "education", r.id(1)));
        s.on("GET", "/api/v1/directory/education_types/", r -> json(db.educationTypes));
        s.on("GET", "/api/v1/services/document_confirmation/", r -> json(documents(r.user())));
        s.on("POST", "/api/v1/services/document_confirmation/", r -> {
            JSONObject u = r.user();
            JSONArray docs = new JSONArray();
            for (String name : r.files.keySet()) {
                savePicture(r.files.get(name));
                docs.put(obj("doc_name", name, "doc_type", name));
            }
            if (docs.length() == 0) {
                return StubServer.error(400, "validation_error", "Приложите документы.");
            }
            u.put("documents", docs);
            return json(201, documents(u));
        });
        s.on("GET", "/api/v1/catalog/root_categories/", r -> json(db.workCategories));
        s.on("GET", "/api/v1/catalog/categories/", r -> {
            JSONArray all = new JSONArray();
            for (JSONObject root : list(db.workCategories)) {
                for (JSONObject c : list(root.getJSONArray("categories"))) {
                    all.put(c);
                }
            }
            return json(all);
        });
        s.on("PUT", "/api/v1/catalog/my_root_categories/", r -> {
            r.user().put("categories", categories(r.list(r.json(), "categories")));
            return empty(204);
        });
        s.on("GET", "/api/v1/catalog/contractors/{id}/price/", r -> json(prices(contractor(r, 0))));
        s.on("GET", "/api/v1/catalog/contractors/{id}/price/services/{service}/", r -> {
            for (JSONObject c : list(prices(contractor(r, 0)))) {
                if (c.getLong("id") == r.id(1)) {
                    return json(c.getJSONArray("services"));
                }
            }
            throw notFound();
        });
        s.on("PUT", "/api/v1/catalog/contractors/{id}/price/no_children/", r -> {
            JSONObject u = meContractor(r, 0);
            JSONObject stored = u.optJSONObject("prices") == null ? new JSONObject() : u.getJSONObject("prices");
            for (JSONObject p : list(arrOr(r.json(), "prices"))) {
                stored.put(p.getString("service"), p.get("price"));
            }
            JSONObject specs = u.optJSONObject("specifications") == null ? new JSONObject() : u.getJSONObject("specifications");
            for (JSONObject p : list(arrOr(r.json(), "specifications"))) {
                specs.put(p.getString("category"), p.optString("details"));
            }
            u.put("prices", stored).put("specifications", specs);
            return json(prices(u));
        });
        s.on("GET", "/api/v1/catalog_calls/accepted", r -> {
            r.user();
            return json(obj("count", 0, "next", null, "results", new JSONArray()));
        });
        s.on("GET", "/api/v4/leads/settings/", r -> json(obj("catalog_leads_mode", r.user().optString("catalog_leads_mode", "off"))));
        s.on("PUT", "/api/v4/leads/settings/", r -> {
            String mode = r.json().optString("catalog_leads_mode");
            if (!mode.equals("on") && !mode.equals("off")) {
                return StubServer.error(400, "validation_error", "Неверный режим.");
            }
            r.user().put("catalog_leads_mode", mode);
            return json(obj("catalog_leads_mode", mode));
        });
        s.on("GET", "/api/v4/leads/catalog_leads_possibility_status/", r -> {
            JSONObject u = r.user();
            int services = u.optJSONObject("prices") == null ? 0 : u.getJSONObject("prices").length();
            return json(obj("balance_condition", obj("state", u.getLong("balance") > 0, "total_amount", u.getLong("balance")),
                    "blocks_condition", u.getJSONArray("blocks").length() == 0, "profile_approved_once_condition", true,
                    "profile_photo_condition", u.has("picture_url"),
                    "services_condition", obj("state", services > 0, "services_count", services)));
        });
        s.on("GET", "/api/v1/catalog/contractors/{id}/portfolio/", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : db.portfolios.values()) {
                if (p.getLong("contractor") == r.id(0)) {
                    out.add(p);
                }
            }
            return json(obj("portfolio_list", arr(page(out, r, 50))));
        });
        s.on("POST", "/api/v1/catalog/contractors/{id}/portfolio/", r -> {
            JSONObject p = obj("id", db.id(), "contractor", meContractor(r, 0).getLong("id"), "images", new JSONArray(),
                    "moderation_status", 0, "moderation_reason", "");
            db.portfolios.put(p.getLong("id"), savePortfolio(r, p));
            return json(201, p);
        });
        s.on("PUT", "/api/v1/catalog/contractors/{id}/portfolio/{p}", r -> {
            savePortfolio(r, myPortfolio(r, 1));
            return empty(204);
        });
        s.on("DELETE", "/api/v1/catalog/contractors/{id}/portfolio/{p}", r -> {
            db.portfolios.remove(myPortfolio(r, 1).getLong("id"));
            return empty(204);
        });
        s.on("GET", "/api/v1/portfolio/{p}/images", r -> {
            JSONObject p = db.portfolios.get(r.id(0));
            if (p == null) {
                throw notFound();
            }
            return json(obj("results", p.getJSONArray("images")));
        });
        s.on("PUT", "/api/v1/catalog/contractors/portfolio/{p}/image/{img}", r -> {
            JSONObject found = null;
            for (JSONObject image : list(myPortfolio(r, 0).getJSONArray("images"))) {
                image.put("is_default", image.getLong("id") == r.id(1));
                found = image.getLong("id") == r.id(1) ? image : found;
            }
            if (found == null) {
                throw notFound();
            }
            return json(found);
        });
        s.on("DELETE", "/api/v1/catalog/contractors/portfolio/{p}/image/{img}", r -> removeById(myPortfolio(r, 0), "images", r.id(1)));
        s.on("GET", "/api/v4/leads/incoming/{id}", r -> json(incomingLead(r)));
        s.on("PUT", "/api/v4/leads/incoming/{id}", r -> json(incomingLead(r).put("customer_phone",
                db.contactById(r.json().getJSONObject("customer_phone").getLong("id")))));
        s.on("GET", "/api/v4/leads/requested/{id}", r -> json(lead(r)));
        s.on("POST", "/api/v4/leads/requested/{id}", r -> json(lead(r).put("acquired", created())));
        s.on("PUT", "/api/v4/leads/calling_back/{id}", r -> json(lead(r).put("customer_phone", r.json().opt("customer_phone"))));
        s.on("PUT", "/api/v4/leads/requested/{id}/refund_request", r -> {
            JSONObject lead = lead(r);
            if (lead.has("refund_status")) {
                return StubServer.error(400, "validation_error", "Возврат уже запрошен.");
            }
            return json(lead.put("refund_status", "requested"));
        });
    }

    /** The documents the contractor's legal form (as registration sends it) asks for, with the app's moderation codes. */
    JSONObject documents(JSONObject u) throws JSONException {
        String form = u.optString("legal_form");
        String[][] types = form.equals("company_ru") ? new String[][]{{"ogrn", "ОГРН"}, {"tax_certificate", "Свидетельство о постановке на учёт"},
                {"this_year_extract", "Выписка из ЕГРЮЛ"}}
                : form.equals("ip_ru") ? new String[][]{{"passport_spread", "Разворот паспорта"}, {"passport_photo", "Фото с паспортом"},
                {"ogrnip", "ОГРНИП"}, {"inn", "ИНН"}}
                : new String[][]{{"passport_spread", "Разворот паспорта"}, {"passport_photo", "Фото с паспортом"}};
        JSONArray docs = new JSONArray();
        for (String[] t : types) {
            docs.put(obj("doc_name", t[1], "doc_type", t[0]));
        }
        int status = u.optBoolean("is_documents_confirmed") ? 10 : u.has("documents") ? 0 : -1;
        return obj("status", status, "reason", "", "documents", docs);
    }

    /** The catalog of the categories the contractor picked (the ids the categories tree marks), each priced as one service. */
    JSONArray prices(JSONObject u) throws JSONException {
        JSONObject stored = u.optJSONObject("prices");
        JSONObject specs = u.optJSONObject("specifications");
        JSONArray out = new JSONArray();
        for (JSONObject c : list(u.optJSONArray("categories") == null ? new JSONArray() : u.getJSONArray("categories"))) {
            Object price = stored == null ? null : stored.opt(c.getString("id"));
            JSONArray services = new JSONArray().put(obj("id", c.getLong("id"), "title", c.getString("title"), "description", "",
                    "unit", "шт.", "minimum_allowed_price", 100, "children", new JSONArray(),
                    "prices", price == null ? new JSONArray() : new JSONArray().put(obj("id", c.getLong("id"), "price", price))));
            String details = specs == null ? null : specs.optString(c.getString("id"), null);
            out.put(obj("id", c.getLong("id"), "title", c.getString("title"), "services", services,
                    "specification", details == null ? null : obj("id", c.getLong("id"), "details", details,
                            "moderation_status", 0, "moderation_reason", "")));
        }
        return out;
    }

    JSONObject savePortfolio(Req r, JSONObject p) throws JSONException {
        p.put("title", required(r.form, "title")).put("volume", r.form.get("volume")).put("average_price", r.form.get("average_price"))
                .put("works", r.form.get("works")).put("extra_info", r.form.get("extra_info"));
        List<String> tags = new ArrayList<>();
        for (Map.Entry<String, String> e : r.form.entrySet()) {
            if (e.getKey().startsWith("search_tags")) {
                tags.add(e.getValue());
            }
        }
        if (tags.isEmpty() && !r.form.getOrDefault("hash_tags", "").isEmpty()) {
            tags.addAll(Arrays.asList(r.form.get("hash_tags").split(",")));
        }
        p.put("search_tags", arr(tags));
        for (byte[] image : r.files.values()) {
            String url = savePicture(image);
            p.getJSONArray("images").put(obj("id", db.id(), "image", url, "image_small", url, "image_medium", url,
                    "image_large", url, "image_fullsize", url, "is_default", p.getJSONArray("images").length() == 0));
        }
        return p;
    }

    JSONObject myPortfolio(Req r, int i) throws JSONException {
        JSONObject p = db.portfolios.get(r.id(i));
        if (p == null || p.getLong("contractor") != r.user().getLong("id")) {
            throw notFound();
        }
        return p;
    }

    JSONObject lead(Req r) throws JSONException {
        JSONObject lead = db.leads.get(r.id(0));
        if (lead == null || lead.getLong("contractor") != r.user().getLong("id")) {
            throw notFound();
        }
        return lead;
    }

    /** A lead as its contractor or the customer whose order it is on calls through it. */
    JSONObject incomingLead(Req r) throws JSONException {
        JSONObject lead = db.leads.get(r.id(0));
        if (lead != null && db.orders.get(lead.getLong("order")).getLong("owner") == r.user().getLong("id")) {
            return lead;
        }
        return lead(r);
    }

    static void append(JSONObject owner, String key, JSONObject item) throws JSONException {
        if (owner.optJSONArray(key) == null) {
            owner.put(key, new JSONArray());
        }
        owner.getJSONArray(key).put(item);
    }

    static MockResponse removeById(JSONObject owner, String key, long id) throws JSONException {
        JSONArray items = owner.optJSONArray(key);
        for (int i = 0; items != null && i < items.length(); i++) {
            if (items.getJSONObject(i).getLong("id") == id) {
                items.remove(i);
                return empty(204);
            }
        }
        throw notFound();
    }

    // ---- 4.11 billing: payments stay unpaid until a test marks a bill paid (TestServer.pay in src/test)

    void billing() {
        s.on("GET", "/api/v1/payments/types/", r -> {
            r.user();
            JSONObject card = obj("slug", "card_payonline", "name", "Банковская карта", "description", "Visa, MasterCard, МИР",
                    "min_amount", 10, "max_amount", 100000, "min_max_string", "от 10 до 100 000 ₽");
            JSONObject invoice = obj("slug", "invoice", "name", "Счёт для юрлиц", "description", "Оплата по счёту",
                    "min_max_string", "от 1 000 ₽");
            JSONObject qiwi = obj("slug", "qiwi", "name", "QIWI Кошелёк", "description", "По номеру телефона",
                    "min_amount", 1, "max_amount", 15000, "min_max_string", "от 1 до 15 000 ₽");
            return json(new JSONArray().put(obj("name", "Картой", "active_types", new JSONArray().put(card), "hidden_types", new JSONArray()))
                    .put(obj("name", "Электронные кошельки", "active_types", new JSONArray().put(qiwi), "hidden_types", new JSONArray()))
                    .put(obj("name", "Другие", "active_types", new JSONArray(), "hidden_types", new JSONArray().put(invoice))));
        });
        s.on("GET", "/api/v1/billing/deposit/options/", r -> json(db.depositOptions));
        s.on("GET", "/api/v1/billing/deposit/unlimited_contacts/", r -> json(db.unlimitOptions));
        s.on("POST", "/api/v1/billing/deposit/start", r -> bill(r, "deposit", option(db.depositOptions, required(r.form, "deposit_option"))));
        s.on("POST", "/api/v1/billing/deposit/start_purchase", r -> bill(r, "unlimited_contacts", option(db.unlimitOptions, required(r.form, "service_option"))));
        s.on("POST", "/api/v1/deposit/subscription/start", r -> {
            JSONObject option = option(db.subscriptionOptions, required(r.form, "option"));
            long price = subscriptionPrice(r.formAll.get("categories"), option).getLong("base_sum");
            // "amount" is what the app pays: the whole price, or (using the balance) what the balance leaves
            long amount = Long.parseLong(required(r.form, "amount"));
            JSONObject u = r.user();
            if (amount != price && amount != Math.max(0, price - u.getLong("balance"))) {
                return StubServer.error(400, "validation_error", "Сумма не совпадает с ценой подписки.", "amount");
            }
            JSONObject bought = obj("id", option.getLong("id"), "price", price, "days", option.getInt("days"),
                    "categories", arr(picked(r.formAll.get("categories"))));
            if (amount == 0) {
                db.transaction(u, 4, "Подписка", -price, null);
                long id = db.id();
                db.subscriptions.put(id, obj("id", id, "owner", u.getLong("id"), "activated", Store.format(new Date(), "yyyy-MM-dd'T'HH:mm:ssZ"),
                        "until", Store.format(new Date(System.currentTimeMillis() + option.getLong("days") * 86400000L), "yyyy-MM-dd'T'HH:mm:ssZ"),
                        "categories", bought.getJSONArray("categories")));
                return json(obj("target_url", s.url() + "/billing/deposit/success", "method", "GET", "payload", new JSONObject()));
            }
            return bill(r, "subscription", bought.put("amount", amount));
        });
        s.on("GET", "/api/v1/billing/bill/{id}/resume_params/", r -> {
            JSONObject b = db.bills.get(r.id(0));
            if (b == null || b.getLong("owner") != r.user().getLong("id")) {
                throw notFound();
            }
            return json(payment(b));
        });
        for (String method : new String[]{"GET", "POST"}) {
            // The payment page the app opens. It takes no money: it sends an unpaid bill on to the provider's
            // failure page and a bill a test has marked paid to its success page (the app watches for both).
            s.on(method, "/pay/{id}", r -> {
                JSONObject b = db.bills.get(r.id(0));
                return b == null ? StubServer.error(404, "not_found", "Счёт не найден.")
                        : new MockResponse().setResponseCode(302)
                        .setHeader("Location", "/pay/" + b.getLong("id") + "/draft/" + (b.getBoolean("paid") ? "ok" : "fail"));
            });
        }
        s.on("GET", "/pay/{id}/draft/{result}", r -> {
            JSONObject b = db.bills.get(r.id(0));
            return b == null ? StubServer.error(404, "not_found", "Счёт не найден.")
                    : new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<html><body>Счёт "
                    + b.getLong("id") + " на " + b.getLong("amount") + " ₽ " + (b.getBoolean("paid") ? "оплачен." : "не оплачен.") + "</body></html>");
        });
        s.on("PUT", "/api/v1/services/unlimited_contacts/{id}", r -> {
            JSONObject u = unlimitOf(r.user());
            if (u == null || u.has("activated")) {
                return StubServer.error(400, "validation_error", "Нет купленного безлимита.");
            }
            u.put("activated", created()).put("until", Store.format(new Date(System.currentTimeMillis() + u.getLong("duration_minutes") * 60000),
                    "yyyy-MM-dd'T'HH:mm:ssZ"));
            return json(u);
        });
        s.on("GET", "/api/v1/services/check/unlimited_contacts", r -> {
            JSONObject u = unlimitOf(r.user());
            return u == null ? StubServer.error(404, "not_found", "Безлимита нет.") : json(u);
        });
        s.on("GET", "/api/v1/billing/transactions/", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject t : db.transactions.values()) {
                if (t.getLong("owner") == r.user().getLong("id") && (r.q("type") == null || t.getString("type_id").equals(r.q("type")))
                        && (r.q("credits") == null || t.getString("action_type").equals("credit"))
                        && (r.q("debits") == null || t.getString("action_type").equals("debit"))) {
                    out.add(0, t);
                }
            }
            return json(obj("results", arr(page(out, r, 50))));
        });
        s.on("GET", "/api/v1/billing/transactions/types/", r -> {
            JSONObject types = new JSONObject();
            for (int i = 1; i < Store.TRANSACTION_TYPES.length; i++) {
                types.put(String.valueOf(i), Store.TRANSACTION_TYPES[i]);
            }
            return json(types);
        });
        s.on("GET", "/api/v1/billing/transactions/{id}/receipt", r -> {
            JSONObject t = db.transactions.get(r.id(0));
            if (t == null || t.getLong("owner") != r.user().getLong("id")) {
                throw notFound();
            }
            return json(obj("uuid", "receipt-" + t.getLong("id"), "fields", new JSONArray()
                    .put(obj("field", "Операция", "value", t.getString("short_name")))
                    .put(obj("field", "Дата", "value", t.getString("date")))
                    .put(obj("field", "Сумма", "value", t.getString("amount") + " ₽"))));
        });
        s.on("GET", "/api/v1/billing/balances/", r -> {
            JSONObject u = r.user();
            return json(obj("sum_amount", String.valueOf(u.getLong("balance")), "sum_bonus_amount", String.valueOf(u.getLong("bonus")),
                    "sum_total", String.valueOf(u.getLong("balance") + u.getLong("bonus"))));
        });
        s.on("GET", "/api/v1/services/categories", r -> json(db.workCategories));
        s.on("GET", "/api/v1/services/subscription", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject sub : db.subscriptions.values()) {
                if (sub.getLong("owner") == r.user().getLong("id")) {
                    out.put(sub);
                }
            }
            return json(out);
        });
        s.on("GET", "/api/v1/deposit/subscription/options", r -> json(db.subscriptionOptions));
        s.on("GET", "/api/v1/deposit/subscription/calculate", r -> {
            JSONObject price = subscriptionPrice(r.query.get("categories"), option(db.subscriptionOptions, r.q("option")));
            long balance = r.user().getLong("balance");
            long base = price.getLong("base_sum");
            long toPay = Math.max(0, base - balance);
            return json(price.put("base_amount", base).put("base_tax", 0).put("discounted_sum", base).put("discounted_amount", base)
                    .put("discounted_tax", 0).put("profile_sum", base).put("profile_amount", base).put("profile_tax", 0)
                    .put("total_balance", balance).put("discounted_with_balance_sum", toPay)
                    .put("discounted_with_balance_amount", toPay).put("discounted_with_balance_tax", 0));
        });
    }

    static JSONObject option(JSONArray options, String id) throws JSONException {
        for (JSONObject o : list(options)) {
            if (o.getString("id").equals(id)) {
                return o;
            }
        }
        throw fail(400, "validation_error", "Неизвестный вариант оплаты.");
    }

    JSONObject subscriptionPrice(List<String> categories, JSONObject option) throws JSONException {
        if (categories == null || categories.isEmpty()) {
            throw fail(400, "validation_error", "Выберите категории.", "categories");
        }
        long sum = 0;
        for (JSONObject c : picked(categories)) {
            sum += c.getJSONObject("subscription_cost").getLong("base_sum");
        }
        return obj("base_sum", sum * option.getInt("days") / 30);
    }

    /** The subscribable categories (those with a cost) among the given ids. */
    List<JSONObject> picked(List<String> ids) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject root : list(db.workCategories)) {
            for (JSONObject c : list(root.getJSONArray("categories"))) {
                if (ids.contains(c.getString("id")) && c.has("subscription_cost")) {
                    out.add(c);
                }
            }
        }
        if (out.isEmpty()) {
            throw fail(400, "validation_error", "Выберите категории.", "categories");
        }
        return out;
    }

    MockResponse bill(Req r, String service, JSONObject option) throws JSONException {
        JSONObject u = r.user();
        required(r.form, "payment_type");
        JSONObject b = obj("id", db.id(), "owner", u.getLong("id"), "service", service, "option", option,
                "amount", option.getLong("amount"), "payment_type", r.form.get("payment_type"), "paid", false,
                "created", Store.now());
        db.bills.put(b.getLong("id"), b);
        return json(payment(b));
    }

    JSONObject payment(JSONObject b) throws JSONException {
        return obj("target_url", s.url() + "/pay/" + b.getLong("id"), "method", "POST",
                "payload", obj("bill_id", String.valueOf(b.getLong("id")), "amount", String.valueOf(b.getLong("amount"))));
    }

    JSONObject unlimitOf(JSONObject user) throws JSONException {
        for (JSONObject u : db.unlimits.values()) {
            if (u.getLong("owner") == user.getLong("id")) {
                return u;
            }
        }
        return null;
    }

    // ---- 4.13 directories, variables, support

    void misc() {
        s.on("GET", "/api/v1/orders/budget_categories/", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject bc : list(db.budgetCategories)) {
                if (r.q("major") == null || bc.getBoolean("is_major")) {
                    out.put(bc);
                }
            }
            return json(out);
        });
        s.on("GET", "/api/v2/directory/regions/{id}", r -> {
            JSONObject region = db.regions.get(r.id(0));
            if (region == null) {
                throw notFound();
            }
            return json(region);
        });
        s.on("GET", "/api/v1/variables/{name}", r -> {
            Object value = db.variables.get(r.p(0));
            return value == null ? StubServer.error(404, "not_found", "Нет такой переменной.") : json(obj("value", value));
        });
        s.on("GET", "/api/v1/mobile_apps/versions/", r -> json(obj("actual_version", db.actualAppVersion)));
        s.on("POST", "/api/v2/stats/google_analytic", r -> {
            r.user().put("ga_client_id", required(r.form, "client_id"));
            return json(obj("client_id", r.form.get("client_id")));
        });
        s.on("POST", "/api/v1/support/", r -> {
            JSONObject u = r.user();
            String text = r.form.containsKey("text") ? r.form.get("text").trim() : r.json().optString("text").trim();
            if (text.isEmpty()) {
                return json(400, new JSONArray().put("Напишите ваш вопрос."));
            }
            if (s.chat.openSupportCount(u.getLong("id")) >= Chat.SUPPORT_LIMIT) {
                return StubServer.error(429, "throttled", "Слишком много открытых обращений.").setHeader("Retry-After", "3600");
            }
            JSONObject thread = s.chat.createThread(new ArrayList<>(Arrays.asList(u.getLong("id"))), "support", null, null);
            thread.put("request_id", String.valueOf(db.id()));
            s.chat.addMessage(thread.getString("id"), u.getLong("id"), text);
            return json(201, obj("thread_uuid", thread.getString("id")));
        });
    }

    // ---- the geocoders the app calls (Yandex /1.x/, Nominatim /reverse), answered from the cities among the regions

    JSONObject nearestCity(double lat, double lon) throws JSONException {
        JSONObject best = null;
        for (JSONObject region : db.regions.values()) {
            if (region.has("latitude") && (best == null || Math.hypot(region.getDouble("latitude") - lat, region.getDouble("longitude") - lon)
                    < Math.hypot(best.getDouble("latitude") - lat, best.getDouble("longitude") - lon))) {
                best = region;
            }
        }
        return best;
    }

    void geo() {
        // This stands in for the Yandex geocoder only as far as the stored regions go. A text
        // query matches just regions that have coordinates, by name substring in either direction,
        // where the public service geocodes any address. Of the query parameters only geocode and
        // results are read.
        s.on("GET", "/1.x", r -> {
            String geocode = r.q("geocode");
            JSONArray found = new JSONArray();
            List<JSONObject> cities = new ArrayList<>();
            Matcher point = Pattern.compile("(-?[\\d.]+),(-?[\\d.]+)").matcher(geocode);
            if (point.matches()) {
                cities.add(nearestCity(Double.parseDouble(point.group(2)), Double.parseDouble(point.group(1))));
            } else {
                // a text finds the cities it names, and those whose name holds it (part of a name, as typed in a search)
                for (JSONObject region : db.regions.values()) {
                    String name = region.getString("name").toLowerCase();
                    if (region.has("latitude") && (geocode.toLowerCase().contains(name) || name.contains(geocode.toLowerCase()))) {
                        cities.add(region);
                    }
                }
            }
            int results = r.q("results") == null ? 10 : Integer.parseInt(r.q("results"));
            for (JSONObject city : cities.subList(0, Math.min(results, cities.size()))) {
                if (city == null) {
                    continue;
                }
                // For a coordinate query the asked point is echoed back as the result's position,
                // where the Yandex geocoder gives the position of the object it found.
                String pos = point.matches() ? point.group(1) + " " + point.group(2) : city.get("longitude") + " " + city.get("latitude");
                // Each result carries the fixed description "Россия" and a locality name only,
                // whatever the query, unlike the public service, whose answers describe the found
                // object.
                found.put(obj("GeoObject", obj("name", city.getString("name"), "description", "Россия", "Point", obj("pos", pos),
                        "metaDataProperty", obj("GeocoderMetaData", obj("AddressDetails", obj("Country", obj("AdministrativeArea",
                                obj("Locality", obj("LocalityName", city.getString("name"))))))))));
            }
            return json(obj("response", obj("GeoObjectCollection", obj("featureMember", found))));
        });
        s.on("GET", "/reverse", r -> {
            JSONObject city = nearestCity(Double.parseDouble(r.q("lat")), Double.parseDouble(r.q("lon")));
            // Unlike Nominatim, whose reverse answer carries place details such as coordinates and
            // an address, this one returns only osm_id and display_name. Its osm_id is the stored
            // region's id, not an OpenStreetMap object id.
            return city == null ? notFound().response : json(obj("osm_id", city.getLong("id"), "display_name", city.getString("name")));
        });
    }
}
