/*
 * Sends a JSON request through one shared OkHttp client and reports the result to Volley-style
 * listeners. request builds a signed header from common parameters and, when a body is given,
 * wraps and encodes it as a POST. It enqueues the call and, in the callback, decodes and parses
 * the reply. A status code of 0 goes to the success listener; a nonzero code, a failed read or
 * parse, or an I/O failure goes to the error listener. Every listener call and its matching log
 * output are posted to the UI thread.
 */
package com.obraren.sceneadsdk.base.net.okhttp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.net.QuavafenServerError;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OkhttpNetRequest {

    protected static final String TAG = StringCipher.decrypt("");

    /**
     * Created lazily by newOkHttpClient and then reused for every request.
     */
    private static OkHttpClient sOkHttpClient;

    /**
     * The first call builds the client with a 30-second connect timeout, connection retry, and the
     * network event listener factory. Later calls return that same instance, so all requests share
     * one connection pool and one event listener factory.
     */
    public static OkHttpClient newOkHttpClient() {
        if (null == sOkHttpClient) {
            sOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .eventListenerFactory(NetworkOkhttpListener.get())
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return sOkHttpClient;
    }

    /**
     * Prints the request method, URL, body and header plus the exception message, only when
     * logging is enabled. A null body prints as empty.
     */
    private static void printError(@NonNull Call call, String requestHeader, JSONObject requestBody, Exception exception) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(TAG, StringCipher.decrypt(""));
            LogUtils.logv(TAG, StringCipher.decrypt(""));
            Request request = call.request();
            LogUtils.logv(TAG, StringCipher.decrypt("") + request.method());
            LogUtils.logv(TAG, StringCipher.decrypt("") + request.url());
            LogUtils.logv(TAG, StringCipher.decrypt("") + (requestBody == null ? "" : requestBody.toString()));
            LogUtils.logv(TAG, StringCipher.decrypt("") + requestHeader);
            LogUtils.logv(TAG, StringCipher.decrypt("") + exception.getMessage());
            LogUtils.logv(TAG, StringCipher.decrypt(""));
        }
    }

    /**
     * Also used for replies that carry a nonzero status code, since those were still parsed into a
     * JSON object.
     */
    private static void printSuccess(@NonNull Call call, String requestHeader, JSONObject requestBody, JSONObject responseBody) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(TAG, StringCipher.decrypt(""));
            LogUtils.logv(TAG, StringCipher.decrypt(""));
            Request request = call.request();
            LogUtils.logv(TAG, StringCipher.decrypt("") + request.method());
            LogUtils.logv(TAG, StringCipher.decrypt("") + request.url());
            LogUtils.logv(TAG, StringCipher.decrypt("") + (requestBody == null ? "" : requestBody.toString()));
            LogUtils.logv(TAG, StringCipher.decrypt("") + requestHeader);
            LogUtils.logv(TAG, StringCipher.decrypt("") + responseBody);
            LogUtils.logv(TAG, StringCipher.decrypt(""));
        }
    }

    public static void request(Context context, String url, final JSONObject requestBody, final Response.Listener<JSONObject> listener,
                               final Response.ErrorListener errorListener) {
        JSONObject header = NetSeverUtils.getPheadJson(context);
        try {
            // The timestamp is added before signing, so the signature covers it. If a
            // JSONException occurs, it is swallowed and the header is sent without whatever had
            // not yet been added.
            header.put(StringCipher.decrypt(""), System.currentTimeMillis());
            String sign = EncodeUtils.sign(header);
            header.put(StringCipher.decrypt(""), sign);
        } catch (JSONException e) {
        }

        // The header is serialised only after the sign field is added, so the sent string includes
        // the signature.
        String headerStr = header.toString();

        final Headers.Builder requestHeader = new Headers.Builder();
        // addUnsafeNonAscii accepts non-ASCII characters in the value, which a plain add on
        // Headers.Builder would reject.
        requestHeader.addUnsafeNonAscii(StringCipher.decrypt(""), headerStr);

        Request.Builder builder = new Request.Builder().url(url).headers(requestHeader.build());

        // With a null body the builder keeps OkHttp's default GET method. Otherwise the body is
        // nested under one key, encoded, and posted.
        if (null != requestBody) {
            JSONObject object = new JSONObject();
            try {
                object.put(StringCipher.decrypt(""), requestBody);
            } catch (Exception e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse(StringCipher.decrypt("")), EncodeUtils.encode(object.toString()));
            builder.post(body);
        }

        Request request = builder.build();
        Call call = newOkHttpClient().newCall(request);
        // enqueue runs the call asynchronously, and its callbacks arrive on an OkHttp worker
        // thread. That is why each listener call is posted to the UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException exception) {
                // When errorListener is null, the failure is neither reported nor logged.
                if (null != errorListener) {
                    ThreadUtils.runInUIThread(() -> {
                        printError(call, headerStr, requestBody, exception);
                        errorListener.onErrorResponse(new VolleyError(exception.getMessage()));
                    });
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull okhttp3.Response response) {

                // Any exception from reading, decoding or parsing the body falls through to the
                // catch below and is reported as a ParseError.
                try {
                    ResponseBody result = response.body();
                    if (null != result) {
                        String data = EncodeUtils.decode(result.string());
                        final JSONObject responseObject = new JSONObject(data);
                        // optInt returns 0 when the key is missing or not numeric, so a reply
                        // without a status code is treated as success.
                        int errorCode = responseObject.optInt(StringCipher.decrypt(""));
                        if (errorCode == 0) {
                            if (null != listener) {
                                ThreadUtils.runInUIThread(() -> {
                                    printSuccess(call, headerStr, requestBody, responseObject);
                                    // optJSONObject yields null if the nested field is missing or
                                    // is not an object, so the listener can receive null.
                                    listener.onResponse(responseObject.optJSONObject(StringCipher.decrypt("")));
                                });
                            }
                        } else {
                            // optString gives an empty message when the field is absent.
                            String message = responseObject.optString(StringCipher.decrypt(""));
                            QuavafenServerError error = new QuavafenServerError();
                            error.setErrorCode(errorCode);
                            error.setMessage(message);
                            if (null != errorListener) {
                                ThreadUtils.runInUIThread(() -> {
                                    printSuccess(call, headerStr, requestBody, responseObject);
                                    errorListener.onErrorResponse(error);
                                });
                            }
                        }

                    } else {
                        NullPointerException exception = new NullPointerException(StringCipher.decrypt(""));
                        ParseError parseError = new ParseError(exception);
                        // Copies the wrapped exception's stack trace so the ParseError points to
                        // where the problem was detected.
                        parseError.setStackTrace(exception.getStackTrace());
                        if (null != errorListener) {
                            ThreadUtils.runInUIThread(() -> {
                                printError(call, headerStr, requestBody, exception);
                                errorListener.onErrorResponse(parseError);
                            });
                        }
                    }
                } catch (Exception e) {
                    // The stack trace is printed only when logging is enabled. The error is still
                    // delivered to errorListener either way.
                    if (LogUtils.isLogEnable()) {
                        e.printStackTrace();
                    }
                    ParseError parseError = new ParseError(e);
                    parseError.setStackTrace(e.getStackTrace());
                    if (null != errorListener) {
                        ThreadUtils.runInUIThread(() -> {
                            printError(call, headerStr, requestBody, e);
                            errorListener.onErrorResponse(parseError);
                        });
                    }
                }

            }
        });
    }
}
