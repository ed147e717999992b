package com.xm.ark.gdtcore.bidding.pb;

import com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type;
import com.google.protobuf.DynamicMessage;
import com.xm.ark.adcore.ad.data.pb.AdAutoStrategyProto.FieldBuilder;
import com.xm.ark.adcore.ad.data.pb.AdAutoStrategyProto.ProtoMessage;
import com.xm.ark.adcore.ad.data.pb.ProtoSchema;

import java.util.List;

import static com.xm.ark.adcore.ad.data.pb.ProtoSchema.field;
import static com.xm.ark.adcore.ad.data.pb.ProtoSchema.message;
import static com.xm.ark.adcore.ad.data.pb.ProtoSchema.messageType;

/**
 * 广点通 s2s 竞价接口的 protobuf 消息。
 * 没有 protoc 生成的代码: 消息的描述在 SCHEMA 中写出, 读写交给 DynamicMessage。
 */
public final class GDTS2SBiddingBean {

    private static final ProtoSchema SCHEMA = new ProtoSchema("gdt_s2s_bidding.proto", "gdtcore.bidding",
            messageType("Req",
                    message("ext", 1, "Ext", false),
                    message("app", 2, "App", false),
                    message("imp", 3, "Imp", true),
                    message("device", 4, "Device", false)),
            messageType("Ext",
                    field("buyerId", 1, Type.TYPE_STRING, false)),
            messageType("App",
                    field("id", 1, Type.TYPE_STRING, false),
                    field("bundle", 2, Type.TYPE_STRING, false),
                    field("name", 3, Type.TYPE_STRING, false)),
            messageType("Imp",
                    field("bidfloorcur", 1, Type.TYPE_STRING, false),
                    field("tagid", 2, Type.TYPE_STRING, false),
                    message("video", 3, "Video", false)),
            messageType("Video",
                    field("h", 1, Type.TYPE_INT32, false),
                    field("w", 2, Type.TYPE_INT32, false)),
            messageType("Device",
                    field("ua", 1, Type.TYPE_STRING, false),
                    field("h", 2, Type.TYPE_INT32, false),
                    field("w", 3, Type.TYPE_INT32, false),
                    field("connectiontype", 4, Type.TYPE_INT32, false),
                    field("ifa", 5, Type.TYPE_STRING, false),
                    field("make", 6, Type.TYPE_STRING, false),
                    field("model", 7, Type.TYPE_STRING, false),
                    field("osv", 8, Type.TYPE_STRING, false),
                    field("os", 9, Type.TYPE_STRING, false),
                    field("devicetype", 10, Type.TYPE_STRING, false),
                    field("language", 11, Type.TYPE_STRING, false),
                    message("geo", 12, "Geo", false),
                    message("ext", 13, "DeviceExt", false)),
            messageType("Geo",
                    field("country", 1, Type.TYPE_STRING, false)),
            messageType("DeviceExt",
                    field("oaid", 1, Type.TYPE_STRING, false),
                    field("androidId", 2, Type.TYPE_STRING, false)),
            messageType("Resp",
                    field("id", 1, Type.TYPE_STRING, false),
                    field("bidid", 2, Type.TYPE_STRING, false),
                    field("cur", 3, Type.TYPE_STRING, false),
                    field("token", 4, Type.TYPE_STRING, false),
                    field("nbr", 5, Type.TYPE_STRING, false),
                    message("seatbid", 6, "SeatBid", true)),
            messageType("SeatBid",
                    field("seat", 1, Type.TYPE_STRING, false),
                    message("bid", 2, "Bid", true)),
            messageType("Bid",
                    field("price", 1, Type.TYPE_DOUBLE, false),
                    field("lurl", 2, Type.TYPE_STRING, false),
                    field("nurl", 3, Type.TYPE_STRING, false),
                    field("id", 4, Type.TYPE_STRING, false),
                    field("impid", 5, Type.TYPE_STRING, false),
                    field("cid", 6, Type.TYPE_STRING, false),
                    field("crid", 7, Type.TYPE_STRING, false),
                    field("bundle", 8, Type.TYPE_STRING, false),
                    field("h", 9, Type.TYPE_INT32, false),
                    field("w", 10, Type.TYPE_INT32, false)));

    private GDTS2SBiddingBean() {
    }

    public static final class Req extends ProtoMessage<Req> {
        private static final Req DEFAULT = new Req(SCHEMA.defaultInstance("Req"));

        private Req(DynamicMessage data) {
            super(data, Req::new);
        }

        public static Builder newBuilder() {
            return new Builder(DynamicMessage.newBuilder(DEFAULT.getDescriptorForType()));
        }

        public static final class Builder extends FieldBuilder<Req, Builder> {
            private Builder(DynamicMessage.Builder data) {
                super(DEFAULT, data);
            }

            public Builder setExt(Ext value) {
                return put("ext", value);
            }

            public Builder setApp(App value) {
                return put("app", value);
            }

            public Builder addImp(Imp value) {
                return add("imp", value);
            }

            public Builder setDevice(Device value) {
                return put("device", value);
            }
        }
    }

    public static final class Ext extends ProtoMessage<Ext> {
        private static final Ext DEFAULT = new Ext(SCHEMA.defaultInstance("Ext"));

        private Ext(DynamicMessage data) {
            super(data, Ext::new);
        }

        public static Builder newBuilder() {
            return new Builder(DynamicMessage.newBuilder(DEFAULT.getDescriptorForType()));
        }

        public static final class Builder extends FieldBuilder<Ext, Builder> {
            private Builder(DynamicMessage.Builder data) {
                super(DEFAULT, data);
            }

            public Builder setBuyerId(String value) {
                return put("buyerId", value);
            }
        }
    }

    public static final class App extends ProtoMessage<App> {
        private static final App DEFAULT = new App(SCHEMA.defaultInstance("App"));

        private App(DynamicMessage data) {
            super(data, App::new);
        }

        public static Builder newBuilder() {
            return new Builder(DynamicMessage.newBuilder(DEFAULT.getDescriptorForType()));
        }

        public static final class Builder extends FieldBuilder<App, Builder> {
            private Builder(DynamicMessage.Builder data) {
                super(DEFAULT, data);
            }

            public Builder setId(String value) {
                return put("id", value);
            }

            public Builder setBundle(String value) {
                return put("bundle", value);
            }

            public Builder setName(String value) {
                return put("name", value);
            }
        }
    }

    public static final class Imp extends ProtoMessage<Imp> {
        private static final Imp DEFAULT = new Imp(SCHEMA.defaultInstance("Imp"));

        private Imp(DynamicMessage data) {
            super(data, Imp::new);
        }

        public static Builder newBuilder() {
            return new Builder(DynamicMessage.newBuilder(DEFAULT.getDescriptorForType()));
        }

        public static final class Builder extends FieldBuilder<Imp, Builder> {
            private Builder(DynamicMessage.Builder data) {
                super(DEFAULT, data);
            }

            public Builder setBidfloorcur(String value) {
                return put("bidfloorcur", value);
            }

            public Builder setTagid(String value) {
                return put("tagid", value);
            }

            public Builder setVideo(Video value) {
                return put("video", value);
            }
        }
    }

    public static final class Video extends ProtoMessage<Video> {
        private static final Video DEFAULT = new Video(SCHEMA.defaultInstance("Video"));

        private Video(DynamicMessage data) {
            super(data, Video::new);
        }

        public static Builder newBuilder() {
            return new Builder(DynamicMessage.newBuilder(DEFAULT.getDescriptorForType()));
        }

        public static final class Builder extends FieldBuilder<Video, Builder> {
            private Builder(DynamicMessage.Builder data) {
                super(DEFAULT, data);
            }

            public Builder setH(int value) {
                return put("h", value);
            }

            public Builder setW(int value) {
                return put("w", value);
            }
        }
    }

    public static final class Device extends ProtoMessage<Device> {
        private static final Device DEFAULT = new Device(SCHEMA.defaultInstance("Device"));

        private Device(DynamicMessage data) {
            super(data, Device::new);
        }

        public static Builder newBuilder() {
            return new Builder(DynamicMessage.newBuilder(DEFAULT.getDescriptorForType()));
        }

        public static final class Builder extends FieldBuilder<Device, Builder> {
            private Builder(DynamicMessage.Builder data) {
                super(DEFAULT, data);
            }

            public Builder setUa(String value) {
                return put("ua", value);
            }

            public Builder setH(int value) {
                return put("h", value);
            }

            public Builder setW(int value) {
                return put("w", value);
            }

            public Builder setConnectiontype(int value) {
                return put("connectiontype", value);
            }

            public Builder setIfa(String value) {
                return put("ifa", value);
            }

            public Builder setMake(String value) {
                return put("make", value);
            }

            public Builder setModel(String value) {
                return put("model", value);
            }

            public Builder setOsv(String value) {
                return put("osv", value);
            }

            public Builder setOs(String value) {
                return put("os", value);
            }

            public Builder setDevicetype(String value) {
                return put("devicetype", value);
            }

            public Builder setLanguage(String value) {
                return put("language", value);
            }

            public Builder setGeo(Geo value) {
                return put("geo", value);
            }

            public Builder setExt(DeviceExt value) {
                return put("ext", value);
            }
        }
    }

    public static final class Geo extends ProtoMessage<Geo> {
        private static final Geo DEFAULT = new Geo(SCHEMA.defaultInstance("Geo"));

        private Geo(DynamicMessage data) {
            super(data, Geo::new);
        }

        public static Builder newBuilder() {
            return new Builder(DynamicMessage.newBuilder(DEFAULT.getDescriptorForType()));
        }

        public static final class Builder extends FieldBuilder<Geo, Builder> {
            private Builder(DynamicMessage.Builder data) {
                super(DEFAULT, data);
            }

            public Builder setCountry(String value) {
                return put("country", value);
            }
        }
    }

    public static final class DeviceExt extends ProtoMessage<DeviceExt> {
        private static final DeviceExt DEFAULT = new DeviceExt(SCHEMA.defaultInstance("DeviceExt"));

        private DeviceExt(DynamicMessage data) {
            super(data, DeviceExt::new);
        }

        public static Builder newBuilder() {
            return new Builder(DynamicMessage.newBuilder(DEFAULT.getDescriptorForType()));
        }

        public static final class Builder extends FieldBuilder<DeviceExt, Builder> {
            private Builder(DynamicMessage.Builder data) {
                super(DEFAULT, data);
            }

            public Builder setOaid(String value) {
                return put("oaid", value);
            }

            public Builder setAndroidId(String value) {
                return put("androidId", value);
            }
        }
    }

    public static final class Resp extends ProtoMessage<Resp> {
        private static final Resp DEFAULT = new Resp(SCHEMA.defaultInstance("Resp"));

        private Resp(DynamicMessage data) {
            super(data, Resp::new);
        }

        public static Resp getDefaultInstance() {
            return DEFAULT;
        }

        public static Builder newBuilder() {
            return new Builder(DynamicMessage.newBuilder(DEFAULT.getDescriptorForType()));
        }

        public String getToken() {
            return (String) get("token");
        }

        public String getNbr() {
            return (String) get("nbr");
        }

        public List<SeatBid> getSeatbidList() {
            return list("seatbid", SeatBid::new);
        }

        public static final class Builder extends FieldBuilder<Resp, Builder> {
            private Builder(DynamicMessage.Builder data) {
                super(DEFAULT, data);
            }

            public Builder setId(String value) {
                return put("id", value);
            }

            public Builder setBidid(String value) {
                return put("bidid", value);
            }

            public Builder setCur(String value) {
                return put("cur", value);
            }

            public Builder setToken(String value) {
                return put("token", value);
            }

            public Builder setNbr(String value) {
                return put("nbr", value);
            }

            public Builder addSeatbid(SeatBid value) {
                return add("seatbid", value);
            }
        }
    }

    public static final class SeatBid extends ProtoMessage<SeatBid> {
        private static final SeatBid DEFAULT = new SeatBid(SCHEMA.defaultInstance("SeatBid"));

        private SeatBid(DynamicMessage data) {
            super(data, SeatBid::new);
        }

        public static Builder newBuilder() {
            return new Builder(DynamicMessage.newBuilder(DEFAULT.getDescriptorForType()));
        }

        public List<Bid> getBidList() {
            return list("bid", Bid::new);
        }

        public static final class Builder extends FieldBuilder<SeatBid, Builder> {
            private Builder(DynamicMessage.Builder data) {
                super(DEFAULT, data);
            }

            public Builder setSeat(String value) {
                return put("seat", value);
            }

            public Builder addBid(Bid value) {
                return add("bid", value);
            }
        }
    }

    public static final class Bid extends ProtoMessage<Bid> {
        private static final Bid DEFAULT = new Bid(SCHEMA.defaultInstance("Bid"));

        private Bid(DynamicMessage data) {
            super(data, Bid::new);
        }

        public static Builder newBuilder() {
            return new Builder(DynamicMessage.newBuilder(DEFAULT.getDescriptorForType()));
        }

        public double getPrice() {
            return (Double) get("price");
        }

        public String getLurl() {
            return (String) get("lurl");
        }

        public String getNurl() {
            return (String) get("nurl");
        }

        public static final class Builder extends FieldBuilder<Bid, Builder> {
            private Builder(DynamicMessage.Builder data) {
                super(DEFAULT, data);
            }

            public Builder setPrice(double value) {
                return put("price", value);
            }

            public Builder setLurl(String value) {
                return put("lurl", value);
            }

            public Builder setNurl(String value) {
                return put("nurl", value);
            }

            public Builder setId(String value) {
                return put("id", value);
            }

            public Builder setImpid(String value) {
                return put("impid", value);
            }

            public Builder setCid(String value) {
                return put("cid", value);
            }

            public Builder setCrid(String value) {
                return put("crid", value);
            }

            public Builder setBundle(String value) {
                return put("bundle", value);
            }

            public Builder setH(int value) {
                return put("h", value);
            }

            public Builder setW(int value) {
                return put("w", value);
            }
        }
    }
}
