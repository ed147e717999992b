package com.xm.ark.gdtcore.bidding.pb;

import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.Message;
import com.google.protobuf.ProtocolStringList;
import com.xm.ark.adcore.ad.data.pb.AdAutoStrategyProto.ProtoBuilder;
import com.xm.ark.adcore.ad.data.pb.AdAutoStrategyProto.ProtoMessage;

import java.util.List;

/**
 * 广点通 s2s 竞价接口的 protobuf 消息。
 * 没有 protoc 生成的代码: 消息的描述在 buildFile() 中写出, 读写交给 DynamicMessage。
 */
public final class GDTS2SBiddingBean {

    private static final String PACKAGE = "gdtcore.bidding";

    private static final Descriptors.FileDescriptor FILE = buildFile();

    private GDTS2SBiddingBean() {
    }

    private static Descriptors.FileDescriptor buildFile() {
        FileDescriptorProto file = FileDescriptorProto.newBuilder()
                .setName("gdt_s2s_bidding.proto")
                .setPackage(PACKAGE)
                .setSyntax("proto3")
                .addMessageType(DescriptorProto.newBuilder().setName("Req")
                        .addField(message("ext", 1, "Ext", false))
                        .addField(message("app", 2, "App", false))
                        .addField(message("imp", 3, "Imp", true))
                        .addField(message("device", 4, "Device", false)))
                .addMessageType(DescriptorProto.newBuilder().setName("Ext")
                        .addField(field("buyerId", 1, FieldDescriptorProto.Type.TYPE_STRING, false)))
                .addMessageType(DescriptorProto.newBuilder().setName("App")
                        .addField(field("id", 1, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(field("bundle", 2, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(field("name", 3, FieldDescriptorProto.Type.TYPE_STRING, false)))
                .addMessageType(DescriptorProto.newBuilder().setName("Imp")
                        .addField(field("bidfloorcur", 1, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(field("tagid", 2, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(message("video", 3, "Video", false)))
                .addMessageType(DescriptorProto.newBuilder().setName("Video")
                        .addField(field("h", 1, FieldDescriptorProto.Type.TYPE_INT32, false))
                        .addField(field("w", 2, FieldDescriptorProto.Type.TYPE_INT32, false)))
                .addMessageType(DescriptorProto.newBuilder().setName("Device")
                        .addField(field("ua", 1, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(field("h", 2, FieldDescriptorProto.Type.TYPE_INT32, false))
                        .addField(field("w", 3, FieldDescriptorProto.Type.TYPE_INT32, false))
                        .addField(field("connectiontype", 4, FieldDescriptorProto.Type.TYPE_INT32, false))
                        .addField(field("ifa", 5, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(field("make", 6, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(field("model", 7, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(field("osv", 8, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(field("os", 9, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(field("devicetype", 10, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(field("language", 11, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(message("geo", 12, "Geo", false))
                        .addField(message("ext", 13, "DeviceExt", false)))
                .addMessageType(DescriptorProto.newBuilder().setName("Geo")
                        .addField(field("country", 1, FieldDescriptorProto.Type.TYPE_STRING, false)))
                .addMessageType(DescriptorProto.newBuilder().setName("DeviceExt")
                        .addField(field("oaid", 1, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(field("androidId", 2, FieldDescriptorProto.Type.TYPE_STRING, false)))
                .addMessageType(DescriptorProto.newBuilder().setName("Resp")
                        .addField(field("id", 1, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(field("bidid", 2, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(field("cur", 3, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(field("token", 4, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(field("nbr", 5, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(message("seatbid", 6, "SeatBid", true)))
                .addMessageType(DescriptorProto.newBuilder().setName("SeatBid")
                        .addField(field("seat", 1, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(message("bid", 2, "Bid", true)))
                .addMessageType(DescriptorProto.newBuilder().setName("Bid")
                        .addField(field("price", 1, FieldDescriptorProto.Type.TYPE_DOUBLE, false))
                        .addField(field("lurl", 2, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(field("nurl", 3, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(field("id", 4, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(field("impid", 5, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(field("cid", 6, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(field("crid", 7, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(field("bundle", 8, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(field("h", 9, FieldDescriptorProto.Type.TYPE_INT32, false))
                        .addField(field("w", 10, FieldDescriptorProto.Type.TYPE_INT32, false)))
                .build();
        try {
            return Descriptors.FileDescriptor.buildFrom(file, new Descriptors.FileDescriptor[0]);
        } catch (Descriptors.DescriptorValidationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static FieldDescriptorProto.Builder field(String name, int number, FieldDescriptorProto.Type type, boolean repeated) {
        return FieldDescriptorProto.newBuilder().setName(name).setNumber(number).setType(type)
                .setLabel(repeated ? FieldDescriptorProto.Label.LABEL_REPEATED : FieldDescriptorProto.Label.LABEL_OPTIONAL);
    }

    private static FieldDescriptorProto.Builder message(String name, int number, String typeName, boolean repeated) {
        return field(name, number, FieldDescriptorProto.Type.TYPE_MESSAGE, repeated)
                .setTypeName("." + PACKAGE + "." + typeName);
    }

    private static Descriptors.Descriptor type(String name) {
        String[] names = name.split("\\.");
        Descriptors.Descriptor descriptor = FILE.findMessageTypeByName(names[0]);
        for (int i = 1; i < names.length; i++) {
            descriptor = descriptor.findNestedTypeByName(names[i]);
        }
        return descriptor;
    }

    private static DynamicMessage dynamic(Message message) {
        return DynamicMessage.newBuilder(message.getDescriptorForType()).mergeFrom(message).build();
    }

    /**
     * 带按名字读写字段的 Builder
     */
    abstract static class FieldBuilder<M extends ProtoMessage<M>, B extends FieldBuilder<M, B>> extends ProtoBuilder<M> {

        FieldBuilder(M prototype, DynamicMessage.Builder data) {
            super(prototype, data);
        }

        @SuppressWarnings("unchecked")
        B put(String name, Object value) {
            Descriptors.FieldDescriptor field = getDescriptorForType().findFieldByName(name);
            setField(field, value instanceof Message ? dynamic((Message) value) : value);
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        B add(String name, Object value) {
            Descriptors.FieldDescriptor field = getDescriptorForType().findFieldByName(name);
            addRepeatedField(field, value instanceof Message ? dynamic((Message) value) : value);
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        B set(String name, int index, Object value) {
            Descriptors.FieldDescriptor field = getDescriptorForType().findFieldByName(name);
            setRepeatedField(field, index, value instanceof Message ? dynamic((Message) value) : value);
            return (B) this;
        }
    }

    @SuppressWarnings("unchecked")
    private static ProtocolStringList strings(Object value) {
        return new LazyStringArrayList((List<String>) value);
    }


    public static final class Req extends ProtoMessage<Req> {
        private static final Req DEFAULT = new Req(DynamicMessage.getDefaultInstance(type("Req")));

        private Req(DynamicMessage data) {
            super(data);
        }

        @Override
        protected Req wrap(DynamicMessage data) {
            return new Req(data);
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
        private static final Ext DEFAULT = new Ext(DynamicMessage.getDefaultInstance(type("Ext")));

        private Ext(DynamicMessage data) {
            super(data);
        }

        @Override
        protected Ext wrap(DynamicMessage data) {
            return new Ext(data);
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
        private static final App DEFAULT = new App(DynamicMessage.getDefaultInstance(type("App")));

        private App(DynamicMessage data) {
            super(data);
        }

        @Override
        protected App wrap(DynamicMessage data) {
            return new App(data);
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
        private static final Imp DEFAULT = new Imp(DynamicMessage.getDefaultInstance(type("Imp")));

        private Imp(DynamicMessage data) {
            super(data);
        }

        @Override
        protected Imp wrap(DynamicMessage data) {
            return new Imp(data);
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
        private static final Video DEFAULT = new Video(DynamicMessage.getDefaultInstance(type("Video")));

        private Video(DynamicMessage data) {
            super(data);
        }

        @Override
        protected Video wrap(DynamicMessage data) {
            return new Video(data);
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
        private static final Device DEFAULT = new Device(DynamicMessage.getDefaultInstance(type("Device")));

        private Device(DynamicMessage data) {
            super(data);
        }

        @Override
        protected Device wrap(DynamicMessage data) {
            return new Device(data);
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
        private static final Geo DEFAULT = new Geo(DynamicMessage.getDefaultInstance(type("Geo")));

        private Geo(DynamicMessage data) {
            super(data);
        }

        @Override
        protected Geo wrap(DynamicMessage data) {
            return new Geo(data);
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
        private static final DeviceExt DEFAULT = new DeviceExt(DynamicMessage.getDefaultInstance(type("DeviceExt")));

        private DeviceExt(DynamicMessage data) {
            super(data);
        }

        @Override
        protected DeviceExt wrap(DynamicMessage data) {
            return new DeviceExt(data);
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
        private static final Resp DEFAULT = new Resp(DynamicMessage.getDefaultInstance(type("Resp")));

        private Resp(DynamicMessage data) {
            super(data);
        }

        @Override
        protected Resp wrap(DynamicMessage data) {
            return new Resp(data);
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
        private static final SeatBid DEFAULT = new SeatBid(DynamicMessage.getDefaultInstance(type("SeatBid")));

        private SeatBid(DynamicMessage data) {
            super(data);
        }

        @Override
        protected SeatBid wrap(DynamicMessage data) {
            return new SeatBid(data);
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
        private static final Bid DEFAULT = new Bid(DynamicMessage.getDefaultInstance(type("Bid")));

        private Bid(DynamicMessage data) {
            super(data);
        }

        @Override
        protected Bid wrap(DynamicMessage data) {
            return new Bid(data);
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
