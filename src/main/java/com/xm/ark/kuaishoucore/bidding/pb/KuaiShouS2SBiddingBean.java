package com.xm.ark.kuaishoucore.bidding.pb;

import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.Message;
import com.xm.ark.adcore.ad.data.pb.AdAutoStrategyProto.ProtoBuilder;
import com.xm.ark.adcore.ad.data.pb.AdAutoStrategyProto.ProtoMessage;

import java.util.List;

/**
 * 快手 s2s 竞价接口的 protobuf 消息。
 * 没有 protoc 生成的代码: 消息的描述在 buildFile() 中写出, 读写交给 DynamicMessage。
 */
public final class KuaiShouS2SBiddingBean {

    private static final String PACKAGE = "kuaishoucore.bidding";

    private static final Descriptors.FileDescriptor FILE = buildFile();

    private KuaiShouS2SBiddingBean() {
    }

    private static Descriptors.FileDescriptor buildFile() {
        FileDescriptorProto file = FileDescriptorProto.newBuilder()
                .setName("kuaishou_s2s_bidding.proto")
                .setPackage(PACKAGE)
                .setSyntax("proto3")
                .addMessageType(DescriptorProto.newBuilder().setName("Req")
                        .addField(field("sdkToken", 1, FieldDescriptorProto.Type.TYPE_STRING))
                        .addField(message("adImpInfo", 2, "AdImpInfo", true)))
                .addMessageType(DescriptorProto.newBuilder().setName("AdImpInfo")
                        .addField(field("posId", 1, FieldDescriptorProto.Type.TYPE_INT64)))
                .addMessageType(DescriptorProto.newBuilder().setName("Resp")
                        .addField(field("requestId", 1, FieldDescriptorProto.Type.TYPE_STRING))
                        .addField(message("ksOriginResponse", 2, "KsOriginResponse", false)))
                .addMessageType(DescriptorProto.newBuilder().setName("KsOriginResponse")
                        .addField(field("result", 1, FieldDescriptorProto.Type.TYPE_INT64))
                        .addField(field("errorMsg", 2, FieldDescriptorProto.Type.TYPE_STRING))
                        .addField(field("llsid", 3, FieldDescriptorProto.Type.TYPE_INT64))
                        .addField(field("egid", 4, FieldDescriptorProto.Type.TYPE_STRING))
                        .addField(field("cookie", 5, FieldDescriptorProto.Type.TYPE_STRING))
                        .addField(field("impAdInfo", 6, FieldDescriptorProto.Type.TYPE_STRING))
                        .addField(field("extra", 7, FieldDescriptorProto.Type.TYPE_STRING))
                        .addField(message("adBids", 8, "AdBids", true)))
                .addMessageType(DescriptorProto.newBuilder().setName("AdBids")
                        .addField(field("creativeId", 1, FieldDescriptorProto.Type.TYPE_INT64))
                        .addField(field("ecpm", 2, FieldDescriptorProto.Type.TYPE_INT64))
                        .addField(field("bidEcpm", 3, FieldDescriptorProto.Type.TYPE_INT64))
                        .addField(field("winNoticeUrl", 4, FieldDescriptorProto.Type.TYPE_STRING))
                        .addField(field("lossNoticeUrl", 5, FieldDescriptorProto.Type.TYPE_STRING)))
                .build();
        try {
            return Descriptors.FileDescriptor.buildFrom(file, new Descriptors.FileDescriptor[0]);
        } catch (Descriptors.DescriptorValidationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static FieldDescriptorProto.Builder field(String name, int number, FieldDescriptorProto.Type type) {
        return FieldDescriptorProto.newBuilder().setName(name).setNumber(number).setType(type)
                .setLabel(FieldDescriptorProto.Label.LABEL_OPTIONAL);
    }

    private static FieldDescriptorProto.Builder message(String name, int number, String typeName, boolean repeated) {
        return field(name, number, FieldDescriptorProto.Type.TYPE_MESSAGE)
                .setLabel(repeated ? FieldDescriptorProto.Label.LABEL_REPEATED : FieldDescriptorProto.Label.LABEL_OPTIONAL)
                .setTypeName("." + PACKAGE + "." + typeName);
    }

    private static Descriptors.Descriptor type(String name) {
        return FILE.findMessageTypeByName(name);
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
        B add(String name, Message value) {
            addRepeatedField(getDescriptorForType().findFieldByName(name), dynamic(value));
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        B set(String name, int index, Message value) {
            setRepeatedField(getDescriptorForType().findFieldByName(name), index, dynamic(value));
            return (B) this;
        }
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

        public static Req getDefaultInstance() {
            return DEFAULT;
        }

        public static Builder newBuilder() {
            return new Builder(DynamicMessage.newBuilder(DEFAULT.getDescriptorForType()));
        }

        public static final class Builder extends FieldBuilder<Req, Builder> {
            private Builder(DynamicMessage.Builder data) {
                super(DEFAULT, data);
            }

            public Builder setSdkToken(String value) {
                return put("sdkToken", value);
            }

            public Builder addAdImpInfo(AdImpInfo value) {
                return add("adImpInfo", value);
            }
        }
    }

    public static final class AdImpInfo extends ProtoMessage<AdImpInfo> {
        private static final AdImpInfo DEFAULT = new AdImpInfo(DynamicMessage.getDefaultInstance(type("AdImpInfo")));

        private AdImpInfo(DynamicMessage data) {
            super(data);
        }

        @Override
        protected AdImpInfo wrap(DynamicMessage data) {
            return new AdImpInfo(data);
        }

        public static Builder newBuilder() {
            return new Builder(DynamicMessage.newBuilder(DEFAULT.getDescriptorForType()));
        }

        public static final class Builder extends FieldBuilder<AdImpInfo, Builder> {
            private Builder(DynamicMessage.Builder data) {
                super(DEFAULT, data);
            }

            public Builder setPosId(long value) {
                return put("posId", value);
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

        public KsOriginResponse getKsOriginResponse() {
            return new KsOriginResponse((DynamicMessage) get("ksOriginResponse"));
        }

        public static final class Builder extends FieldBuilder<Resp, Builder> {
            private Builder(DynamicMessage.Builder data) {
                super(DEFAULT, data);
            }

            public Builder setRequestId(String value) {
                return put("requestId", value);
            }

            public Builder setKsOriginResponse(KsOriginResponse value) {
                return put("ksOriginResponse", value);
            }
        }
    }

    public static final class KsOriginResponse extends ProtoMessage<KsOriginResponse> {
        private static final KsOriginResponse DEFAULT =
                new KsOriginResponse(DynamicMessage.getDefaultInstance(type("KsOriginResponse")));

        private KsOriginResponse(DynamicMessage data) {
            super(data);
        }

        @Override
        protected KsOriginResponse wrap(DynamicMessage data) {
            return new KsOriginResponse(data);
        }

        public static Builder newBuilder() {
            return new Builder(DynamicMessage.newBuilder(DEFAULT.getDescriptorForType()));
        }

        @Override
        public Builder toBuilder() {
            return new Builder(DynamicMessage.newBuilder(DEFAULT.getDescriptorForType()).mergeFrom(this));
        }

        public long getResult() {
            return (Long) get("result");
        }

        public String getErrorMsg() {
            return (String) get("errorMsg");
        }

        public List<AdBids> getAdBidsList() {
            return list("adBids", AdBids::new);
        }

        public AdBids getAdBids(int index) {
            return getAdBidsList().get(index);
        }

        public static final class Builder extends FieldBuilder<KsOriginResponse, Builder> {
            private Builder(DynamicMessage.Builder data) {
                super(DEFAULT, data);
            }

            public Builder setResult(long value) {
                return put("result", value);
            }

            public Builder setErrorMsg(String value) {
                return put("errorMsg", value);
            }

            public Builder setLlsid(long value) {
                return put("llsid", value);
            }

            public Builder setEgid(String value) {
                return put("egid", value);
            }

            public Builder setCookie(String value) {
                return put("cookie", value);
            }

            public Builder setImpAdInfo(String value) {
                return put("impAdInfo", value);
            }

            public Builder setExtra(String value) {
                return put("extra", value);
            }

            public Builder addAdBids(AdBids value) {
                return add("adBids", value);
            }

            public Builder setAdBids(int index, AdBids value) {
                return set("adBids", index, value);
            }
        }
    }

    public static final class AdBids extends ProtoMessage<AdBids> {
        private static final AdBids DEFAULT = new AdBids(DynamicMessage.getDefaultInstance(type("AdBids")));

        private AdBids(DynamicMessage data) {
            super(data);
        }

        @Override
        protected AdBids wrap(DynamicMessage data) {
            return new AdBids(data);
        }

        public static Builder newBuilder() {
            return new Builder(DynamicMessage.newBuilder(DEFAULT.getDescriptorForType()));
        }

        @Override
        public Builder toBuilder() {
            return new Builder(DynamicMessage.newBuilder(DEFAULT.getDescriptorForType()).mergeFrom(this));
        }

        public long getEcpm() {
            return (Long) get("ecpm");
        }

        public long getBidEcpm() {
            return (Long) get("bidEcpm");
        }

        public String getWinNoticeUrl() {
            return (String) get("winNoticeUrl");
        }

        public String getLossNoticeUrl() {
            return (String) get("lossNoticeUrl");
        }

        public static final class Builder extends FieldBuilder<AdBids, Builder> {
            private Builder(DynamicMessage.Builder data) {
                super(DEFAULT, data);
            }

            public Builder setCreativeId(long value) {
                return put("creativeId", value);
            }

            public Builder setEcpm(long value) {
                return put("ecpm", value);
            }

            public Builder setBidEcpm(long value) {
                return put("bidEcpm", value);
            }

            public Builder setWinNoticeUrl(String value) {
                return put("winNoticeUrl", value);
            }

            public Builder setLossNoticeUrl(String value) {
                return put("lossNoticeUrl", value);
            }
        }
    }
}
