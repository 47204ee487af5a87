package ru.torvovio.stubserver;

import static ru.torvovio.stubserver.StubServer.arr;
import static ru.torvovio.stubserver.StubServer.obj;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The Remessage chat of the replacement server: threads and messages in the {@link Store}, the
 * websocket protocol (auth, thread_action, message_action) and pushes of new messages to every
 * open connection of a thread's participants.
 */
public class Chat {
    public static final int SUPPORT_LIMIT = 3;
    /** Phone numbers and e-mail addresses, hidden in a censored thread. */
    private static final Pattern CONTACTS = Pattern.compile("\\+?\\d[\\d ()-]{8,}\\d|[\\w.+-]+@[\\w-]+\\.[\\w.]+");
    private final Store store;
    private final Map<WebSocket, Long> connections = new LinkedHashMap<>();

    Chat(Store store) {
        this.store = store;
    }

    WebSocketListener newListener() {
        return new WebSocketListener() {
            @Override
            public void onMessage(WebSocket ws, String text) {
                synchronized (store) {
                    try {
                        onFrame(ws, new JSONObject(text));
                    } catch (JSONException e) {
                        ws.send(obj("type", "error", "status", "failure", "detail", e.getMessage()).toString());
                    }
                }
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(code, null);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                synchronized (store) {
                    connections.remove(ws);
                }
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                onClosed(ws, 0, null);
            }
        };
    }

    private void onFrame(WebSocket ws, JSONObject frame) throws JSONException {
        String type = frame.optString("type");
        String action = frame.optString("action");
        JSONObject payload = frame.optJSONObject("payload");
        payload = payload == null ? new JSONObject() : payload;
        JSONObject answer = obj("id", frame.optString("id"), "type", type + "_response", "action", action,
                "status", "success");
        if (type.equals("auth")) {
            Long profileId = store.tokens.get(payload.optString("token"));
            if (profileId == null || profileId != payload.optLong("user_id")) {
                ws.send(answer.put("status", "failure").toString());
                return;
            }
            connections.put(ws, profileId);
            ws.send(answer.put("payload", new JSONObject()).toString());
            return;
        }
        Long me = connections.get(ws);
        if (me == null) {
            ws.send(answer.put("status", "failure").put("detail", "not authorized").toString());
            return;
        }
        String threadId = frame.optString("thread_id", payload.optString("thread_id"));
        JSONObject thread = store.threads.get(threadId);
        JSONObject out = new JSONObject();
        switch (type + ":" + action) {
            case "thread_action:list_active":
            case "thread_action:list_support":
            case "thread_action:list_customers":
            case "thread_action:list_contractors": {
                List<JSONObject> mine = new ArrayList<>();
                JSONArray only = payload.optJSONArray("thread_ids");
                for (JSONObject t : store.threads.values()) {
                    if (isParticipant(t, me) && listed(action, t, me) && (only == null || only.toString().contains("\"" + t.getString("id") + "\""))) {
                        mine.add(view(t, me));
                    }
                }
                Collections.reverse(mine);
                int start = payload.optInt("page_start", 0);
                int size = payload.optInt("page_size", 100);
                out.put("thread_list", arr(mine.subList(Math.min(start, mine.size()), Math.min(start + size, mine.size()))));
                break;
            }
            case "thread_action:get": {
                requireThread(thread, me);
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject m : store.messages.get(threadId)) {
                    list.add(0, messageView(m, me));
                }
                out.put("thread", obj("id", threadId, "censorship_status", thread.getInt("censorship_status")));
                out.put("message_list", arr(list));
                break;
            }
            case "thread_action:add_text":
            case "text:": {
                requireThread(thread, me);
                if (thread.getBoolean("is_locked")) {
                    throw new JSONException("thread is locked");
                }
                out.put("message", messageView(addMessage(threadId, me, payload.getString("text")), me));
                break;
            }
            case "thread_action:set_flag":
            case "thread_action:unset_flag": {
                requireThread(thread, me);
                JSONObject userFlags = thread.getJSONObject("user_flags");
                List<String> flags = strings(userFlags.optJSONArray(String.valueOf(me)));
                flags.remove(payload.getString("flag"));
                if (action.equals("set_flag")) {
                    flags.add(payload.getString("flag"));
                }
                userFlags.put(String.valueOf(me), arr(flags));
                out.put("thread", view(thread, me));
                break;
            }
            case "thread_action:get_unread_count": {
                boolean support = "support".equals(payload.optString("flag"));
                int count = 0;
                for (JSONObject t : store.threads.values()) {
                    if (isParticipant(t, me) && support == strings(t.getJSONArray("flags")).contains("support")) {
                        count += unread(t, me);
                    }
                }
                out.put(support ? "support_unread_count" : "active_unread_count", count);
                break;
            }
            case "thread_action:get_open_support_count":
                out.put("open_support_count", openSupportCount(me)).put("limit", SUPPORT_LIMIT);
                break;
            case "thread_action:uncensored":
                requireThread(thread, me);
                thread.put("censorship_status", 0);
                send(me, obj("type", "thread_update", "thread_id", threadId, "action", "uncensored"));
                break;
            case "message_action:mark_as_read":
                for (List<JSONObject> list : store.messages.values()) {
                    for (JSONObject m : list) {
                        if (m.getString("id").equals(payload.getString("message_id"))) {
                            m.getJSONArray("read_by").put(me);
                        }
                    }
                }
                break;
            default:
                answer.put("status", "failure").put("detail", "unknown action " + action);
        }
        ws.send(answer.put("payload", out).toString());
    }

    /** list_support: the support threads; list_customers: threads of others' orders; list_contractors: of my orders. */
    private boolean listed(String action, JSONObject t, long me) throws JSONException {
        boolean support = strings(t.getJSONArray("flags")).contains("support");
        switch (action) {
            case "list_support":
                return support;
            case "list_customers":
                return !support && owner(t) != me;
            case "list_contractors":
                return !support && owner(t) == me;
            default:
                return true;
        }
    }

    /** An order's thread belongs to the order's customer, any other to its first participant. */
    private long owner(JSONObject t) throws JSONException {
        JSONObject order = t.opt("order_id") instanceof Number ? store.orders.get(t.getLong("order_id")) : null;
        return order != null ? order.getLong("owner") : t.getJSONArray("participants").getLong(0);
    }

    private void requireThread(JSONObject thread, long me) throws JSONException {
        if (thread == null || !isParticipant(thread, me)) {
            throw new JSONException("no such thread");
        }
    }

    /** A new thread between the given profiles; flags: offer, support, closed. */
    public JSONObject createThread(List<Long> participants, String flag, Long orderId, Long offerId) throws JSONException {
        String id = store.uuid();
        JSONObject t = obj("id", id, "participants", arr(participants), "flags", new JSONArray().put(flag),
                "user_flags", new JSONObject(), "order_id", orderId, "offer_id", offerId,
                "censorship_status", flag.equals("offer") ? 1 : 0,
                "is_locked", false, "created", Store.now());
        for (Long p : participants) {
            t.getJSONObject("user_flags").put(String.valueOf(p), new JSONArray().put("active"));
        }
        store.threads.put(id, t);
        store.messages.put(id, new ArrayList<>());
        return t;
    }

    /** Stores a message and pushes it to the connections of the thread's participants, the sender's included. */
    public JSONObject addMessage(String threadId, long from, String text) throws JSONException {
        JSONObject thread = store.threads.get(threadId);
        JSONObject m = obj("id", store.uuid(), "thread_id", threadId, "from_user_id", from, "text", text,
                "timestamp", Store.now(), "read_by", new JSONArray().put(from));
        store.messages.get(threadId).add(m);
        for (int i = 0; i < thread.getJSONArray("participants").length(); i++) {
            long p = thread.getJSONArray("participants").getLong(i);
            send(p, messageView(m, p).put("type", "text"));
        }
        return m;
    }

    /** Whether the profile's app holds a chat connection now. */
    public boolean isOnline(long profileId) {
        return connections.containsValue(profileId);
    }

    public int openSupportCount(long profileId) throws JSONException {
        int open = 0;
        for (JSONObject t : store.threads.values()) {
            List<String> flags = strings(t.getJSONArray("flags"));
            if (isParticipant(t, profileId) && flags.contains("support") && !flags.contains("closed")) {
                open++;
            }
        }
        return open;
    }

    private void send(long profileId, JSONObject frame) {
        for (Map.Entry<WebSocket, Long> c : connections.entrySet()) {
            if (c.getValue() == profileId) {
                c.getKey().send(frame.toString());
            }
        }
    }

    private static boolean isParticipant(JSONObject thread, long profileId) throws JSONException {
        return thread.getJSONArray("participants").toString().matches(".*\\b" + profileId + "\\b.*");
    }

    private int unread(JSONObject thread, long me) throws JSONException {
        int n = 0;
        for (JSONObject m : store.messages.get(thread.getString("id"))) {
            if (!m.getJSONArray("read_by").toString().matches(".*\\b" + me + "\\b.*")) {
                n++;
            }
        }
        return n;
    }

    private JSONObject view(JSONObject t, long me) throws JSONException {
        List<JSONObject> list = store.messages.get(t.getString("id"));
        JSONObject last = list.isEmpty() ? null : list.get(list.size() - 1);
        // from_user is the thread's owner (an order's customer), to_user the other side
        long owner = owner(t);
        JSONObject other = null;
        for (int i = 0; i < t.getJSONArray("participants").length(); i++) {
            long p = t.getJSONArray("participants").getLong(i);
            if (p != owner) {
                other = userView(p);
            }
        }
        boolean support = strings(t.getJSONArray("flags")).contains("support");
        JSONObject from = support ? obj("id", 0, "name", "Служба поддержки", "type", 0, "details", new JSONObject())
                : userView(owner);
        int unread = unread(t, me);
        return obj("id", t.getString("id"), "is_read", unread == 0,
                "last_message_timestamp", last == null ? t.getString("created") : last.getString("timestamp"),
                "flags", t.getJSONArray("flags"), "user_flags", t.getJSONObject("user_flags").optJSONArray(String.valueOf(me)),
                "from_user", from, "to_user", support || other == null ? userView(me) : other, "last_message_snippet",
                last == null ? "" : messageView(last, me).getJSONObject("payload").getString("text"),
                "is_locked", t.getBoolean("is_locked"), "censorship_status", t.getInt("censorship_status"),
                "offer_id", t.opt("offer_id"), "order_id", t.opt("order_id"), "request_id", t.opt("request_id"), "unread_messages_count", unread);
    }

    private JSONObject userView(long profileId) throws JSONException {
        JSONObject u = store.users.get(profileId);
        return obj("id", profileId, "name", u.getString("full_name"), "type", u.getInt("type"),
                "details", obj("picture_url", u.optString("picture_url", ""), "contractor_id", u.getInt("type") == 1 ? 0 : profileId,
                        "is_documents_confirmed", u.optBoolean("is_documents_confirmed")));
    }

    /** A message as the viewer sees it: while an offer's thread is censored, the owner's contacts are hidden from the other side. */
    private JSONObject messageView(JSONObject m, long viewer) throws JSONException {
        JSONObject thread = store.threads.get(m.getString("thread_id"));
        String text = m.getString("text");
        if (thread.getInt("censorship_status") == 1 && viewer != owner(thread) && m.getLong("from_user_id") != viewer) {
            text = CONTACTS.matcher(text).replaceAll("[censure:***]");
        }
        return obj("id", m.getString("id"), "thread_id", m.getString("thread_id"), "payload",
                obj("id", m.getString("id"), "text", text, "from_user_id", m.getLong("from_user_id"),
                        "timestamp", m.getString("timestamp")));
    }

    static List<String> strings(JSONArray a) throws JSONException {
        List<String> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            out.add(a.getString(i));
        }
        return out;
    }
}
