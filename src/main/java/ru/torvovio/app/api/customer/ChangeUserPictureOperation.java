/*
 * Uploads a new profile picture for the token's owner. createRequest reads the image from a
 * content Uri, re-encodes it as JPEG and then as Base64, and POSTs it inside a JSON object.
 * execute runs that request synchronously and reports to Handler, with onFinish called last from a
 * finally block. Because createRequest runs inside execute's try, failures while reading the image
 * are also delivered as onError.
 */
package ru.torvovio.app.api.customer;

import helpers.StringBuilderHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.api.TorvovioOperation;

import timber.log.Timber;

public class ChangeUserPictureOperation extends TorvovioOperation {

  private final String token;
  private final Context context;
  private final Uri picture;
  public interface Handler {

    void onSuccess(String responseBody);

    void onError(int code, Exception e);

    void onFinish();
  }

public ChangeUserPictureOperation(Context context, OkHttpClient httpClient, String token, Uri picture) {
  super(httpClient);
    this.context = context;
    this.picture = picture;
    this.token = token;

  }

  @Override
  public Request createRequest() {
    JSONObject obj = new JSONObject();
    MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json");

    // The content resolver opens the picture Uri, and try-with-resources closes the stream once
    // encoding ends, whether it succeeds or throws.
    try (InputStream is = context.getContentResolver().openInputStream(picture)) {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // Whatever format the source image has, it is decoded and recompressed as JPEG at quality
      // 85. Base64.DEFAULT wraps the output into lines before it goes into the "picture" field.
      Bitmap bitmap = BitmapFactory.decodeStream(is);
      bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
      String encodedPicture = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
      obj.put("picture", encodedPicture);
    } catch (JSONException | IOException e) {
      // IOException and JSONException are wrapped as RuntimeException, which execute catches and
      // passes to onError with code 0.
      throw new RuntimeException("error creating " + getOperationName() + " request",e);
    }

    Request.Builder requestBuilder = new Request.Builder()
            .url(getUrl())
            .post(RequestBody.create(MEDIA_TYPE_MARKDOWN, obj.toString()));


    return UiRequestHelper.buildWithHeader(StringBuilderHelper.newBuilder("Token "),token,requestBuilder,"Authorization");
  }

  public void execute(Handler handler) {
    // createRequest runs inside the try. A failure while reading or encoding the picture goes to
    // onError, followed by onFinish.
    int code = 0;

    try {
      Request request = createRequest();
      Timber.v(getOperationName() + " started");

      Response response = httpClient.newCall(request).execute();
      code = response.code();

      Timber.i(getOperationName() + " response code: " + code);

      // Only 201 is success. Any other code closes the response without reading it and reports a
      // bare IllegalStateException, so the handler gets the status but no server detail.
      if (code == 201) {
        String responseBody = response.body().string();
        handler.onSuccess(responseBody);
      } else {
        response.close();
        handler.onError(code, new IllegalStateException());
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
return "/api/v2/profile/picture";
  }

}
