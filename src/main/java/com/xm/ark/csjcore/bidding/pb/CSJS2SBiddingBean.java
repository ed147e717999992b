package com.xm.ark.csjcore.bidding.pb;

import com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.ProtocolStringList;
import com.xm.ark.adcore.ad.data.pb.AdAutoStrategyProto.FieldBuilder;
import com.xm.ark.adcore.ad.data.pb.AdAutoStrategyProto.ProtoMessage;
import com.xm.ark.adcore.ad.data.pb.ProtoSchema;

import static com.xm.ark.adcore.ad.data.pb.ProtoSchema.field;
import static com.xm.ark.adcore.ad.data.pb.ProtoSchema.messageType;

/**
 * 穿山甲 s2s 竞价接口的 protobuf 消息。
 * 没有 protoc 生成的代码: 消息的描述在 SCHEMA 中写出, 读写交给 DynamicMessage。
 */
public final class CSJS2SBiddingBean {

    private static final ProtoSchema SCHEMA = new ProtoSchema("csj_s2s_bidding.proto", "csjcore.bidding",
            messageType("Req",
                    field("token", 1, Type.TYPE_STRING, false),
                    field("adsLots", 2, Type.TYPE_STRING, true)),
            messageType("Resp",
                    field("statusCode", 1, Type.TYPE_INT32, false),
                    field("reason", 2, Type.TYPE_INT32, false),
                    field("desc", 3, Type.TYPE_STRING, false),
                    field("price", 4, Type.TYPE_DOUBLE, false),
                    field("adm", 5, Type.TYPE_STRING, false),
                    field("winNoticeUrl", 6, Type.TYPE_STRING, true),
                    field("lossNoticeUrl", 7, Type.TYPE_STRING, true)));

    private CSJS2SBiddingBean() {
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

            public Builder setToken(String value) {
                return put("token", value);
            }

            public Builder addAdsLots(String value) {
                return add("adsLots", value);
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
            return strings("winNoticeUrl");
        }

        public ProtocolStringList getLossNoticeUrlList() {
            return strings("lossNoticeUrl");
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
