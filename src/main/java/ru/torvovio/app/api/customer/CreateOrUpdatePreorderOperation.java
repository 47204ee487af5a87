/*
 * Creates or updates a preorder, which holds only an optional title and pictures, as a multipart
 * form. Params is fixed at construction. Its orderId picks POST to /api/v1/preorders/ or PUT to
 * that preorder's own path, and the Authorization header is added only when a token exists.
 * execute runs the call synchronously, gathers the csrftoken and session cookies into
 * SessionTokens for onSuccess, and calls onFinish from a finally block.
 */
package ru.torvovio.app.api.customer;

import android.content.Context;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.SessionTokens;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.database.AttachItem;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.Utils;

import timber.log.Timber;

public class CreateOrUpdatePreorderOperation extends TorvovioOperation {

  public interface Handler {
    void onSuccess(SessionTokens tokens, String responseBody);

    void onError(int code, Exception e);

    void onFinish();
  }

  /**
   * Set once in the constructor. createRequest and getPath both read it, so it cannot change
   * between building the method and the URL.
   */
  private final Params params;
  private final Context context;
  private final String token;

  public CreateOrUpdatePreorderOperation
      (OkHttpClient httpClient, Context context, Params p, String token) {
    super(httpClient);
    this.token = token;
    this.params = p;
    this.context = context;
  }

  @Override
  public Request createRequest() {

    Request.Builder requestBuilder = new Request.Builder();

    MultipartBody.Builder formBody = new MultipartBody.Builder();
    formBody.setType(MultipartBody.FORM);
    // The title part is left out when the title is null, so an update can send pictures without
    // touching the title.
    if (this.params.getTitle() != null) {
      formBody.addFormDataPart("title", this.params.getTitle());
    }
    // Unlike the order operation, every picture is uploaded whether or not it is local. Parts are
    // named image0, image1 and so on, by list position.
    if (this.params.getPictures() != null) {
      for (int i = 0; i < this.params.getPictures().size(); i++) {
        RequestBody photoBody = Utils.createWithUri(MediaType.parse("image/*"),
            this.params.getPictures().get(i).getUri(),context);
        formBody.addFormDataPart("image" + String.valueOf(i),
                "image" + String.valueOf(i),photoBody);
      }
    }

    // POST when orderId is null, otherwise PUT. This matches the branch in getPath.
    String method = params.isCreateMode() ? "POST" : "PUT";
    requestBuilder.url(getUrl()).method(method, formBody.build());

    if (token != null) {
      requestBuilder.addHeader("Authorization", "Token " + token);
    }

    return requestBuilder.build();
  }

  public void execute(Handler handler) {
    Request request = createRequest();
    int code = 0;

    try {
      Timber.v(getOperationName() + " started");

      Response response = httpClient.newCall(request).execute();

      // Each Set-Cookie header starting with "csrftoken" or "torvovio_sessionid" yields the text
      // between "=" and ";". The last match wins, and absent cookies stay null.
      Iterator<String> cookies = response.headers("Set-Cookie").iterator();
      String csrf = null;
      String sessId = null;
      while (cookies.hasNext()) {
        String cookie = cookies.next();
        if (cookie.startsWith("csrftoken")) {
          csrf = StringUtils.substringBetween(cookie, "=", ";");
        }
        if (cookie.startsWith("torvovio_sessionid")) {
          sessId = StringUtils.substringBetween(cookie, "=", ";");
        }
      }

      code = response.code();

      Timber.i(getOperationName() + " response code: " + code);

      // 200, 201 and 204 are all treated as success. Any other code has its body logged and parsed
      // by DetailedError.
      if (code == 201 || code == 200 || code == 204) {
        SessionTokens sessionTokens = new SessionTokens(csrf, sessId);
        String responseBody = response.body().string();
        handler.onSuccess(sessionTokens, responseBody);
      } else {
        String responseBody = response.body().string();
        Timber.v("error response: " + responseBody);
        handler.onError(code, DetailedError.parse(responseBody));
      }
    } catch (IOException | RuntimeException e) {
      Timber.e(e, "error while performing " + getOperationName());
      handler.onError(code, e);
    } finally {
      handler.onFinish();
      Timber.v(getOperationName() + " finished");
    }
  }

  @Override
  public String getPath() {
    // In create mode there is no id, so the path falls back to the collection URL instead of
    // ending in "null".
    String path = "/api/v1/preorders/" + params.getOrderId();
    if (params.isCreateMode()) {
      path = "/api/v1/preorders/";
    }
    return path;
  }

  /**
   * Request data for a preorder. A null orderId means create, and null title or pictures are
   * simply not sent.
   */
  public static class Params {
    private Long orderId;

    private String title;

      private List<AttachItem> pictures;

      public Long getOrderId() {
      return orderId;
    }

    public List<AttachItem> getPictures() {
      return pictures;
    }

    public String getTitle() {
      return title;
    }

    public boolean isCreateMode() {
      return orderId == null;
    }

    public void setOrderId(Long orderId) {
      this.orderId = orderId;
    }

      public void setPictures(List<AttachItem> pictures) {
    this.pictures = pictures;
    }

  public void setTitle(String title) {
    this.title = title;
    }

  }

}
