/*
 * Books a meeting date, with an optional comment, for an offer by sending a PUT with a JSON body
 * to a path built from the offer id. The caller sets Params with setParams, then calls execute.
 * execute builds the request, runs it synchronously, and reports to Handler with onFinish called
 * from a finally block.
 */
package ru.torvovio.app.api.customer;

import helpers.StringBuilderHelper;

import java.io.IOException;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.utils.date.SystemDateFormatter;

import timber.log.Timber;

public class DealOperation extends TorvovioOperation {
  private final static String TAG = "DealOperation";
  /**
   * Shared by every instance. It formats only the calendar date, so the time of day in meetingDate
   * is dropped.
   */
  private static final SystemDateFormatter DATE_FORMAT = new SystemDateFormatter("yyyy-MM-dd");

  public interface Handler {

    void onSuccess(String responseBody);

    void onError(int code, Exception e);

    void onFinish();
  }

  /**
   * Meeting data. createRequest and getPath read it through the static accessors.
   */
  public static class Params {
    private long offerId;

    private Date meetingDate;

    private String meetingComment;

    public String getMeetingComment() {
      return meetingComment;
    }

    public Date getMeetingDate() {
      return meetingDate;
    }

    public long getOfferId() {
      return offerId;
    }

    public void setMeetingComment(String meetingComment) {
      this.meetingComment = meetingComment;
    }

    public void setMeetingDate(Date meetingDate) {
      this.meetingDate = meetingDate;
    }

    public void setOfferId(long offerId) {
      this.offerId = offerId;
    }

    public static String getMeetingComment(Params params) {
      return params.meetingComment;
    }

    public static Date getMeetingDate(Params params) {
      return params.meetingDate;
    }

    public static long getOfferId(Params params) {
      return params.offerId;
    }
  }

  /**
   * null until setParams is called. createRequest and getPath both dereference it.
   */
  private Params params;
  private String token;

  public DealOperation(String token, OkHttpClient httpClient) {
    super(httpClient);
    this.token = token;
  }

  public void setParams(Params p) {
    this.params = p;
  }

  @Override
  public Request createRequest() {
    JSONObject obj = new JSONObject();
    try {
      obj.put("meeting_date", DATE_FORMAT.format(Params.getMeetingDate(params)));
      // putOpt leaves out "meeting_comment" when the comment is null, so only the date is sent.
      obj.putOpt("meeting_comment", Params.getMeetingComment(params));
    } catch (JSONException e) {
      throw new RuntimeException("error creating " + getOperationName() + "request", e);
    }

    RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());

    Request.Builder requestBuilder = new Request.Builder()
        .url(getUrl())
        .put(body);

    return UiRequestHelper.buildWithHeader(StringBuilderHelper.newBuilder("Token "), token, requestBuilder, "Authorization");
  }

  public void execute(Handler handler) {
    Request request = createRequest();
    int code = 0;

    try {
      Timber.v(getOperationName() + " started");

      Response response = httpClient.newCall(request).execute();
      code = response.code();
      Timber.i(getOperationName() + " response code: " + code);


      // Only 204 is success. Any other code calls onError with a null exception, so handlers must
      // accept null. The body is read afterwards only for logging, and if that read throws, the
      // catch block calls onError a second time.
      if (code == 204) {
        String responseBody = response.body().string();
        handler.onSuccess(responseBody);
      } else {
        handler.onError(code, null);
        Timber.v("error response: " + response.body().string());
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
    // The offer id comes from Params. An offer id never set defaults to 0, giving
    // "/api/v2/orders/offer/0/meeting/".
    String path ="/api/v2/orders/offer/" + Params.getOfferId(params) + "/meeting/";
    return path;
  }
}
