/*
 * Defines a Realm-stored outgoing request and static factories that build each kind of request as
 * a JSON string. Every factory draws one random UUID and uses it both as the row's primary key and
 * as the "id" inside the JSON. It then stores the serialized text in the json field. Most
 * factories build with org.json and turn its checked JSONException into a RuntimeException.
 * createTextMessageV2 and uncensoreThread build with Gson instead and need no try block. Items
 * begin in STATE_QUEUED, and sendOrder is left at 0 by every factory.
 */
package ru.torvovio.app.messaging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.ru_torvovio_app_messaging_RemessageQueueItemRealmProxyInterface;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class RemessageQueueItem extends RealmObject
		implements ru_torvovio_app_messaging_RemessageQueueItemRealmProxyInterface {

	private static final String TAG = "RemessageQueueItem";
	/**
	 * New items always start as STATE_QUEUED. getStateQueued and getStateSent return these
	 * constants.
	 */
	public static final long STATE_QUEUED = 0;
	public static final long STATE_SENT = 1;

	/**
	 * Required primary key, so an item must get a non-null id before Realm stores it; the
	 * factories set it to the same UUID text written as the JSON "id".
	 */
	@PrimaryKey
	@Required
	private String id;
	/**
	 * Plain message text, set only by createTextMessage and createTextMessageV2; it is null on
	 * every other kind of request.
	 */
	private String message;

	/**
	 * Full serialized request body as produced by the factory's toString call.
	 */
	private String json;

	/**
	 * No constructor or factory sets this, so it stays 0 until setSendOrder is called.
	 */
	private long sendOrder;

	// queued, sent
	private long state;

	/**
	 * generate auth message as Json
	 *
	 * @return queue item holding the Json
	 */
	public static RemessageQueueItem createAuthRequest(String token, long userId) {
		// One UUID per item keeps the stored key and the "id" sent in the JSON identical.
		final UUID uuid = UUID.randomUUID();
		try {
			JSONObject rm = new JSONObject();
			rm.put("type", "auth");
			rm.put("id", uuid.toString());
			JSONObject payload = new JSONObject();
			payload.put("token", token);
			payload.put("user_id", userId);
			rm.put("payload", payload);
			final RemessageQueueItem result = new RemessageQueueItem();
			result.setId(uuid.toString());
			result.setJson(rm.toString());
			return result;
		} catch (JSONException e) {
			Timber.e(e, "message formation error");
			// The JSONException is rethrown unchecked so callers do not have to declare it; it is
			// logged first.
			throw new RuntimeException(e);
		}
	}

	/**
	 * generate thread flag message as Json
	 *
	 * @param threadId thread to apply the action to
	 * @param action   what to do with the thread
	 * @param flag     flag to send
	 * @return queue item holding the Json
	 */
	public static RemessageQueueItem createFlag(String threadId, String action, String flag) {
		final UUID uuid = UUID.randomUUID();

		try {
			final JSONObject parent = new JSONObject();
			parent.put("id", uuid.toString());
			parent.put("type", "thread_action");
			parent.put("action", action);
			final JSONObject payload = new JSONObject();
			payload.put("thread_id", threadId);
			payload.put("flag", flag);
			parent.put("payload", payload);
			final RemessageQueueItem result = new RemessageQueueItem();
			result.setId(uuid.toString());
			result.setJson(parent.toString());
			return result;
		} catch (JSONException e) {
			// Unlike the other org.json factories, this one rethrows without logging.
			throw new RuntimeException("message formation error", e);
		}
	}

	/**
	 * generate thread messages request as Json
	 *
	 * @return queue item holding the Json
	 */
	public static RemessageQueueItem createListMessages(String threadId) {
		final UUID uuid = UUID.randomUUID();
		final JSONObject pm = new JSONObject();
		try {
			pm.put("type", "thread_action");
			pm.put("id", uuid.toString());
			pm.put("action", "get");
			JSONObject payload = new JSONObject();
			payload.put("thread_id", threadId);
			pm.put("payload", payload);
			final RemessageQueueItem result = new RemessageQueueItem();
			result.setId(uuid.toString());
			result.setJson(pm.toString());
			return result;
		} catch (JSONException e) {
			Timber.e(e, "error creating  messages list request");
			throw new RuntimeException("message formation error", e);
		}
	}

	/**
	 * generate thread list request as Json
	 *
	 * @param action list action to request
	 * @return queue item holding the Json
	 */
	public static RemessageQueueItem createListThreads(String action, int page, int pageSize, String... threadIds) {
		final UUID uuid = UUID.randomUUID();
		final JSONObject pm = new JSONObject();
		try {
			pm.put("type", "thread_action");
			pm.put("id", uuid.toString());
			pm.put("action", action);
			final JSONObject payload = new JSONObject();
			// The payload is attached before its fields are filled, which works because the parent
			// holds the same object and only serializes when toString runs.
			pm.put("payload", payload);
			// The offset is the page number times the page size, so page 2 with pageSize 100 sends
			// page_start 200 and page_size 100.
			payload.put("page_start", page * pageSize);
			payload.put("page_size", pageSize);

			// With no threadIds passed, the varargs array is empty and the thread_ids key is left
			// out entirely rather than sent as an empty array.
			if (threadIds.length > 0) {
				JSONArray threads = new JSONArray();
				for (String s : threadIds) {
					threads.put(s);
				}
				payload.put("thread_ids", threads);

			}
			final RemessageQueueItem result = new RemessageQueueItem();
			result.setId(uuid.toString());
			result.setJson(pm.toString());
			return result;
		} catch (JSONException e) {
			Timber.e(e, "error creating  thread list request");
			throw new RuntimeException("message formation error", e);
		}
	}

	public static RemessageQueueItem createMarkAsRead(String messageId) {

		final UUID uuid = UUID.randomUUID();
		final JSONObject pm = new JSONObject();
		try {
			pm.put("type", "message_action");
			pm.put("id", uuid.toString());
			pm.put("action", "mark_as_read");
			final JSONObject payload = new JSONObject();
			payload.put("message_id", messageId);
			pm.put("payload", payload);
			final RemessageQueueItem result = new RemessageQueueItem();
			result.setId(uuid.toString());
			result.setJson(pm.toString());
			return result;
		} catch (JSONException e) {
			Timber.e(e,"error creating mark as read failed");
			throw new RuntimeException("error creating mark as read failed", e);
		}
	}

	public static RemessageQueueItem createOpenedSupportCountRequest() {
		final UUID uuid = UUID.randomUUID();
		final JSONObject pm = new JSONObject();
		try {
			pm.put("type", "thread_action");
			pm.put("id", uuid.toString());
			pm.put("action", "get_open_support_count");
			final JSONObject payload = new JSONObject();
			// Nothing is added to the payload, so it serializes as an empty object instead of
			// being left out.
			pm.put("payload", payload);
			final RemessageQueueItem result = new RemessageQueueItem();
			result.setId(uuid.toString());
			result.setJson(pm.toString());
			return result;
		} catch (JSONException e) {
			Timber.e(e,"error creating opened support threads count request");
			throw new RuntimeException("error creating opened support threads count request", e);
		}
	}

	/**
	 * generate text message as Json
	 *
	 * @param message text message
	 * @return queue item holding the Json
	 */
	@Deprecated
	public static RemessageQueueItem createTextMessage(String threadId, String message) {
		final UUID uuid = UUID.randomUUID();

		try {
			final JSONObject pm = new JSONObject();
			pm.put("type", "text");
			pm.put("id", uuid.toString());
			// In this older format thread_id sits at the top level next to "type" "text"; the text
			// itself goes under payload.
			pm.put("thread_id", threadId);
			final JSONObject payload = new JSONObject();
			payload.put("text", message);
			pm.put("payload", payload);
			final RemessageQueueItem result = new RemessageQueueItem();
			result.setId(uuid.toString());
			result.setJson(pm.toString());
			result.setMessage(message);
			return result;
		} catch (JSONException e) {
			throw new RuntimeException("message formation error", e);
		}
	}

	/**
	 * generate text message as Json
	 *
	 * @param message text message
	 * @return queue item holding the Json
	 */
	public static RemessageQueueItem createTextMessageV2(String threadId, String message) {
		final UUID uuid = UUID.randomUUID();

		// Gson's JsonObject.addProperty throws no checked exception, so this factory has no try
		// block.
		final JsonObject pm = new JsonObject();
		pm.addProperty("action", "add_text");
		pm.addProperty("type", "thread_action");
		pm.addProperty("id", uuid.toString());
		pm.addProperty("thread_id", threadId);
		final JsonObject payload = new JsonObject();
		payload.addProperty("text", message);
		pm.add("payload", payload);
		final RemessageQueueItem result = new RemessageQueueItem();
		result.setId(uuid.toString());
		result.setJson(pm.toString());
		result.setMessage(message);
		return result;

	}

	public static RemessageQueueItem createUnreadCountRequest(@Nullable String flag) {
		final UUID uuid = UUID.randomUUID();
		final JSONObject pm = new JSONObject();
		try {
			pm.put("type", "thread_action");
			pm.put("id", uuid.toString());
			pm.put("action", "get_unread_count");
			final JSONObject payload = new JSONObject();
			pm.put("payload", payload);
			// A null flag leaves the payload empty, so the request asks for the unread count
			// without any flag filter.
			if (flag != null) {
				payload.put("flag", flag);
			}
			final RemessageQueueItem result = new RemessageQueueItem();
			result.setId(uuid.toString());
			result.setJson(pm.toString());
			return result;
		} catch (JSONException e) {
			Timber.e(e,"error creating unread count request. action: get_unread_count " + " flag: " + flag);
			throw new RuntimeException("unread count reques formation error", e);
		}
	}

	/**
	 * generate uncensor thread message as Json
	 *
	 * @return queue item holding the Json
	 */
	public static RemessageQueueItem uncensoreThread(@NonNull String threadId) {
		final UUID uuid = UUID.randomUUID();

		// This request carries no payload object, only the top-level action, type, id and
		// thread_id.
		final JsonObject parent = new JsonObject();
		parent.addProperty("action", "uncensored");
		parent.addProperty("type", "thread_action");
		parent.addProperty("id", uuid.toString());
		parent.addProperty("thread_id", threadId);
		final RemessageQueueItem result = new RemessageQueueItem();
		result.setId(uuid.toString());
		result.setJson(parent.toString());
		return result;



	}

	/**
	 * The public getters and setters route through the realmGet$/realmSet$ accessors instead of
	 * touching the fields directly.
	 */
	public String getId() {
		return realmGet$id();
	}

	public String getJson() {
		return realmGet$json();
	}

	public String getMessage() {
		return realmGet$message();
	}

	public long getSendOrder() {
		return realmGet$sendOrder();
	}

	public long getState() {
		return realmGet$state();
	}

	public void setId(String id) {
		realmSet$id(id);
	}

	public void setJson(String json) {
		realmSet$json(json);
	}

	public void setMessage(String message) {
		realmSet$message(message);
	}

	public void setSendOrder(long sendOrder) {
		realmSet$sendOrder(sendOrder);
	}

	public void setState(long state) {
		realmSet$state(state);
	}

	/**
	 * Starts the item as STATE_QUEUED with the given JSON but no id, so setId must be called
	 * before the item is stored.
	 */
	public RemessageQueueItem(String json) {
		this.realmSet$state(STATE_QUEUED);
		this.realmSet$json(json);
	}

	/**
	 * Realm needs a public no-argument constructor to create instances; this one also marks the
	 * item as queued.
	 */
	public RemessageQueueItem() {
		this.realmSet$state(STATE_QUEUED);
	}

	public static long getStateQueued() {
		return STATE_QUEUED;
	}

	public static long getStateSent() {
		return STATE_SENT;
	}

	/**
	 * On this class the realmGet$/realmSet$ accessors just read and write the backing fields.
	 */
	@Override
	public String realmGet$id() {
		return this.id;
	}

	@Override
	public String realmGet$json() {
		return this.json;
	}

	@Override
	public String realmGet$message() {
		return this.message;
	}

	@Override
	public long realmGet$sendOrder() {
		return this.sendOrder;
	}

	@Override
	public long realmGet$state() {
		return this.state;
	}

	@Override
	public void realmSet$id(String value) {
		this.id = value;
	}

	@Override
	public void realmSet$json(String value) {
		this.json = value;
	}

	@Override
	public void realmSet$message(String value) {
		this.message = value;
	}

	@Override
	public void realmSet$sendOrder(long value) {
		this.sendOrder = value;
	}

	@Override
	public void realmSet$state(long value) {
		this.state = value;
	}
}
