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
 * 穿山甲 s2s 竞价（直连）接口的 protobuf 消息。
 * 没有 protoc 生成的代码: 消息的描述在 buildFile() 中写出, 读写交给 DynamicMessage。
 */
public final class CSJS2SBiddingCustomBean {

    private static final String PACKAGE = "csjcore.bidding.custom";

    private static final Descriptors.FileDescriptor FILE = buildFile();

    private CSJS2SBiddingCustomBean() {
    }

    private static Descriptors.FileDescriptor buildFile() {
        FileDescriptorProto file = FileDescriptorProto.newBuilder()
                .setName("csj_s2s_bidding_custom.proto")
                .setPackage(PACKAGE)
                .setSyntax("proto3")
                .addMessageType(DescriptorProto.newBuilder().setName("BidRequest")
                        .addField(field("requestId", 1, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(field("adxName", 2, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(field("ip", 3, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(message("adslots", 4, "BidRequest.AdSlot", true))
                        .addField(field("sdkToken", 5, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addNestedType(DescriptorProto.newBuilder().setName("AdSlot")
                                .addField(field("id", 1, FieldDescriptorProto.Type.TYPE_STRING, false))))
                .addMessageType(DescriptorProto.newBuilder().setName("BidResponse")
                        .addField(field("statusCode", 1, FieldDescriptorProto.Type.TYPE_INT32, false))
                        .addField(field("reason", 2, FieldDescriptorProto.Type.TYPE_INT32, false))
                        .addField(field("desc", 3, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(message("ads", 4, "BidResponse.Ad", true))
                        .addNestedType(DescriptorProto.newBuilder().setName("Ad")
                                .addField(field("price", 1, FieldDescriptorProto.Type.TYPE_INT64, false))
                                .addField(message("creative", 2, "BidResponse.Ad.MaterialMeta", false))
                                .addNestedType(DescriptorProto.newBuilder().setName("MaterialMeta")
                                        .addField(field("adm", 1, FieldDescriptorProto.Type.TYPE_STRING, false))
                                        .addField(field("winNoticeUrl", 2, FieldDescriptorProto.Type.TYPE_STRING, true))
                                        .addField(field("lossNoticeUrl", 3, FieldDescriptorProto.Type.TYPE_STRING, true)))))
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


    public static final class BidRequest extends ProtoMessage<BidRequest> {
        private static final BidRequest DEFAULT = new BidRequest(DynamicMessage.getDefaultInstance(type("BidRequest")));

        private BidRequest(DynamicMessage data) {
            super(data);
        }

        @Override
        protected BidRequest wrap(DynamicMessage data) {
            return new BidRequest(data);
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
            private static final AdSlot DEFAULT = new AdSlot(DynamicMessage.getDefaultInstance(type("BidRequest.AdSlot")));

            private AdSlot(DynamicMessage data) {
                super(data);
            }

            @Override
            protected AdSlot wrap(DynamicMessage data) {
                return new AdSlot(data);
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
        private static final BidResponse DEFAULT = new BidResponse(DynamicMessage.getDefaultInstance(type("BidResponse")));

        private BidResponse(DynamicMessage data) {
            super(data);
        }

        @Override
        protected BidResponse wrap(DynamicMessage data) {
            return new BidResponse(data);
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
            return getRepeatedFieldCount(getDescriptorForType().findFieldByName("ads"));
        }

        public Ad getAds(int index) {
            return getAdsList().get(index);
        }


        public static final class Ad extends ProtoMessage<Ad> {
            private static final Ad DEFAULT = new Ad(DynamicMessage.getDefaultInstance(type("BidResponse.Ad")));

            private Ad(DynamicMessage data) {
                super(data);
            }

            @Override
            protected Ad wrap(DynamicMessage data) {
                return new Ad(data);
            }

            public long getPrice() {
                return (Long) get("price");
            }

            public MaterialMeta getCreative() {
                return new MaterialMeta((DynamicMessage) get("creative"));
            }


            public static final class MaterialMeta extends ProtoMessage<MaterialMeta> {
                private static final MaterialMeta DEFAULT = new MaterialMeta(DynamicMessage.getDefaultInstance(type("BidResponse.Ad.MaterialMeta")));

                private MaterialMeta(DynamicMessage data) {
                    super(data);
                }

                @Override
                protected MaterialMeta wrap(DynamicMessage data) {
                    return new MaterialMeta(data);
                }

                public String getAdm() {
                    return (String) get("adm");
                }

                public ProtocolStringList getWinNoticeUrlList() {
                    return strings(get("winNoticeUrl"));
                }

                public int getWinNoticeUrlCount() {
                    return getRepeatedFieldCount(getDescriptorForType().findFieldByName("winNoticeUrl"));
                }

                public ProtocolStringList getLossNoticeUrlList() {
                    return strings(get("lossNoticeUrl"));
                }

                public int getLossNoticeUrlCount() {
                    return getRepeatedFieldCount(getDescriptorForType().findFieldByName("lossNoticeUrl"));
                }

            }
        }
    }
}
