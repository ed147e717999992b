package com.xm.ark.kuaishoucore.bidding.pb;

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
 * 快手 s2s 竞价接口的 protobuf 消息。
 * 没有 protoc 生成的代码: 消息的描述在 SCHEMA 中写出, 读写交给 DynamicMessage。
 */
public final class KuaiShouS2SBiddingBean {

    private static final ProtoSchema SCHEMA = new ProtoSchema("kuaishou_s2s_bidding.proto", "kuaishoucore.bidding",
            messageType("Req",
                    field("sdkToken", 1, Type.TYPE_STRING),
                    message("adImpInfo", 2, "AdImpInfo", true)),
            messageType("AdImpInfo",
                    field("posId", 1, Type.TYPE_INT64)),
            messageType("Resp",
                    field("requestId", 1, Type.TYPE_STRING),
                    message("ksOriginResponse", 2, "KsOriginResponse", false)),
            messageType("KsOriginResponse",
                    field("result", 1, Type.TYPE_INT64),
                    field("errorMsg", 2, Type.TYPE_STRING),
                    field("llsid", 3, Type.TYPE_INT64),
                    field("egid", 4, Type.TYPE_STRING),
                    field("cookie", 5, Type.TYPE_STRING),
                    field("impAdInfo", 6, Type.TYPE_STRING),
                    field("extra", 7, Type.TYPE_STRING),
                    message("adBids", 8, "AdBids", true)),
            messageType("AdBids",
                    field("creativeId", 1, Type.TYPE_INT64),
                    field("ecpm", 2, Type.TYPE_INT64),
                    field("bidEcpm", 3, Type.TYPE_INT64),
                    field("winNoticeUrl", 4, Type.TYPE_STRING),
                    field("lossNoticeUrl", 5, Type.TYPE_STRING)));

    private KuaiShouS2SBiddingBean() {
    }

    public static final class Req extends ProtoMessage<Req> {
        private static final Req DEFAULT = new Req(SCHEMA.defaultInstance("Req"));

        private Req(DynamicMessage data) {
            super(data, Req::new);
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
        private static final AdImpInfo DEFAULT = new AdImpInfo(SCHEMA.defaultInstance("AdImpInfo"));

        private AdImpInfo(DynamicMessage data) {
            super(data, AdImpInfo::new);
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
        private static final KsOriginResponse DEFAULT = new KsOriginResponse(SCHEMA.defaultInstance("KsOriginResponse"));

        private KsOriginResponse(DynamicMessage data) {
            super(data, KsOriginResponse::new);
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
        private static final AdBids DEFAULT = new AdBids(SCHEMA.defaultInstance("AdBids"));

        private AdBids(DynamicMessage data) {
            super(data, AdBids::new);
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
