/*
 * Creates or edits an order as a multipart form, with the data taken from a caller-filled Params
 * object. Params.orderId picks the mode: null means POST to the collection path, and non-null
 * means PUT to that order's path. createRequest and getPath read it through Params' static
 * accessors. Without a token the form carries the customer's email and name and no Authorization
 * header. execute collects the csrftoken and session cookies from the response, hands them to
 * onSuccess as SessionTokens, and calls onFinish last.
 */
package ru.torvovio.app.api.customer;

import android.content.Context;

import java.io.IOException;
import java.util.Date;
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
import ru.torvovio.app.database.UserType;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.Utils;
import ru.torvovio.app.utils.date.SystemDateFormatter;

import timber.log.Timber;

public class CreateOrUpdateOrderOperation extends TorvovioOperation {
  private final static String TAG = "CreateOrUpdateOrderOp";

  /**
   * Values for startDateOption. setStartDates uses them to decide which of startDate and endDate
   * get filled.
   */
  public static final long START_DATE_OPTION_ANY_TIME = 1;
  public static final long START_DATE_OPTION_IN_PERIOD = 2;
  public static final long START_DATE_OPTION_NOT_LATER = 3;

  public interface Handler {
    void onSuccess(SessionTokens tokens, String responseBody);

    void onError(int code, Exception e);

    void onFinish();
  }

  /**
   * Mutable form data for one order. The long fields start at Long.MIN_VALUE, and createRequest
   * sends them as text without checking. For example, if setOsmId is never called, osm_id goes out
   * as "-9223372036854775808".
   */
  public static class Params {

    /**
     * null selects create mode (POST to /api/v1/orders/); any value selects update mode (PUT to
     * /api/v1/orders/{id}).
     */
    private Long orderId;

    private String title;

    private String details;

    private long budgetCategory = Long.MIN_VALUE;

    private long startDateOption = Long.MIN_VALUE;

    private String startDate;

    private String endDate;

    private long region = Long.MIN_VALUE;

    private long osmId = Long.MIN_VALUE;

    private String latitude;

    private String longitude;

    private String address;

    private String phone;

    private String email;

    private String userName;

    private boolean allowFastCall = false;

    private boolean onlyForInvited;

    private List<AttachItem> pictures;

    public Long getOrderId() {
      return orderId;
    }

    public String getPhone() {
      return phone;
    }

    public List<AttachItem> getPictures() {
      return pictures;
    }

    // sets the e-mail despite its name
    public void getUserEmail(String email) {
      this.email = email;
    }

    public String getUserName() {
      return userName;
    }

    /**
     * Decides both the HTTP method in createRequest and the path in getPath, so setOrderId must
     * come before either is used.
     */
    public boolean isCreateMode() {
      return orderId == null;
    }



    public void setAddress(String address) {
      this.address = address;
    }

    public void setAllowFastCall(boolean allow) {
      allowFastCall = allow;
    }

    public void setBudgetCategory(long budgetCategory) {
      this.budgetCategory = budgetCategory;
    }

    public void setDetails(String details) {
      this.details = details;
    }

    /**
     * Coordinates are kept as strings and sent exactly as given, with no parsing or range check.
     */
    public void setLatLon(String lat, String lon) {
      this.latitude = lat;
      this.longitude = lon;
    }

    public void setOrderId(Long orderId) {
      this.orderId = orderId;
    }

    public void setOsmId(long osmId) {
      this.osmId = osmId;
    }

    public void setPhone(String phone) {
      this.phone = phone;
    }

    public void setPictures(List<AttachItem> pictures) {
      this.pictures = pictures;
    }

    /**
     * Stores the option and fills the dates to match. ANY_TIME clears both dates; IN_PERIOD
     * formats d1 and d2; NOT_LATER formats only d1 and clears endDate. Any other option value is
     * stored, but dates left from an earlier call stay as they were.
     */
    public void setStartDates(long option, Date d1, Date d2) {
      this.startDateOption = option;
      // A new formatter is built on every call. The pattern yields text such as "yyyy-MM-dd" with
      // zero-padded month and day.
      SystemDateFormatter formatter = new SystemDateFormatter("yyyy-MM-dd");
      if (option == START_DATE_OPTION_ANY_TIME) {
        this.startDate = null;
        this.endDate = null;
      } else  if (option == START_DATE_OPTION_IN_PERIOD) {
        this.startDate = formatter.format(d1);
        this.endDate = formatter.format(d2);
      } else  if (option == START_DATE_OPTION_NOT_LATER) {
        this.startDate = formatter.format(d1);
        this.endDate = null;
      }
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public void setUserEmail(String email) {
      this.email = email;
    }

    public void setUserName(String userName) {
      this.userName = userName;
    }

    /**
     * Only orderId, title, details, budgetCategory, startDateOption, latitude, longitude, pictures
     * and address are compared. Two Params that differ only in osmId, the formatted dates,
     * allowFastCall or contact fields are equal.
     */
    @Override public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      Params params = (Params) o;

      if (orderId != null ? !orderId.equals(params.orderId) : params.orderId != null) return false;
      if (title != null ? !title.equals(params.title) : params.title != null) return false;
      if (details != null ? !details.equals(params.details) : params.details != null) return false;
      if (budgetCategory != params.budgetCategory) return false;
      if (startDateOption != params.startDateOption) return false;
      if (latitude != null ? !latitude.equals(params.latitude) : params.latitude != null)
        return false;
      if (longitude != null ? !longitude.equals(params.longitude) : params.longitude != null)
        return false;
      if (pictures != null ? !pictures.equals(params.pictures) : params.pictures != null)
        return false;
      return address != null ? address.equals(params.address) : params.address == null;

    }

    /**
     * Hashes the same nine fields that equals compares, using the 31-multiplier pattern, so equal
     * objects hash alike. Each long is folded to an int by XORing its high and low 32 bits.
     */
    @Override public int hashCode() {
      int result = orderId != null ? orderId.hashCode() : 0;
      result = 31 * result + (title != null ? title.hashCode() : 0);
      result = 31 * result + (details != null ? details.hashCode() : 0);
      result = 31 * result + (int) (budgetCategory ^ (budgetCategory >>> 32));
      result = 31 * result + (int) (startDateOption ^ (startDateOption >>> 32));
      result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
      result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
      result = 31 * result + (pictures != null ? pictures.hashCode() : 0);
      result = 31 * result + (address != null ? address.hashCode() : 0);
      return result;
    }

    /**
     * These static accessors are how createRequest and getPath read the private fields.
     * getPictures returns a raw List, so callers cast its items to AttachItem.
     */
    public static boolean isAllowFastCall(Params params) {
      return params.allowFastCall;
    }

    public static long getBudgetCategory(Params params) {
      return params.budgetCategory;
    }

    public static String getDetails(Params params) {
      return params.details;
    }

    public static long getStartDateOption(Params params) {
      return params.startDateOption;
    }

    public static String getStartDate(Params params) {
      return params.startDate;
    }

    public static String getLatitude(Params params) {
      return params.latitude;
    }

    public static String getLongitude(Params params) {
      return params.longitude;
    }

    public static String getAddress(Params params) {
      return params.address;
    }

    public static String getTitle(Params params) {
      return params.title;
    }

    public static List getPictures(Params params) {
      return params.pictures;
    }

    public static long getOsmId(Params params) {
      return params.osmId;
    }

    public static Long getOrderId(Params params) {
      return params.orderId;
    }

    public static String getEmail(Params params) {
      return params.email;
    }

    public static String getUserName(Params params) {
      return params.userName;
    }

    public static String getEndDate(Params params) {
      return params.endDate;
    }
  }

  /**
   * Stays null until setParams is called. createRequest, execute and getPath all dereference it,
   * so it must be set before any of them is used.
   */
  private Params params;
  private String token;
  private Context context;

  public CreateOrUpdateOrderOperation(String token, OkHttpClient httpClient, Context context ) {
    super(httpClient);
    this.token = token;
    this.context = context;
  }

  public void setParams(Params p) {
    this.params = p;
  }

  @Override
  public Request createRequest() {
    // These base fields go into every request, whatever the mode and whether or not a token is
    // set.
    MultipartBody.Builder formBody = new MultipartBody.Builder();
    formBody.setType(MultipartBody.FORM)
            .addFormDataPart("title", Params.getTitle(params))
            .addFormDataPart("details", Params.getDetails(params))
            .addFormDataPart("budget_category",
                    Long.toString(Params.getBudgetCategory(params)))
            .addFormDataPart("osm_id", Long.toString(Params.getOsmId(params)))
            .addFormDataPart("latitude", Params.getLatitude(params))
            .addFormDataPart("longitude", Params.getLongitude(params))
            .addFormDataPart("address", Params.getAddress(params))
            .addFormDataPart("allow_fast_call", String.valueOf(Params.isAllowFastCall(params)))
            .addFormDataPart("start_date_option", Long.toString(Params.getStartDateOption(params)));

    // start_date and end_date are added only when non-null. ANY_TIME sends neither, and NOT_LATER
    // sends only start_date.
    if (Params.getStartDate(params) != null) {
      formBody.addFormDataPart("start_date", Params.getStartDate(params));
    }
    // Only items whose isLocal is true are uploaded. Each part's name and filename use its list
    // index, so gaps can appear: pictures [remote, local, local] produce image1 and image2.
    if (Params.getPictures(params) != null) {
      for (int i = 0; i < Params.getPictures(params).size(); i++) {
        if (((AttachItem) Params.getPictures(params).get(i)).isLocal()) {
          RequestBody photoBody = Utils.createWithUri(MediaType.parse("image/*"),
              ((AttachItem) Params.getPictures(params).get(i)).getUri(),context);

          formBody.addFormDataPart("image" + String.valueOf(i),
              "image" + String.valueOf(i),photoBody);
        }
      }
    }
    if (Params.getEndDate(params) != null){
      formBody.addFormDataPart("end_date",Params.getEndDate(params));
    }
    // A null token stands for an unauthenticated submission. The form then also carries the
    // CUSTOMER user type, the email and the name.
    if (token == null) {
      formBody.addFormDataPart("type", String.valueOf(UserType.CUSTOMER))
          .addFormDataPart("email",Params.getEmail(params))
          .addFormDataPart("name",Params.getUserName(params));
    }

    MultipartBody request = formBody.build();

    Request.Builder requestBuilder = new Request.Builder();
    requestBuilder.url(getUrl());
    // The method comes from the same isCreateMode check that getPath uses, so POST always pairs
    // with the collection path and PUT with the order's own path.
    String method = params.isCreateMode() ? "POST" : "PUT";
    requestBuilder.method(method, request);

    if (token != null) {
      requestBuilder.addHeader("Authorization", "Token " + token);
    }

    return requestBuilder.build();
  }

  public void execute(Handler handler) {
    // createRequest runs before the try, so an exception while building the form reaches the
    // caller and no handler method runs.
    Request request = createRequest();
    int code = 0;

    try {
      Timber.v(getOperationName() + " started");

      Response response = httpClient.newCall(request).execute();

      // Every Set-Cookie header is scanned. A header starting with "csrftoken" or
      // "torvovio_sessionid" gives the text StringUtils.substringBetween finds between "=" and
      // ";". A later match replaces an earlier one, and a cookie that never appears stays null
      // inside SessionTokens.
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

      // 200, 201 and 204 all count as success, since create and update answer with different
      // codes.
      if (code == 201 || code == 200 || code == 204) {
        String responseBody = response.body().string();
        SessionTokens sessionTokens = new SessionTokens(csrf, sessId);
        handler.onSuccess(sessionTokens, responseBody);
      } else {
        // The error body is logged and parsed into a DetailedError for the handler.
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
    // Concatenating a null orderId would give "/api/v1/orders/null", so create mode replaces the
    // path with the collection path.
    String path = "/api/v1/orders/" + Params.getOrderId(params);
    if (params.isCreateMode()) {
      path = "/api/v1/orders/";
    }
    return path;
  }
}
