/*
 * Plugs into Retrofit for every service method. responseBodyConverter unwraps the envelope and
 * checks its code before any model is built. requestBodyConverter serialises @Body values with the
 * same Gson instance the constructor received.
 */
package com.ralvalor.framework.network;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The server answers {"code":0,"message":"...","data":{...}}. A code of 0 hands on data, as a
 * JSONObject or as the Gson type the service declares; any other code raises ApiException with the
 * server's message. A @Body goes out as JSON.
 */
public final class JsonConverterFactory extends Converter.Factory {

    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;

    public JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                JSONObject answer;
                try {
                    // body.string() reads the whole answer; the finally closes the body both on
                    // success and on the JSONException path.
                    answer = new JSONObject(body.string());
                } catch (JSONException e) {
                    // Text that does not parse as JSON, such as an HTML error page, becomes
                    // ApiException with code -1 rather than a JSONException.
                    throw new ApiException(-1, "invalid answer: " + e.getMessage());
                } finally {
                    body.close();
                }
                // A missing code defaults to -1 and so counts as an error;
                // {"code":3,"message":"busy"} raises ApiException(3, "busy").
                int code = answer.optInt("code", -1);
                if (code != 0) {
                    throw new ApiException(code, answer.optString("message"));
                }
                JSONObject data = answer.optJSONObject("data");
                // Absent, null or non-object data becomes {}, so Gson still builds an object with
                // default fields instead of returning null.
                if (data == null) {
                    data = new JSONObject();
                }
                // Services declaring JSONObject get the object itself; for any other type the data
                // is turned back into text for Gson.
                return type == JSONObject.class ? data : gson.fromJson(data.toString(), type);
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                return RequestBody.create(JSON, gson.toJson(value));
            }
        };
    }
}
