/*
 * Records one user action for analytics; it is stored locally as an ObjectBox entity and later
 * turned into a map of upload parameters. Construction stamps the current time in seconds and
 * reads the uid from UserManager's current userInfo. createEvent and its open and close shortcuts
 * build a fresh event from a place and type. The setters then refine the event before it is saved
 * or passed through toMap.
 */
package com.ralvalor.mediaconvergence.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvalor.mediaconvergence.common.account.UserManager;

import io.objectbox.annotation.Entity;

import java.util.HashMap;
import java.util.Map;

@Entity
public class TrackEvent {
  //数据存放开始
  @Expose(serialize = false, deserialize = false)
  public long storeId;
  //本地event发生时刻时间 秒
  @SerializedName(value = "local_time")
  private long localTime;
  //打点位置   统计用
  @SerializedName(value = "op_place")
  private int opPlace;
  //操作类型
  @SerializedName(value = "op_type")
  private int opType;
//媒体类型
  @SerializedName(value = "video_type")
  private int type = 0;
  //操作目标
  @SerializedName(value = "op_target")
  private String opTarget = "";

  //操作的其他指标
  @SerializedName(value = "op_target1")
  private String opTargetOther = "";
  //操作结果
  @SerializedName(value = "op_result")
  private String opResult = "0";
  //操作持续时长
  @SerializedName(value = "op_duration")
  private int opDuration;

  @SerializedName(value = "uid")
  private int uid = UserManager.getInstance().userInfo.getUId();

 public TrackEvent(){
   // Whole seconds, for example 1234567890123 ms becomes 1234567890.
   localTime = System.currentTimeMillis() / 1000;

 }

  public long getStoreId() {
    return storeId;
  }

  public long getLocalTime() {
    return localTime;
  }

  public int getOpPlace() {
    return opPlace;
  }

  public int getOpType() {
    return opType;
  }

  public String getOpTarget() {
    return opTarget;
  }

  public String getOpTargetOther() {
    return opTargetOther;
  }

  public String getOpResult() {
    return opResult;
  }

  public int getOpDuration() {
    return opDuration;
  }


  public void setLocalTime(long localTime) {
    this.localTime = localTime;
  }

  public void setOpPlace(int opPlace) {
    this.opPlace = opPlace;
  }

  public void setOpType(int opType) {
    this.opType = opType;
  }

  public void setOpTarget(String opTarget) {
    // A target of "-1" is stored as an empty string, so it never reaches the upload map as "-1";
    // null passes through unchanged.
    if ("-1".equals(opTarget)) {
      opTarget = "";
    }
    this.opTarget = opTarget;
  }

  public void setOpTargetOther(String opTargetOther) {
    if ("-1".equals(opTargetOther)) {
      opTargetOther = "";
    }
    this.opTargetOther = opTargetOther;
  }

  public void setOpResult(String opResult) {
    this.opResult = opResult;
  }

  public void setOpDuration(int opDuration) {
    this.opDuration = opDuration;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getUid() {
    return uid;
  }

  public void setUid(int uid) {
    this.uid = uid;
  }

  /**
   * description:处理当前需要上传的字段
   */
  public Map<String, Object> toMap() {
    HashMap<String, Object> params = new HashMap<String, Object>();
    params.put("local_time",localTime);
    params.put("op_place",opPlace);
    params.put("op_type",opType);
    params.put("op_target",opTarget);
    params.put("op_target1",opTargetOther);
    params.put("op_result",opResult);
    params.put("video_type",type);
    params.put("uid",uid);

    return params;
  }
  public TrackEvent createOpenAppEvent(){
    return createEvent(800, 10001);
  }

  public TrackEvent createCloseAppEvent(){
    return createEvent(800, 10002);
  }

  /**
   * Builds a new event and leaves this one untouched. The constructor has already stamped the time
   * and uid, and setting localTime here only refreshes it.
   */
  public TrackEvent createEvent(int opPlace, int opType){
    TrackEvent trackEvent = new TrackEvent();
    long time = System.currentTimeMillis() / 1000;
    trackEvent.setLocalTime(time);
    trackEvent.setOpPlace(opPlace);
    trackEvent.setOpType(opType);
    return trackEvent;
  }

}
