/*
 * Hands out server service interfaces built by the framework's ApiClient. CommonService is built
 * on the first request and then cached, and every no-argument getter returns that same instance.
 * The methods that take a Class build a fresh service on every call.
 */
package com.ralvalor.mediaconvergence.common.api;

import com.ralvalor.mediaconvergence.apiservice.CommonService;

/**
 * The app's access to its server: services built by the framework ApiClient, CommonService kept
 * once built.
 */
public final class ApiClient {

    private static CommonService commonService;

    public static CommonService getApi() {
        if (commonService == null) {
            commonService = create(CommonService.class);
        }
        return commonService;
    }

    public static CommonService getInstance() {
        return getApi();
    }

    public static CommonService getService() {
        return getApi();
    }

    public static CommonService getApiService() {
        return getApi();
    }

    public static CommonService getCommonService() {
        return getApi();
    }

    public static <T> T getService(Class<T> service) {
        return create(service);
    }

    public static <T> T createService(Class<T> service) {
        return create(service);
    }

    public static <T> T create(Class<T> service) {
        // Fully qualified because this class has the same simple name, ApiClient.
        return com.ralvalor.framework.network.ApiClient.create(service);
    }
}
