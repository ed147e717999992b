package com.xm.ark.csjcore.bidding.pb;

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
 * 穿山甲 s2s 竞价接口的 protobuf 消息。
 * 没有 protoc 生成的代码: 消息的描述在 buildFile() 中写出, 读写交给 DynamicMessage。
 */
public final class CSJS2SBiddingBean {

    private static final String PACKAGE = "csjcore.bidding";

    private static final Descriptors.FileDescriptor FILE = buildFile();

    private CSJS2SBiddingBean() {
    }

    private static Descriptors.FileDescriptor buildFile() {
        FileDescriptorProto file = FileDescriptorProto.newBuilder()
                .setName("csj_s2s_bidding.proto")
                .setPackage(PACKAGE)
                .setSyntax("proto3")
                .addMessageType(DescriptorProto.newBuilder().setName("Req")
                        .addField(field("token", 1, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(field("adsLots", 2, FieldDescriptorProto.Type.TYPE_STRING, true)))
                .addMessageType(DescriptorProto.newBuilder().setName("Resp")
                        .addField(field("statusCode", 1, FieldDescriptorProto.Type.TYPE_INT32, false))
                        .addField(field("reason", 2, FieldDescriptorProto.Type.TYPE_INT32, false))
                        .addField(field("desc", 3, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(field("price", 4, FieldDescriptorProto.Type.TYPE_DOUBLE, false))
                        .addField(field("adm", 5, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(field("winNoticeUrl", 6, FieldDescriptorProto.Type.TYPE_STRING, true))
                        .addField(field("lossNoticeUrl", 7, FieldDescriptorProto.Type.TYPE_STRING, true)))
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

            public Builder setToken(String value) {
                return put("token", value);
            }

            public Builder addAdsLots(String value) {
                return add("adsLots", value);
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

        public int getStatusCode() {
            return (Integer) get("statusCode");
        }

        public String getDesc() {
            return (String) get("desc");
        }

        public double getPrice() {
            return (Double) get("price");
        }

        public String getAdm() {
            return (String) get("adm");
        }

        public ProtocolStringList getWinNoticeUrlList() {
            return strings(get("winNoticeUrl"));
        }

        public ProtocolStringList getLossNoticeUrlList() {
            return strings(get("lossNoticeUrl"));
        }

        public static final class Builder extends FieldBuilder<Resp, Builder> {
            private Builder(DynamicMessage.Builder data) {
                super(DEFAULT, data);
            }

            public Builder setStatusCode(int value) {
                return put("statusCode", value);
            }

            public Builder setReason(int value) {
                return put("reason", value);
            }

            public Builder setDesc(String value) {
                return put("desc", value);
            }

            public Builder setPrice(double value) {
                return put("price", value);
            }

            public Builder setAdm(String value) {
                return put("adm", value);
            }

            public Builder addWinNoticeUrl(String value) {
                return add("winNoticeUrl", value);
            }

            public Builder addLossNoticeUrl(String value) {
                return add("lossNoticeUrl", value);
            }
        }
    }
}
