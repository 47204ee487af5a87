/*
 * Changes a customer's full name by sending a PUT with a JSON body to a path built from the
 * customer id, authorised with the token, and reports the result through Handler. execute builds
 * the request with createRequest and runs it synchronously on the inherited httpClient. It then
 * sends the status and body to onSuccess or onError, and calls onFinish from a finally block.
 */
package ru.torvovio.app.api.customer;

import helpers.StringBuilderHelper;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;

import timber.log.Timber;

public class ChangeCustomerNameOperation extends TorvovioOperation {

  public interface Handler {

    void onSuccess(String responseBody);

    void onError(int code, Exception e);

    void onFinish();
  }

  private final String name;
  private final String token;
  private final long id;

  public ChangeCustomerNameOperation(OkHttpClient httpClient, long id, String token, String name) {
    super(httpClient);
    this.token = token;
    this.name = name;
    this.id = id;
  }

  @Override
  public Request createRequest() {
    JSONObject obj = new JSONObject();
    MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json");

    try {
      obj.put("full_name", name);
    } catch (JSONException e) {
      throw new RuntimeException("error creating " + getOperationName() + " request",e);
    }

    Request.Builder requestBuilder = new Request.Builder()
            .url(getUrl())
            .put(RequestBody.create(MEDIA_TYPE_MARKDOWN, obj.toString()));


    // The "Token " prefix builder, the token and the header name are handed to UiRequestHelper,
    // whose result is the finished Request.
    return UiRequestHelper.buildWithHeader(StringBuilderHelper.newBuilder("Token "),token,requestBuilder,"Authorization");
  }

  public void execute(Handler handler) {
    // createRequest runs before the try, so a JSONException rethrown as RuntimeException goes
    // straight to the caller and no handler method runs.
    Request request = createRequest();
    // Stays 0 when the call fails before any response arrives, so onError(0, e) stands for a
    // transport failure.
    int code = 0;

    try {
      Timber.v(getOperationName() + " started");

      Response response = httpClient.newCall(request).execute();
      code = response.code();

      Timber.i(getOperationName() + " response code: " + code);

      // The body is read before the status check so both branches get it. Only 204 counts as
      // success; any other code has its body turned into an error by DetailedError.parse.
      String responseBody = response.body().string();
      if (code == 204) {
        handler.onSuccess(responseBody);
      } else {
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
return "/api/v1/customer/"+id+"/name";
  }

}
