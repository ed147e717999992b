package com.xm.ark.adcore.ad.data.pb;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static com.xm.ark.adcore.ad.data.pb.ProtoSchema.field;
import static com.xm.ark.adcore.ad.data.pb.ProtoSchema.message;
import static com.xm.ark.adcore.ad.data.pb.ProtoSchema.messageType;

/**
 * 自动策略接口的 protobuf 消息。
 * 没有 protoc 生成的代码: 消息的描述在下面 SCHEMA 中写出, 读写交给 DynamicMessage。
 * 这里的 ProtoMessage / ProtoBuilder / FieldBuilder 也是其它手写 protobuf 消息的基类。
 */
public final class AdAutoStrategyProto {

    private static final ProtoSchema SCHEMA = new ProtoSchema("ad_auto_strategy.proto", "adcore.autostrategy",
            messageType("AdAutoStrategyRequest"),
            messageType("AdAutoStrategyResponse",
                    message("autoStrategies", 1, "AdAutoStrategy", true)),
            messageType("AdAutoStrategy",
                    field("autoStrategyId", 1, Type.TYPE_STRING, false),
                    message("adAutoStrategyTables", 2, "AdAutoStrategyTable", true)),
            messageType("AdAutoStrategyTable",
                    field("abscissa", 1, Type.TYPE_INT32, false),
                    field("bidPriceHigh", 2, Type.TYPE_DOUBLE, false),
                    field("bidPriceLow", 3, Type.TYPE_DOUBLE, false),
                    message("autoStrategyDetails", 4, "AdAutoStrategyDetail", true),
                    field("adPlatforms", 5, Type.TYPE_STRING, true)),
            messageType("AdAutoStrategyDetail",
                    field("ecpmGapHigh", 1, Type.TYPE_DOUBLE, false),
                    field("ecpmGapLow", 2, Type.TYPE_DOUBLE, false),
                    field("probability", 3, Type.TYPE_DOUBLE, false),
                    field("ordinate", 4, Type.TYPE_INT32, false)));

    private AdAutoStrategyProto() {
    }

    /**
     * 一条消息: 数据在 DynamicMessage 中
     */
    public abstract static class ProtoMessage<M extends ProtoMessage<M>> extends AbstractMessage {
        protected final DynamicMessage data;
        private final Function<DynamicMessage, M> wrapper;

        /**
         * @param wrapper 把 DynamicMessage 包成本消息, 一般是本消息的构造方法
         */
        protected ProtoMessage(DynamicMessage data, Function<DynamicMessage, M> wrapper) {
            this.data = data;
            this.wrapper = wrapper;
        }

        protected M wrap(DynamicMessage data) {
            return wrapper.apply(data);
        }

        protected Descriptors.FieldDescriptor fieldOf(String name) {
            return data.getDescriptorForType().findFieldByName(name);
        }

        protected Object get(String name) {
            return data.getField(fieldOf(name));
        }

        @SuppressWarnings("unchecked")
        protected <T> List<T> list(String name, Function<DynamicMessage, T> wrapper) {
            List<Object> values = (List<Object>) get(name);
            List<T> result = new ArrayList<>(values.size());
            for (Object value : values) {
                result.add(wrapper.apply((DynamicMessage) value));
            }
            return Collections.unmodifiableList(result);
        }

        @SuppressWarnings("unchecked")
        protected ProtocolStringList strings(String name) {
            return new LazyStringArrayList((List<String>) get(name));
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return data.getDescriptorForType();
        }

        @Override
        public Map<Descriptors.FieldDescriptor, Object> getAllFields() {
            return data.getAllFields();
        }

        @Override
        public boolean hasField(Descriptors.FieldDescriptor field) {
            return data.hasField(field);
        }

        @Override
        public Object getField(Descriptors.FieldDescriptor field) {
            return data.getField(field);
        }

        @Override
        public int getRepeatedFieldCount(Descriptors.FieldDescriptor field) {
            return data.getRepeatedFieldCount(field);
        }

        @Override
        public Object getRepeatedField(Descriptors.FieldDescriptor field, int index) {
            return data.getRepeatedField(field, index);
        }

        @Override
        public UnknownFieldSet getUnknownFields() {
            return data.getUnknownFields();
        }

        @Override
        public boolean isInitialized() {
            return data.isInitialized();
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            data.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            return data.getSerializedSize();
        }

        @Override
        public M getDefaultInstanceForType() {
            return wrap(DynamicMessage.getDefaultInstance(data.getDescriptorForType()));
        }

        @Override
        public ProtoBuilder<M> newBuilderForType() {
            return new ProtoBuilder<>(this, DynamicMessage.newBuilder(data.getDescriptorForType()));
        }

        @Override
        public ProtoBuilder<M> toBuilder() {
            return new ProtoBuilder<>(this, data.toBuilder());
        }

        @Override
        public Parser<M> getParserForType() {
            return new AbstractParser<M>() {
                @Override
                public M parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                        throws InvalidProtocolBufferException {
                    DynamicMessage parsed = DynamicMessage.getDefaultInstance(data.getDescriptorForType())
                            .getParserForType().parsePartialFrom(input, registry);
                    return wrap(parsed);
                }
            };
        }
    }

    /**
     * 消息的 Builder, 数据在 DynamicMessage.Builder 中
     */
    public static class ProtoBuilder<M extends ProtoMessage<M>> extends AbstractMessage.Builder<ProtoBuilder<M>> {
        private final ProtoMessage<M> prototype;
        private final DynamicMessage.Builder data;

        protected ProtoBuilder(ProtoMessage<M> prototype, DynamicMessage.Builder data) {
            this.prototype = prototype;
            this.data = data;
        }

        @Override
        public M build() {
            return prototype.wrap(data.build());
        }

        @Override
        public M buildPartial() {
            return prototype.wrap(data.buildPartial());
        }

        @Override
        public ProtoBuilder<M> clone() {
            return new ProtoBuilder<>(prototype, data.clone());
        }

        @Override
        public ProtoBuilder<M> clear() {
            data.clear();
            return this;
        }

        @Override
        public M getDefaultInstanceForType() {
            return prototype.getDefaultInstanceForType();
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return data.getDescriptorForType();
        }

        @Override
        public Map<Descriptors.FieldDescriptor, Object> getAllFields() {
            return data.getAllFields();
        }

        @Override
        public boolean hasField(Descriptors.FieldDescriptor field) {
            return data.hasField(field);
        }

        @Override
        public Object getField(Descriptors.FieldDescriptor field) {
            return data.getField(field);
        }

        @Override
        public int getRepeatedFieldCount(Descriptors.FieldDescriptor field) {
            return data.getRepeatedFieldCount(field);
        }

        @Override
        public Object getRepeatedField(Descriptors.FieldDescriptor field, int index) {
            return data.getRepeatedField(field, index);
        }

        @Override
        public UnknownFieldSet getUnknownFields() {
            return data.getUnknownFields();
        }

        @Override
        public Message.Builder newBuilderForField(Descriptors.FieldDescriptor field) {
            return data.newBuilderForField(field);
        }

        @Override
        public ProtoBuilder<M> setField(Descriptors.FieldDescriptor field, Object value) {
            data.setField(field, value);
            return this;
        }

        @Override
        public ProtoBuilder<M> clearField(Descriptors.FieldDescriptor field) {
            data.clearField(field);
            return this;
        }

        @Override
        public ProtoBuilder<M> setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            data.setRepeatedField(field, index, value);
            return this;
        }

        @Override
        public ProtoBuilder<M> addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            data.addRepeatedField(field, value);
            return this;
        }

        @Override
        public ProtoBuilder<M> setUnknownFields(UnknownFieldSet unknownFields) {
            data.setUnknownFields(unknownFields);
            return this;
        }

        @Override
        public boolean isInitialized() {
            return data.isInitialized();
        }
    }

    /**
     * 带按名字读写字段的 Builder, 消息类型的值先转成 DynamicMessage
     */
    public abstract static class FieldBuilder<M extends ProtoMessage<M>, B extends FieldBuilder<M, B>> extends ProtoBuilder<M> {

        protected FieldBuilder(M prototype, DynamicMessage.Builder data) {
            super(prototype, data);
        }

        private static Object dynamic(Object value) {
            if (value instanceof Message) {
                Message message = (Message) value;
                return DynamicMessage.newBuilder(message.getDescriptorForType()).mergeFrom(message).build();
            }
            return value;
        }

        @SuppressWarnings("unchecked")
        protected B put(String name, Object value) {
            setField(getDescriptorForType().findFieldByName(name), dynamic(value));
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        protected B add(String name, Object value) {
            addRepeatedField(getDescriptorForType().findFieldByName(name), dynamic(value));
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        protected B set(String name, int index, Object value) {
            setRepeatedField(getDescriptorForType().findFieldByName(name), index, dynamic(value));
            return (B) this;
        }
    }

    public static final class AdAutoStrategyRequest extends ProtoMessage<AdAutoStrategyRequest> {
        private static final AdAutoStrategyRequest DEFAULT = new AdAutoStrategyRequest(SCHEMA.defaultInstance("AdAutoStrategyRequest"));

        private AdAutoStrategyRequest(DynamicMessage data) {
            super(data, AdAutoStrategyRequest::new);
        }

        public static AdAutoStrategyRequest getDefaultInstance() {
            return DEFAULT;
        }

        public static Builder newBuilder() {
            return new Builder(DynamicMessage.newBuilder(DEFAULT.getDescriptorForType()));
        }

        public static final class Builder extends ProtoBuilder<AdAutoStrategyRequest> {
            private Builder(DynamicMessage.Builder data) {
                super(DEFAULT, data);
            }
        }
    }

    public static final class AdAutoStrategyResponse extends ProtoMessage<AdAutoStrategyResponse> {
        private static final AdAutoStrategyResponse DEFAULT = new AdAutoStrategyResponse(SCHEMA.defaultInstance("AdAutoStrategyResponse"));

        private AdAutoStrategyResponse(DynamicMessage data) {
            super(data, AdAutoStrategyResponse::new);
        }

        public static AdAutoStrategyResponse getDefaultInstance() {
            return DEFAULT;
        }

        public List<AdAutoStrategy> getAutoStrategiesList() {
            return list("autoStrategies", AdAutoStrategy::new);
        }
    }

    public static final class AdAutoStrategy extends ProtoMessage<AdAutoStrategy> {

        private AdAutoStrategy(DynamicMessage data) {
            super(data, AdAutoStrategy::new);
        }

        public String getAutoStrategyId() {
            return (String) get("autoStrategyId");
        }

        public List<AdAutoStrategyTable> getAdAutoStrategyTablesList() {
            return list("adAutoStrategyTables", AdAutoStrategyTable::new);
        }
    }

    public static final class AdAutoStrategyTable extends ProtoMessage<AdAutoStrategyTable> {

        private AdAutoStrategyTable(DynamicMessage data) {
            super(data, AdAutoStrategyTable::new);
        }

        public int getAbscissa() {
            return (Integer) get("abscissa");
        }

        public double getBidPriceHigh() {
            return (Double) get("bidPriceHigh");
        }

        public double getBidPriceLow() {
            return (Double) get("bidPriceLow");
        }

        public List<AdAutoStrategyDetail> getAutoStrategyDetailsList() {
            return list("autoStrategyDetails", AdAutoStrategyDetail::new);
        }

        @SuppressWarnings("unchecked")
        public List<String> getAdPlatformsList() {
            return Collections.unmodifiableList((List<String>) get("adPlatforms"));
        }
    }

    public static final class AdAutoStrategyDetail extends ProtoMessage<AdAutoStrategyDetail> {

        private AdAutoStrategyDetail(DynamicMessage data) {
            super(data, AdAutoStrategyDetail::new);
        }

        public double getEcpmGapHigh() {
            return (Double) get("ecpmGapHigh");
        }

        public double getEcpmGapLow() {
            return (Double) get("ecpmGapLow");
        }

        public double getProbability() {
            return (Double) get("probability");
        }

        public int getOrdinate() {
            return (Integer) get("ordinate");
        }
    }
}
