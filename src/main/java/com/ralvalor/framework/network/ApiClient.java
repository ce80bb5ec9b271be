/*
 * Builds one shared OkHttp client and Retrofit instance when the class loads, then hands out
 * dynamic proxies for Retrofit service interfaces. On each proxied call a fresh Retrofit
 * implementation is created, and the method with the same name and parameter types is invoked on
 * it by reflection. Calls that return Observable or Flowable are deferred, so this work runs at
 * subscription time on a new thread, and the request itself is subscribed on the io scheduler.
 * Methods with other return types resolve at once on the caller's thread.
 */
package com.ralvalor.framework.network;

import com.ralvalor.framework.GlobalConfig;
import com.ralvalor.framework.network.http.DefaultHttpLogger;
import com.ralvalor.framework.network.http.HttpClientConfig;
import com.ralvalor.framework.network.http.LoggerInterceptor;
import com.ralvalor.framework.network.http.PersistentCookieJar;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * retrofit client
 */
@SuppressWarnings("unused")
public class ApiClient {

    /**
     * This is set once in the static block, and later changes do not reach the retrofit instance
     * that is already built.
     */
    protected static String baseUrl = "";
    public static OkHttpClient okHttpClient;
    public static Retrofit retrofit;

    static{
        baseUrl = GlobalConfig.getApiHost();
        OkHttpClient.Builder builder = HttpClientConfig.configure(new OkHttpClient.Builder());
        // The jar is published on HttpClientConfig so other code can reach the same cookies this
        // client sends.
        HttpClientConfig.cookieJar = new PersistentCookieJar();
        builder.cookieJar(HttpClientConfig.cookieJar);
        // A list holding only HTTP/1.1 stops OkHttp from negotiating HTTP/2 with servers that
        // offer it.
        List<Protocol> protocols = new ArrayList<>();
        protocols.add(Protocol.HTTP_1_1);
        builder.protocols(protocols);
        //log interceptor
        LoggerInterceptor interceptor = new LoggerInterceptor();
        interceptor.setHttpLogger(new DefaultHttpLogger());
        // As a network interceptor it sees each request as it is actually sent, including the
        // headers OkHttp adds, and it runs again for every redirect.
        builder.addNetworkInterceptor(interceptor);
        okHttpClient = builder.build();

        Retrofit.Builder retrofitbuilder = new Retrofit.Builder();
        retrofitbuilder.baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new JsonConverterFactory(JsonListParser.createGson()))
                .client(okHttpClient);
        retrofit = retrofitbuilder.build();
    }

    /**
     * The cast is unchecked, and serviceInterface must be an interface, or Proxy.newProxyInstance
     * throws IllegalArgumentException.
     */
    public static <T> T create(final Class<T> serviceInterface) {
        return (T) Proxy.newProxyInstance(serviceInterface.getClassLoader(), new Class[]{serviceInterface},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
                        // When the return type is Observable or Flowable, the Retrofit implementation
                        // is created and invoked only inside the Callable, subscribed on the io
                        // scheduler inside a new thread.
                        if (method.getReturnType() == Observable.class) {
                            return Observable.defer(new Callable() {
                                @Override
                                public Object call() throws Exception {
                                    // Because defer runs this once per subscription, subscribing
                                    // twice builds and sends two separate requests.
                                    Object service = createImpl(serviceInterface);
                                    // Method.invoke wraps any exception the Retrofit method throws
                                    // in an InvocationTargetException, and inside defer that
                                    // exception reaches the subscriber's onError.
                                    return ((Observable) findMethod(service, method).invoke(service, args)).subscribeOn(Schedulers.io());
                                }
                            }).subscribeOn(Schedulers.newThread());
                        } else if (method.getReturnType() == Flowable.class) {
                            return Flowable.defer(new Callable() {
                                @Override
                                public Object call() throws Exception {
                                    Object service = createImpl(serviceInterface);
                                    return ((Flowable) findMethod(service, method).invoke(service, args)).subscribeOn(Schedulers.io());
                                }
                            }).subscribeOn(Schedulers.newThread());
                        } else {
                            Object service = createImpl(serviceInterface);
                            // A checked InvocationTargetException thrown here that the interface
                            // method does not declare reaches the caller wrapped in an
                            // UndeclaredThrowableException by the proxy.
                            return findMethod(service, method).invoke(service, args);
                        }
                    }
                });
    }

    /**
     * This relies on retrofit having been built by the static block, which always completes before
     * any static method runs.
     */
    private static Object createImpl(Class serviceInterface) {
        return retrofit.create(serviceInterface);
    }

    // 在retrofit生成的实现类上找到与接口方法签名相同的方法
    private static Method findMethod(Object service, Method method) throws NoSuchMethodException {
        // getMethod matches the name and exact parameter types, so overloads resolve to the
        // interface's own signature; it throws NoSuchMethodException when no such public method
        // exists.
        return service.getClass().getMethod(method.getName(), method.getParameterTypes());
    }
}
