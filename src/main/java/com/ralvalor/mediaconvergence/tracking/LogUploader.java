/*
 * Posts a batch of event maps to the log endpoint through the shared CommonService. The request is
 * sent only when the returned Observable is subscribed.
 */
package com.ralvalor.mediaconvergence.tracking;

import com.ralvalor.mediaconvergence.common.api.ApiClient;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class LogUploader {

    public static Observable<JSONObject> upload(List<Map<String, Object>> pending) {
        return ApiClient.getCommonService().reportLog(pending);
    }
}
