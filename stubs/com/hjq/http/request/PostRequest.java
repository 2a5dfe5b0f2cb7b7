// Stand-in for EasyHttp's PostRequest (com.hjq.http, not served here). It posts the api object's
// fields as a form to the configured host + getApi() with OkHttp, parses the JSON answer with Gson
// into the listener's type argument and calls the listener back on the main thread, unless the
// owner is destroyed by then. The owner's lifecycle is taken when the request is made: a removed
// Fragment gets a fresh one after ON_DESTROY, while the one taken here stays DESTROYED.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public final class PostRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Lifecycle mLifecycle;
    private IRequestApi mApi;
    private long mDelay;

    public PostRequest(LifecycleOwner owner) {
        mLifecycle = owner.getLifecycle();
    }

    public PostRequest api(IRequestApi api) {
        mApi = api;
        return this;
    }

    public PostRequest delay(long millis) {
        mDelay = millis;
        return this;
    }

    public void request(OnHttpListener<?> listener) {
        MAIN.postDelayed(() -> send(listener), mDelay);
    }

    private boolean alive() {
        return mLifecycle.getCurrentState() != Lifecycle.State.DESTROYED;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void send(OnHttpListener listener) {
        if (!alive()) return;
        EasyConfig config = EasyConfig.getInstance();
        FormBody.Builder form = new FormBody.Builder();
        // Every non-static field of the api object and its superclasses goes into the form under
        // its own field name, with null fields left out; EasyHttp also honours its @HttpRename and
        // @HttpIgnore annotations, which this stub ignores.
        for (Class<?> c = mApi.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
                field.setAccessible(true);
                try {
                    Object value = field.get(mApi);
                    if (value != null) form.add(field.getName(), String.valueOf(value));
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        Request request = new Request.Builder()
                .url(config.getServer().getHost() + mApi.getApi())
                .post(form.build())
                .build();
        Call call = config.getClient().newCall(request);
        listener.onStart(call);
        Type type = resultType(listener.getClass());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(listener, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code() + " " + r.message());
                    String body = r.body() == null ? "" : r.body().string();
                    // Parsed directly with Gson into the listener's type, with a non-2xx status
                    // thrown as an IOException; EasyHttp instead passes the response to the
                    // IRequestHandler set on its EasyConfig, which this stub does not have.
                    Object result = type == String.class ? body : new Gson().fromJson(body, type);
                    finish(listener, call, result, null);
                } catch (Exception e) {
                    finish(listener, call, null, e);
                }
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void finish(OnHttpListener listener, Call call, Object result, Exception error) {
        MAIN.post(() -> {
            // A destroyed owner only drops the callbacks here, and the call itself still runs to
            // the end; EasyHttp cancels the owner's requests when it is destroyed.
            if (!alive()) return;
            if (error == null) {
                listener.onSucceed(result, false);
            } else {
                listener.onFail(error);
            }
            listener.onEnd(call);
        });
    }

    /** The T of the HttpCallback or OnHttpListener that the listener's class extends. */
    private static Type resultType(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == HttpCallback.class) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType
                        && ((ParameterizedType) t).getRawType() == OnHttpListener.class) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }
}
