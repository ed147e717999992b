package com.xm.ark.csjcore.bidding.pb;

import com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.ProtocolStringList;
import com.xm.ark.adcore.ad.data.pb.AdAutoStrategyProto.FieldBuilder;
import com.xm.ark.adcore.ad.data.pb.AdAutoStrategyProto.ProtoMessage;
import com.xm.ark.adcore.ad.data.pb.ProtoSchema;

import java.util.List;

import static com.xm.ark.adcore.ad.data.pb.ProtoSchema.field;
import static com.xm.ark.adcore.ad.data.pb.ProtoSchema.message;
import static com.xm.ark.adcore.ad.data.pb.ProtoSchema.messageType;

/**
 * 穿山甲 s2s 竞价（直连）接口的 protobuf 消息。
 * 没有 protoc 生成的代码: 消息的描述在 SCHEMA 中写出, 读写交给 DynamicMessage。
 */
public final class CSJS2SBiddingCustomBean {

    private static final ProtoSchema SCHEMA = new ProtoSchema("csj_s2s_bidding_custom.proto", "csjcore.bidding.custom",
            messageType("BidRequest",
                    field("requestId", 1, Type.TYPE_STRING, false),
                    field("adxName", 2, Type.TYPE_STRING, false),
                    field("ip", 3, Type.TYPE_STRING, false),
                    message("adslots", 4, "BidRequest.AdSlot", true),
                    field("sdkToken", 5, Type.TYPE_STRING, false))
                    .addNestedType(messageType("AdSlot",
                            field("id", 1, Type.TYPE_STRING, false))),
            messageType("BidResponse",
                    field("statusCode", 1, Type.TYPE_INT32, false),
                    field("reason", 2, Type.TYPE_INT32, false),
                    field("desc", 3, Type.TYPE_STRING, false),
                    message("ads", 4, "BidResponse.Ad", true))
                    .addNestedType(messageType("Ad",
                            field("price", 1, Type.TYPE_INT64, false),
                            message("creative", 2, "BidResponse.Ad.MaterialMeta", false))
                            .addNestedType(messageType("MaterialMeta",
                                    field("adm", 1, Type.TYPE_STRING, false),
                                    field("winNoticeUrl", 2, Type.TYPE_STRING, true),
                                    field("lossNoticeUrl", 3, Type.TYPE_STRING, true)))));

    private CSJS2SBiddingCustomBean() {
    }

    public static final class BidRequest extends ProtoMessage<BidRequest> {
        private static final BidRequest DEFAULT = new BidRequest(SCHEMA.defaultInstance("BidRequest"));

        private BidRequest(DynamicMessage data) {
            super(data, BidRequest::new);
        }

        public static Builder newBuilder() {
            return new Builder(DynamicMessage.newBuilder(DEFAULT.getDescriptorForType()));
        }

        public static final class Builder extends FieldBuilder<BidRequest, Builder> {
            private Builder(DynamicMessage.Builder data) {
                super(DEFAULT, data);
            }

            public Builder setRequestId(String value) {
                return put("requestId", value);
            }

            public Builder setAdxName(String value) {
                return put("adxName", value);
            }

            public Builder setIp(String value) {
                return put("ip", value);
            }

            public Builder addAdslots(AdSlot value) {
                return add("adslots", value);
            }

            public Builder setSdkToken(String value) {
                return put("sdkToken", value);
            }
        }

        public static final class AdSlot extends ProtoMessage<AdSlot> {
            private static final AdSlot DEFAULT = new AdSlot(SCHEMA.defaultInstance("BidRequest.AdSlot"));

            private AdSlot(DynamicMessage data) {
                super(data, AdSlot::new);
            }

            public static Builder newBuilder() {
                return new Builder(DynamicMessage.newBuilder(DEFAULT.getDescriptorForType()));
            }

            public static final class Builder extends FieldBuilder<AdSlot, Builder> {
                private Builder(DynamicMessage.Builder data) {
                    super(DEFAULT, data);
                }

                public Builder setId(String value) {
                    return put("id", value);
                }
            }
        }
    }

    public static final class BidResponse extends ProtoMessage<BidResponse> {
        private static final BidResponse DEFAULT = new BidResponse(SCHEMA.defaultInstance("BidResponse"));

        private BidResponse(DynamicMessage data) {
            super(data, BidResponse::new);
        }

        public static BidResponse getDefaultInstance() {
            return DEFAULT;
        }

        public int getStatusCode() {
            return (Integer) get("statusCode");
        }

        public int getReason() {
            return (Integer) get("reason");
        }

        public String getDesc() {
            return (String) get("desc");
        }

        public List<Ad> getAdsList() {
            return list("ads", Ad::new);
        }

        public int getAdsCount() {
            return getRepeatedFieldCount(fieldOf("ads"));
        }

        public Ad getAds(int index) {
            return getAdsList().get(index);
        }

        public static final class Ad extends ProtoMessage<Ad> {
            private static final Ad DEFAULT = new Ad(SCHEMA.defaultInstance("BidResponse.Ad"));

            private Ad(DynamicMessage data) {
                super(data, Ad::new);
            }

            public long getPrice() {
                return (Long) get("price");
            }

            public MaterialMeta getCreative() {
                return new MaterialMeta((DynamicMessage) get("creative"));
            }

            public static final class MaterialMeta extends ProtoMessage<MaterialMeta> {
                private static final MaterialMeta DEFAULT = new MaterialMeta(SCHEMA.defaultInstance("BidResponse.Ad.MaterialMeta"));

                private MaterialMeta(DynamicMessage data) {
                    super(data, MaterialMeta::new);
                }

                public String getAdm() {
                    return (String) get("adm");
                }

                public ProtocolStringList getWinNoticeUrlList() {
                    return strings("winNoticeUrl");
                }

                public int getWinNoticeUrlCount() {
                    return getRepeatedFieldCount(fieldOf("winNoticeUrl"));
                }

                public ProtocolStringList getLossNoticeUrlList() {
                    return strings("lossNoticeUrl");
                }

                public int getLossNoticeUrlCount() {
                    return getRepeatedFieldCount(fieldOf("lossNoticeUrl"));
                }

            }
        }
    }
}
