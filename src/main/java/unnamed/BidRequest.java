package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

/**
 * OpenRTB 广告请求
 */
public class BidRequest {


    /**
     * id : String
     * 广告请求唯一id
     */
    @JSONField(name = "id")
    public String id;

    /**
     * imp : array
     * Impression数组
     */
    @JSONField(name = "imp")
    public List<Impression> imp;

    /**
     * app : Object App
     * 应用信息
     */
    @JSONField(name = "app")
    public App app;

    /**
     * cur : array
     * cur[i]:String
     * 交易货币类型，参考ISO-4217
     */
    @Nullable
    @JSONField(name = "cur")
    public List<String> cur;

    /**
     * device : Object Device
     * 设备信息
     */
    @JSONField(name = "device")
    public Device device;

    /**
     * ext : Object BidExt
     * 业务侧扩展
     */
    @JSONField(name = "ext")
    public BidExt ext;

    /**
     * Impression
     * 单场景信息
     */
    public static class Impression {

        /**
         * id : String
         * 流量请求id
         */
        @JSONField(name = "id")
        public String id;

        /**
         * tagid : String
         * 流量场景id=广告位id
         */
        @JSONField(name = "tagid")
        public String tagId;

        /**
         * video :  Object
         * 视频广告对象
         */
        @Nullable
        @JSONField(name = "video")
        public Video video;

        /**
         * bidfloorcur : String
         * 底价货币类型
         */
        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;


        /**
         * Video
         * 视频广告对象
         */
        public static class Video {

            /**
             * w : int
             * 视频播放的宽度
             */
            @JSONField(name = "w")
            public int width;

            /**
             * h : int
             * 视频播放的高度
             */
            @JSONField(name = "h")
            public int height;

            /**
             * minduration : Integer
             * 视频广告播放最小时长
             */
            @Nullable
            @JSONField(name = "minduration")
            public Integer  minDuration;


            /**
             * maxduration : Integer
             * 视频广告播放最大时长
             */
            @Nullable
            @JSONField(name = "maxduration")
            public Integer  maxDuration;


        }
    }

    /**
     * Device
     * 设备和用户网络信息
     */
    public static class Device {

        /**
         * ua : String
         * User-Agent
         */
        @JSONField(name = "ua")
        public String userAgent;

        /**
         * ip : String
         * IPv4地址
         */
        @JSONField(name = "ip")
        public String ip;

        /**
         * ipv6 : String
         * IPv6地址
         */
        @JSONField(name = "ipv6")
        public String ipv6;

        /**
         * language : String
         * 语言
         */
        @Nullable
        @JSONField(name = "language")
        public String language;

        /**
         * devicetype : String
         * 终端设备类型
         */
        @Nullable
        @JSONField(name = "devicetype")
        public String deviceType;

        /**
         * make : String
         * 设备厂商
         */
        @Nullable
        @JSONField(name = "make")
        public String make;

        /**
         * model : String
         * 设备型号
         */
        @Nullable
        @JSONField(name = "model")
        public String model;

        /**
         * os : String
         * 操作系统
         */
        @Nullable
        @JSONField(name = "os")
        public String os = StringDecoder.decode("");

        /**
         * osv : String
         * 手机系统版本
         */
        @Nullable
        @JSONField(name = "osv")
        public String osVersion;

        /**
         * This is the screen size of the device represented as width.
         * 屏幕分辨率 w*h
         */
        @JSONField(name = "w")
        public int width;

        /**
         * 机器屏幕分辨率h
         */
        @JSONField(name = "h")
        public int height;

        /**
         * ifa : String
         * 设备广告标识
         */
        @JSONField(name = "ifa")
        public String ifa;

        /**
         * didmd5 : String
         * 设备ID md5号
         */
        @JSONField(name = "didmd5")
        public String didMd5;

        /**
         * connectiontype : int
         * 网络连接类型
         */
        @JSONField(name = "connectiontype")
        public int connectionType;

        /**
         * geo : object
         * 经纬度信息
         */
        @Nullable
        @JSONField(name = "geo")
        public Geo geo;

        /**
         * ext : object
         * 扩展字段
         */
        @JSONField(name = "ext")
        public DeviceExt ext;


        /**
         * Geo地址 经纬度信息
         */
        public static class Geo {
            @JSONField(name = "country")
            public String country;

            /**
             * lat : String
             * 纬度
             */
            @JSONField(name = "lat")
            public String latitude;

            /**
             * long : String
             * 经度
             */
            @JSONField(name = "long")
            public String longitude;

        }

        /**
         * Device ext
         */
        public static class DeviceExt {

            /**
             * oaid : String
             * 设备OAID号
             */
            @JSONField(name = "oaid")
            public String oaid;

            /**
             * time_zone : String
             * 设备时区
             */
            @Nullable
            @JSONField(name = "time_zone")
            public String timeZone;

            /**
             * android_id : String
             * 安卓id
             */
            @JSONField(name = "android_id")
            public String androidId;

        }

    }


    /**
     * App
     * 应用信息
     */
    public static class App {

        /**
         * id : String
         * App ID
         */
        @JSONField(name = "id")
        public String id;


        /**
         * name : String
         * App名称
         */
        @Nullable
        @JSONField(name = "name")
        public String name;

        /**
         * bundle : String
         * App包名
         */
        @JSONField(name = "bundle")
        public String bundle;
    }

    /**
     * 业务侧扩展
     */
    public static class BidExt {

        /**
         * support_h265 : Boolean
         * 是否能支持播放 h265 编码的视频
         */
        @Nullable
        @JSONField(name = "support_h265")
        public Boolean supportH265;

        /**
         * buyer_id : String
         * SSP ID
         */
        @JSONField(name = "buyer_id")
        public String buyerId;

        /**
         * opensdk_ver : String
         * OpenSdk 版本
         */
        @Nullable
        @JSONField(name = "opensdk_ver")
        public String opensdkVersion;

        /**
         * support_splash_zoomout : Boolean
         * 是否支持开屏推屏能力
         */
        @Nullable
        @JSONField(name = "support_splash_zoomout")
        public Boolean supportSplashZoomout;

        /**
         * wx_installed : Boolean
         * 是否安装微信
         */
        @Nullable
        @JSONField(name = "wx_installed")
        public Boolean wxInstalled;
    }


}
