/*
 * Checks how JsonUtils.fcmMessageOf turns a push's string map into a message. An FcmMessage
 * carries the target screen, the order id and the thread id, and an unknown screen name falls back
 * to TargetScreen.DEFAULT. Once the data also holds "order" and "filters" as JSON strings, the
 * result is an FcmFilterMessage. The single test reuses one map and changes it between steps, so
 * each step also carries the keys set before it.
 */
package ru.torvovio.app.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import ru.torvovio.app.utils.json.JsonUtils;

/** How the push handler reads a push's data: its target screen, ids, and filter pushes. */
public class PushPayloadTest {

    @Test
    public void dataBecomesAMessageWithItsTargetAndIdsOrAFilterPush() {
        Map<String, String> data = new HashMap<>();
        data.put("target_screen", "message_thread");
        data.put("thread_id", "t-7");
        data.put("order_id", "70");
        data.put("text", "Добрый день");
        FcmMessage message = (FcmMessage) JsonUtils.fcmMessageOf(data);
        assertEquals(TargetScreen.MESSAGE_THREAD, message.getTargetScreen());
        // The order id arrives as the string "70" and comes back parsed as a Long.
        assertEquals(Long.valueOf(70), message.getOrderId());
        assertEquals("t-7", message.getThreadId());

        data.put("target_screen", "no_such_screen");
        assertEquals(TargetScreen.DEFAULT, ((FcmMessage) JsonUtils.fcmMessageOf(data)).getTargetScreen());

        // The map still holds the unknown target screen here; adding these two JSON-string keys
        // alone changes the type of the result.
        data.put("order", "{\"id\": 9, \"title\": \"Покраска стен\"}");
        data.put("filters", "[{\"id\": 3, \"title\": \"Ремонт\"}]");
        FcmBaseMessage filterPush = JsonUtils.fcmMessageOf(data);
        assertTrue(filterPush instanceof FcmFilterMessage);
        assertEquals(3, ((FcmFilterMessage) filterPush).getFilters().get(0).getId());
        assertEquals(9, ((FcmFilterMessage) filterPush).getOrder().getId());
    }
}
