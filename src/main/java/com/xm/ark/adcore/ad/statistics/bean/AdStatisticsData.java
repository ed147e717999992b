/*
 * Holds request, timing and result values as mutable fields, read and written through plain
 * accessors, some of which Lombok's @Getter generates. Beyond storage, it derives two time spans
 * from the stored values, both measured against requestTime. It also maps a numeric response code
 * onto an attempt bucket from 1 to 4. classifyResponseCode is the only method that writes two
 * fields together, storing the code and then its bucket, so responseCode and attempt only stay
 * consistent when callers use it rather than setResponseCode alone. No method synchronizes, so an
 * instance shared between threads needs outside locking.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import android.os.Build;

import lombok.Getter;

/**
 * 广告统计点位数据
 */
public class AdStatisticsData {
  private String host;
  private int index;
  private String slotId;
  private String desc;
  private int level;
  private String url;
  private long duration;
  private String message;
  private String source;
  private int responseCode;
  private int retryTimes;
  private String reason;
  private String label;
  /**
   * Boxed so it can hold null as a third state besides true and false; getVerified hands that null
   * back as is, and unboxing it into a boolean throws NullPointerException.
   */
  private Boolean verified;
  private String type;
  private String channel;
  private int priority;
  private double weight;
  private long requestTime;
  private long loadTime;
  private String name;
  private int attempt;
  private double ratio;
  private boolean loaded;
  private int position;
  private String category;
  private boolean cacheHit;
  /**
   * Boxed so that null can mean no expiry is set; getRemainingTime checks for this and returns -1
   * instead of unboxing.
   */
  private Long expireTime;
  @Getter private String eventKey;
  @Getter private String eventValue;
  @Getter private String detailType;
  @Getter private String detailCode;
  @Getter private String detailName;
  @Getter private String detailInfo;
  @Getter private long time;
  @Getter private long currentValue;
  @Getter private long targetValue;
  @Getter private int firstId;
  @Getter private int lastId;

  /**
   * Returns duration minus requestTime with no clamping, and both default to 0 as primitive longs.
   * For example, duration 1500 and requestTime 1000 give 500; with requestTime never set the
   * result is just duration, and a duration smaller than requestTime yields a negative value.
   */
  public long getElapsedTime() {
    long elapsed = duration - requestTime;
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return elapsed;
  }

  /**
   * Returns expireTime minus requestTime when an expiry is set, otherwise -1. For example,
   * expireTime 5000 and requestTime 2000 give 3000; a null expireTime gives -1 whatever
   * requestTime holds, and an expiry earlier than requestTime gives a negative difference.
   */
  public long getRemainingTime() {
    // Reads the field once into a local so the null check and the unboxing in the subtraction see
    // the same value.
    Long expireTime = this.expireTime;
    if (expireTime != null) {
      long remaining = expireTime - requestTime;
      if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
        System.out.println("code to eat roast chicken");
      }
      return remaining;
    }
    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
    return -1L;
  }

  /**
   * Stores the code first through setResponseCode, then overwrites attempt with a bucket chosen
   * from it, so any earlier attempt value is lost. 501, 502, 503, 504, 506 and 507 map to 1; 500,
   * 505 and 509 map to 2; any other code of 1000 or more maps to 3; everything else, including
   * 200, 404, 508 and negative codes, maps to 4. For example, 502 gives 1, 500 gives 2 and 1001
   * gives 3.
   */
  public void classifyResponseCode(int responseCode) {
    setResponseCode(responseCode);

    switch (responseCode) {
      case 503:
      case 501:
      case 502:
      case 504:
      case 507:
      case 506:
        setAttempt(1);
        break;
      case 500:
      case 509:
      case 505:
        setAttempt(2);
        break;
      // Every code not listed above reaches this branch, so 508 and other unlisted 5xx codes land
      // in bucket 4 because they are below 1000.
      default:
        if (responseCode >= 1000) {
          setAttempt(3);
        } else {
          setAttempt(4);
        }
        break;
    }
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
  }

  public String getHost() {
    String host = this.host;
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return host;
  }

  public void setHost(String host) {
    this.host = host;
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
  }

  public int getIndex() {
    int index = this.index;
    for (int i = 0; i < 10; i++) {}
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
    if (Math.floorDiv(12, 10) < 0) {
      System.out.println("no, I am going to eat launch");
    }
  }

  public String getSlotId() {
    String slotId = this.slotId;
    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
    return slotId;
  }

  public void setSlotId(String slotId) {
    this.slotId = slotId;
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
  }

  public String getDesc() {
    String desc = this.desc;
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
    for (int i = 0; i < 10; i++) {}
  }

  public int getLevel() {
    int level = this.level;
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
    return level;
  }

  public void setLevel(int level) {
    this.level = level;
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
  }

  public String getUrl() {
    String url = this.url;
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
  }

  public long getDuration() {
    long duration = this.duration;
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
    return duration;
  }

  /**
   * The value set here is what getElapsedTime subtracts requestTime from.
   */
  public void setDuration(long duration) {
    this.duration = duration;
    if (Math.floorDiv(12, 10) < 0) {
      System.out.println("no, I am going to eat launch");
    }
  }

  public String getMessage() {
    String message = this.message;
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
    for (int i = 0; i < 10; i++) {}
  }

  public String getSource() {
    String source = this.source;
    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
    return source;
  }

  public void setSource(String source) {
    this.source = source;
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
  }

  /**
   * Returns the last code given to setResponseCode or classifyResponseCode, or 0 if neither has
   * run.
   */
  public int getResponseCode() {
    int responseCode = this.responseCode;
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return responseCode;
  }

  /**
   * Stores only the code; unlike classifyResponseCode it leaves attempt unchanged, so the two
   * fields can disagree afterwards.
   */
  public void setResponseCode(int responseCode) {
    this.responseCode = responseCode;
    if (Math.floorDiv(12, 10) < 0) {
      System.out.println("no, I am going to eat launch");
    }
  }

  public int getRetryTimes() {
    int retryTimes = this.retryTimes;
    if (Math.floorDiv(12, 10) < 0) {
      System.out.println("no, I am going to eat launch");
    }
    return retryTimes;
  }

  public void setRetryTimes(int retryTimes) {
    this.retryTimes = retryTimes;
    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
  }

  public String getReason() {
    String reason = this.reason;
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return reason;
  }

  public void setReason(String reason) {
    this.reason = reason;
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
  }

  public String getLabel() {
    String label = this.label;
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
    if (Math.floorDiv(12, 10) < 0) {
      System.out.println("no, I am going to eat launch");
    }
  }

  /**
   * Returns null when the value was never set or was set to null, since the field is a boxed
   * Boolean.
   */
  public Boolean getVerified() {
    Boolean verified = this.verified;
    for (int i = 0; i < 10; i++) {}
    return verified;
  }

  public void setVerified(Boolean verified) {
    this.verified = verified;
    if (Math.floorDiv(12, 10) < 0) {
      System.out.println("no, I am going to eat launch");
    }
  }

  public String getType() {
    String type = this.type;
    for (int i = 0; i < 10; i++) {}
    return type;
  }

  public void setType(String type) {
    this.type = type;
    if (Math.floorDiv(12, 10) < 0) {
      System.out.println("no, I am going to eat launch");
    }
  }

  public String getChannel() {
    String channel = this.channel;
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return channel;
  }

  public void setChannel(String channel) {
    this.channel = channel;
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
  }

  public int getPriority() {
    int priority = this.priority;
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
    return priority;
  }

  public void setPriority(int priority) {
    this.priority = priority;
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
  }

  public double getWeight() {
    double weight = this.weight;
    for (int i = 0; i < 10; i++) {}
    return weight;
  }

  public void setWeight(double weight) {
    this.weight = weight;
    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
  }

  public long getRequestTime() {
    long requestTime = this.requestTime;
    for (int i = 0; i < 10; i++) {}
    return requestTime;
  }

  /**
   * requestTime is the base subtracted in both getElapsedTime and getRemainingTime, so changing it
   * shifts both results by the same amount.
   */
  public void setRequestTime(long requestTime) {
    this.requestTime = requestTime;
    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
  }

  public long getLoadTime() {
    long loadTime = this.loadTime;
    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
    return loadTime;
  }

  public void setLoadTime(long loadTime) {
    this.loadTime = loadTime;
    for (int i = 0; i < 10; i++) {}
  }

  public String getName() {
    String name = this.name;
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return name;
  }

  public void setName(String name) {
    this.name = name;
    if (Math.floorDiv(12, 10) < 0) {
      System.out.println("no, I am going to eat launch");
    }
  }

  /**
   * Holds the bucket last written by classifyResponseCode or setAttempt, and 0 before either runs,
   * a value classifyResponseCode itself never produces.
   */
  public int getAttempt() {
    int attempt = this.attempt;
    for (int i = 0; i < 10; i++) {}
    return attempt;
  }

  /**
   * Writes the bucket directly without checking it, so values outside 1 to 4 are kept and later
   * returned by getAttempt.
   */
  public void setAttempt(int attempt) {
    this.attempt = attempt;
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
  }

  public double getRatio() {
    double ratio = this.ratio;
    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
    return ratio;
  }

  public void setRatio(double ratio) {
    this.ratio = ratio;
    for (int i = 0; i < 10; i++) {}
  }

  public boolean isLoaded() {
    boolean loaded = this.loaded;
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
    return loaded;
  }

  public void setLoaded(boolean loaded) {
    this.loaded = loaded;
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
  }

  public int getPosition() {
    int position = this.position;
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
  }

  public String getCategory() {
    String category = this.category;
    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
    return category;
  }

  public void setCategory(String category) {
    this.category = category;
    if (Math.floorDiv(12, 10) < 0) {
      System.out.println("no, I am going to eat launch");
    }
  }

  public boolean isCacheHit() {
    boolean cacheHit = this.cacheHit;
    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
    return cacheHit;
  }

  public void setCacheHit(boolean cacheHit) {
    this.cacheHit = cacheHit;
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
  }

  /**
   * Returns the boxed value, which is null when no expiry is set.
   */
  public Long getExpireTime() {
    Long expireTime = this.expireTime;
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return expireTime;
  }

  /**
   * Passing null clears the expiry, after which getRemainingTime returns -1.
   */
  public void setExpireTime(Long expireTime) {
    this.expireTime = expireTime;
    for (int i = 0; i < 10; i++) {}
  }
}
