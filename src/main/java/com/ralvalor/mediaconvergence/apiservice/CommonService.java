/*
 * Declares the Retrofit endpoints for version checks, announcements, the account, config,
 * feedback, live rooms, channels, content lists, search, likes, share and play counters, and log
 * upload. Each method returns an RxJava Observable, so no request is made until it is subscribed.
 * The "1.0/..." and "2.0/..." paths resolve against the Retrofit instance's base URL. GET methods
 * send their arguments as query parameters, @FormUrlEncoded POSTs send them as form fields, and
 * reportLog sends its list as the body. Responses come back as JSONObject, except checkUpdate,
 * which yields UpdateInfo, so the registered converter must produce both types.
 */
package com.ralvalor.mediaconvergence.apiservice;

import com.ralvalor.mediaconvergence.model.UpdateInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CommonService {

    String LOG = "?uid=&log_type=&log_version";
    /**
     * A query-string prefix whose sid value is left empty.
     */
    String TOKEN = "?sid=";

    // 检查当前app版本
    @GET("1.0/version/compare")
    Observable<UpdateInfo> checkUpdate(@Query(value = "version_code") long versionCode, @Query(value = "channel") String channel);

    // 检查当前平台公告
    @GET("1.0/announcement/get")
    Observable<JSONObject> checkAnnouncement();

    // 注销帐户
    @GET("1.0/user/destroy")
    Observable<JSONObject> deleteAccount();

    // 获取配置信息
    @GET("1.0/config/get")
    Observable<JSONObject> obtainConfig();

    // 移动端意见反馈
    @FormUrlEncoded
    @POST("1.0/user/feedback")
    Observable<JSONObject> feedback(@FieldMap Map<String, String> params);

    /**
     * 第三方登录
     */
    @FormUrlEncoded
    @POST("1.0/user/thirdLogin")
    Observable<JSONObject> thirdLogin(@FieldMap Map<String, Object> params);

    // 获取直播间列表
    @GET("1.0/broadcast/list")
    Observable<JSONObject> obtainLiveList(@Query(value = "page") int page, @Query(value = "page_size") int pageSize);

    // 视频直播间是否开播中
    @GET("1.0/broadcast/isLive")
    Observable<JSONObject> isLive(@Query(value = "id") int id);

    // 获取频道列表
    @GET("2.0/channel/list")
    Observable<JSONObject> fetchChannelList(@Query(value = "type") int type);

    // 获取导航列表
    @GET("2.0/fzb/nav")
    Observable<JSONObject> fetchNavList(@Query(value = "type") int type);

    // 获取推荐列表
    @GET("1.0/content/recommendList")
    Observable<JSONObject> obtainNewRecommend(@Query(value = "type") int type, @Query(value = "expect_nums") int expect_nums);

    // 获取分类内容列表
    @GET("1.0/content/list")
    Observable<JSONObject> fetchFZBChannelContent(@Query(value = "type") int type,
                                           @Query(value = "channel_id") int channel_id,
                                           @Query(value = "page_size") int page_size,
                                           @Query(value = "page") int page,
                                           @Query(value = "ext_order") int ext_order);

    // 获取短视频分类列表
    @GET("1.0/content/viewList")
    Observable<JSONObject> obtainShortVideo(@Query(value = "type") int type,
                                     @Query(value = "content_id") String content_id,
                                     @Query(value = "direction") String direction,
                                     @Query(value = "page_size") String page_size);

    // 获取热门视频列表
    @GET("1.0/fzb/videoHotList")
    Observable<JSONObject> fetchHotVideo(@Query(value = "type") int type);

    // 获取赛事列表
    @GET("1.0/fzb/matchlist")
    Observable<JSONObject> fetchMatchList();

    // 获取赛事
    @GET("1.0/fzb/match")
    Observable<JSONObject> fetchMatchDetail(@Query(value = "id") int id);

    // 相关视频
    @GET("1.0/fzb/videoRelateList")
    Observable<JSONObject> fetchRelatedVideo(@Query(value = "video_id") int id);

    // 获取推荐频道的轮播图
    @GET("1.0/fzb/banner")
    Observable<JSONObject> fetchRecommendBanner();

    // 获取影片列表
    @GET("2.0/fzb/zfmovie")
    Observable<JSONObject> fetchZFMovie();

    // 短视频搜索
    @GET("1.0/content/videoVSearchList")
    Observable<JSONObject> searchSVideoByKeyword(@Query(value = "page") int page,
                                          @Query(value = "page_size") int page_size,
                                          @Query(value = "keyword") String keyword);

    // 视频搜索
    @GET("1.0/content/searchList")
    Observable<JSONObject> searchByKeyword(@Query(value = "page") int page,
                                    @Query(value = "page_size") int page_size,
                                    @Query(value = "keyword") String keyword);

    // 点赞、取消点赞
    @FormUrlEncoded
    @POST("1.0/user_content/like")
    Observable<JSONObject> userLike(@Field(value = "content_id") int content_id,
                             @Field(value = "action") int action,
                             @Field(value = "type") int type);

    // 批量取消点赞
    @GET("1.0/user_content/multiUnlike")
    Observable<JSONObject> multiUnlike(@Query(value = "content_ids") String content_ids,
                                @Query(value = "type") int type);

    // 获取用户的点赞列表
    @FormUrlEncoded
    @POST("1.0/user_content/likedList")
    Observable<JSONObject> obtainUserLikedList(@Field(value = "page") int page, @Field(value = "page_size") int page_size);

    // 获取用户短视频的点赞列表
    @FormUrlEncoded
    @POST("1.0/user_content/videoVLikedList")
    Observable<JSONObject> obtainShortVideoLikedList(@Field(value = "page") int page, @Field(value = "page_size") int page_size);

    // 获取资讯文章内容
    @GET("1.0/content/get")
    Observable<JSONObject> obtainNewsDetail(@Query(value = "content_id") int content_id, @Query(value = "type") int type);

    // 获取频道内容列表
    @GET("1.0/content/viewList")
    Observable<JSONObject> obtainChannelContent(@Query(value = "type") int type,
                                         @Query(value = "channel_id") int channel_id,
                                         @Query(value = "content_id") String content_id,
                                         @Query(value = "direction") String direction,
                                         @Query(value = "page_size") String page_size);

    /* 内容点击分享接口 */
    @GET("1.0/content/share")
    Observable<JSONObject> contentShare(@Query(value = "content_id") int content_id, @Query(value = "type") int type);

    /* 内容点击次数接口 */
    @GET("1.0/content/play")
    Observable<JSONObject> contentPlay(@Query(value = "content_id") int content_id, @Query(value = "type") int type);


    // 上传行为日志
    @POST("1.0/log/log" + LOG)
    Observable<JSONObject> reportLog(@Body List<Map<String, Object>> log);
}
