/*
 * Sends an authorized PUT with an empty JSON object to the contractor offers unfreeze endpoint and
 * reports the outcome through a three-method callback. The request is built by createRequest,
 * using getUrl from the base operation together with the path given here. execute runs the call
 * synchronously on the calling thread, so the caller has to supply a background thread. Exactly
 * one of onSuccess or onError is called, and onFinish always follows it.
 */
package ru.torvovio.app.offers.freeze;

import android.util.Log;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;

public class UnfreezeOffersBulkOperation extends TorvovioOperation {

  public static final String TAG = "UnfreezeOffersBulkOp";

  /**
   * Callbacks run on whatever thread called execute.
   */
  public interface Handler {

    void onSuccess(String responseText);

    void onError(int code, Exception e);

    void onFinish();
  }

  private String token;

  public UnfreezeOffersBulkOperation(String token, OkHttpClient httpClient) {
    super(httpClient);
    this.token = token;
  }

  @Override
  public Request createRequest() {
    JSONObject jsonObject = new JSONObject();
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
    return new Request.Builder().url(getUrl())
            .addHeader("Authorization", "Token " + token)
            .put(requestBody)
            .build();
  }

  public void execute(Handler callback) {
    Request request = createRequest();
    // Stays 0 when the call throws before any response arrives, so onError gets code 0 for network
    // failures.
    int code = 0;
    try {
      getOperationName();
      Response response = httpClient.newCall(request).execute();
      code = response.code();
      Log.i(TAG, getOperationName() + " response code: " + code);
      String responseText = response.body().string();
      // Only an exact 200 counts as success; any other status has its body parsed into a
      // DetailedError.
      if (code == 200) {
        callback.onSuccess(responseText);
      } else {
        callback.onError(code, DetailedError.parse(responseText));
      }
    } catch (IOException | RuntimeException e) {
      Log.e(TAG, "error while performing " + getOperationName(), e);
      callback.onError(code, e);
    } finally {
      callback.onFinish();
      getOperationName();
    }
  }

  @Override
  public String getPath() {
    return "/api/v1/contractors/offers/unfreeze";
  }
}
