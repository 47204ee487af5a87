package ru.torvovio.app.api;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import ru.torvovio.app.TestServer;

/** Test set-up calls to the replacement server (the order form's multipart, as the app posts it). */
final class ServerCalls {
    private ServerCalls() {
    }

    /** Posts an order as the token's customer, or anonymously with email and name when token is null. */
    static long createOrder(String token, String title, String... emailAndName) throws Exception {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("title", title).addFormDataPart("details", "Кухня, 6 м²")
                .addFormDataPart("budget_category", "2").addFormDataPart("address", "Москва")
                .addFormDataPart("latitude", "55.75").addFormDataPart("longitude", "37.61")
                .addFormDataPart("allow_fast_call", "false").addFormDataPart("start_date_option", "1")
                .addFormDataPart("image0", "a.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}));
        if (token == null) {
            form.addFormDataPart("type", "1").addFormDataPart("email", emailAndName[0]).addFormDataPart("name", emailAndName[1]);
        }
        Request.Builder request = new Request.Builder().url(TestServer.server().url() + "/api/v1/orders/").post(form.build());
        if (token != null) {
            request.header("Authorization", "Token " + token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JSONObject(response.body().string()).getLong("id");
        }
    }
}
