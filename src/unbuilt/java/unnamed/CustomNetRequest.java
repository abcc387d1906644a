/*
 * NetRequest subclass whose createRequest builds a gzip JSON Volley request, wraps its success and
 * error callbacks with verbose logging, and sets a retry policy. The constructor replaces
 * mListener with a listener that first hands the JSON captured by transformJson to the transform
 * listener, then hands the raw response to the success listener. Builder passes most options to
 * NetRequest's own builder and keeps the two listeners itself. A response thus goes from Volley
 * into createRequest's wrapper, then into mListener, then into the two stored listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.QuavafenJsonObjectGzipRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CustomNetRequest extends NetRequest {
   /**
    * Receives the raw server response; it can only be set through the package-private
    * setSuccessListener.
    */
   private final Response.Listener<JSONObject> successListener;
   /**
    * On each success it receives transformedJson, not the response.
    */
   private final Response.Listener<JSONObject> transformListener;
   /**
    * Null until transformJson runs; if no call happened before a response arrives, the transform
    * listener receives null.
    */
   private JSONObject transformedJson;

   @Override
   protected JSONObject transformJson() {
      // Keeps the parent's transformed JSON so the success path can pass it to transformListener.
      JSONObject json = super.transformJson();
      this.transformedJson = json;
      return json;
   }

   @Override
   protected Request<?> createRequest(String tag, JSONObject data) {
      // The tag and the two callbacks are handed to the request, with mSuccessCode as the last
      // argument.
      Request<JSONObject> request = new QuavafenJsonObjectGzipRequest(this.mMethod, this.mRequestUrl, data, tag,
      new Response.Listener<JSONObject>() {
         @Override
         public void onResponse(JSONObject response) {
            // Logs the method, URL, request data, tag and response, then forwards the response to
            // mListener.
            LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt(""));
            LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt(""));
            LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("") + CustomNetRequest.this.mMethod);
            LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("") + CustomNetRequest.this.mRequestUrl);
            String logTag = StringCipher.decrypt("");
            StringBuilder builder = new StringBuilder();
            builder.append(StringCipher.decrypt(""));
            JSONObject requestData = CustomNetRequest.this.mRequestData;
            // Null request data is logged as an empty string instead of calling toString on null.
            builder.append(requestData != null ? requestData.toString() : "");
            LogUtils.logv(logTag, builder.toString());
            LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("") + tag);
            logTag = StringCipher.decrypt("");
            builder = new StringBuilder();
            builder.append(StringCipher.decrypt(""));
            builder.append(response != null ? response.toString() : "");
            LogUtils.logv(logTag, builder.toString());
            LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt(""));
            // mListener is read when the response arrives, so the wrapper set in the constructor
            // is what runs here.
            Response.Listener<JSONObject> listener = CustomNetRequest.this.mListener;
            if (listener != null) {
               listener.onResponse(response);
            }

         }
      },
      new Response.ErrorListener() {
         @Override
         public void onErrorResponse(VolleyError error) {
            // Same logging as the success path, with the error's message in place of the response.
            LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt(""));
            LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt(""));
            LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("") + CustomNetRequest.this.mMethod);
            LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("") + CustomNetRequest.this.mRequestUrl);
            String logTag = StringCipher.decrypt("");
            StringBuilder builder = new StringBuilder();
            builder.append(StringCipher.decrypt(""));
            JSONObject requestData = CustomNetRequest.this.mRequestData;
            builder.append(requestData != null ? requestData.toString() : "");
            LogUtils.logv(logTag, builder.toString());
            LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("") + tag);
            logTag = StringCipher.decrypt("");
            builder = new StringBuilder();
            builder.append(StringCipher.decrypt(""));
            String message;
            // A null error logs an empty message; the same null is still passed on to the error
            // listener.
            if (error != null) {
               message = error.getMessage();
            } else {
               message = "";
            }

            builder.append(message);
            LogUtils.logv(logTag, builder.toString());
            LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt(""));
            // Forwards the same error object, possibly null, to the registered error listener if
            // there is one.
            Response.ErrorListener errorListener = CustomNetRequest.this.mErrorListener;
            if (errorListener != null) {
               errorListener.onErrorResponse(error);
            }

         }
      }, this.mSuccessCode);
      // A retry policy set through Builder.retryPolicy is used if present. Otherwise the request
      // gets a 30000 ms timeout, zero retries and a backoff multiplier of 1.0, so it is attempted
      // only once.
      if (this.mDefaultRetryPolicy != null) {
         request.setRetryPolicy(this.mDefaultRetryPolicy);
      } else {
         request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0F));
      }

      LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt(""));
      LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt(""));
      LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("") + this.mMethod);
      LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("") + this.mRequestUrl);
      // When a JSON array was set, it is logged instead of the JSON object data.
      if (this.mRequestArray != null) {
         LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("") + this.mRequestArray.toString());
      } else {
         String logTag = StringCipher.decrypt("");
         StringBuilder builder = new StringBuilder();
         builder.append(StringCipher.decrypt(""));
         String requestText;
         if (this.mRequestData != null) {
            requestText = this.mRequestData.toString();
         } else {
            requestText = "";
         }

         builder.append(requestText);
         LogUtils.logv(logTag, builder.toString());
      }

      LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("") + tag);
      LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt(""));
      return request;
   }

   /**
    * Copies both listeners from the builder, then replaces the parent's mListener so every success
    * goes through transformListener and then successListener.
    */
   protected CustomNetRequest(CustomNetRequest.Builder builder) {
      super(builder.requestBuilder);
      this.successListener = builder.successListener;
      this.transformListener = builder.transformListener;
      this.mListener = new Response.Listener<JSONObject>() {
         @Override
         public void onResponse(JSONObject response) {
            // Runs first, so whatever it does with the transformed JSON happens before the success
            // listener sees the raw response.
            if (CustomNetRequest.this.transformListener != null) {
               CustomNetRequest.this.transformListener.onResponse(CustomNetRequest.this.transformedJson);
            }

            if (CustomNetRequest.this.successListener != null) {
               CustomNetRequest.this.successListener.onResponse(response);
            }

         }
      };
   }

   /**
    * Collects settings. Request options go straight into NetRequest's builder, while the two
    * listeners are kept here until build.
    */
   public static class Builder {
      private Response.Listener<JSONObject> transformListener;
      private Response.Listener<JSONObject> successListener;
      private final NetRequest.NetRequestBuilder requestBuilder;

      public Builder(Context context) {
         this.requestBuilder = NetRequest.requestBuilder(context);
      }

      public CustomNetRequest.Builder json(JSONObject json) {
         this.requestBuilder.Json(json);
         return this;
      }

      public CustomNetRequest.Builder jsonArray(JSONArray array) {
         this.requestBuilder.JsonArray(array);
         return this;
      }

      public CustomNetRequest.Builder url(String url) {
         this.requestBuilder.Url(url);
         return this;
      }

      public CustomNetRequest.Builder successCode(int code) {
         this.requestBuilder.SuccessCode(code);
         return this;
      }

      public CustomNetRequest.Builder method(int method) {
         this.requestBuilder.Method(method);
         return this;
      }

      public CustomNetRequest build() {
         return new CustomNetRequest(this);
      }

      public CustomNetRequest.Builder retryPolicy(DefaultRetryPolicy policy) {
         this.requestBuilder.retryPolicy(policy);
         return this;
      }

      /**
       * The error listener is stored by NetRequest's builder, not by this class.
       */
      public CustomNetRequest.Builder onFail(Response.ErrorListener listener) {
         this.requestBuilder.Fail(listener);
         return this;
      }

      /**
       * Package-private, so only code in this package can set the raw-response listener.
       */
      CustomNetRequest.Builder setSuccessListener(Response.Listener<JSONObject> listener) {
         this.successListener = listener;
         return this;
      }

      public CustomNetRequest.Builder setTransformListener(Response.Listener<JSONObject> listener) {
         this.transformListener = listener;
         return this;
      }
   }
}
