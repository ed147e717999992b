package com.xm.ark.adcore.ad.data.pb;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * 自动策略接口的 protobuf 消息。
 * 没有 protoc 生成的代码: 消息的描述在下面 buildFile() 中写出, 读写交给 DynamicMessage。
 */
public final class AdAutoStrategyProto {

    private static final Descriptors.FileDescriptor FILE = buildFile();

    private AdAutoStrategyProto() {
    }

    private static Descriptors.FileDescriptor buildFile() {
        FileDescriptorProto file = FileDescriptorProto.newBuilder()
                .setName("ad_auto_strategy.proto")
                .setPackage("adcore.autostrategy")
                .setSyntax("proto3")
                .addMessageType(DescriptorProto.newBuilder().setName("AdAutoStrategyRequest"))
                .addMessageType(DescriptorProto.newBuilder().setName("AdAutoStrategyResponse")
                        .addField(message("autoStrategies", 1, "AdAutoStrategy")))
                .addMessageType(DescriptorProto.newBuilder().setName("AdAutoStrategy")
                        .addField(field("autoStrategyId", 1, FieldDescriptorProto.Type.TYPE_STRING, false))
                        .addField(message("adAutoStrategyTables", 2, "AdAutoStrategyTable")))
                .addMessageType(DescriptorProto.newBuilder().setName("AdAutoStrategyTable")
                        .addField(field("abscissa", 1, FieldDescriptorProto.Type.TYPE_INT32, false))
                        .addField(field("bidPriceHigh", 2, FieldDescriptorProto.Type.TYPE_DOUBLE, false))
                        .addField(field("bidPriceLow", 3, FieldDescriptorProto.Type.TYPE_DOUBLE, false))
                        .addField(message("autoStrategyDetails", 4, "AdAutoStrategyDetail"))
                        .addField(field("adPlatforms", 5, FieldDescriptorProto.Type.TYPE_STRING, true)))
                .addMessageType(DescriptorProto.newBuilder().setName("AdAutoStrategyDetail")
                        .addField(field("ecpmGapHigh", 1, FieldDescriptorProto.Type.TYPE_DOUBLE, false))
                        .addField(field("ecpmGapLow", 2, FieldDescriptorProto.Type.TYPE_DOUBLE, false))
                        .addField(field("probability", 3, FieldDescriptorProto.Type.TYPE_DOUBLE, false))
                        .addField(field("ordinate", 4, FieldDescriptorProto.Type.TYPE_INT32, false)))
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

    private static FieldDescriptorProto.Builder message(String name, int number, String typeName) {
        return field(name, number, FieldDescriptorProto.Type.TYPE_MESSAGE, true)
                .setTypeName(".adcore.autostrategy." + typeName);
    }

    private static Descriptors.Descriptor type(String name) {
        return FILE.findMessageTypeByName(name);
    }

    /**
     * 一条消息: 数据在 DynamicMessage 中
     */
    public abstract static class ProtoMessage<M extends ProtoMessage<M>> extends AbstractMessage {
        protected final DynamicMessage data;

        protected ProtoMessage(DynamicMessage data) {
            this.data = data;
        }

        protected abstract M wrap(DynamicMessage data);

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

    public static final class AdAutoStrategyRequest extends ProtoMessage<AdAutoStrategyRequest> {
        private static final AdAutoStrategyRequest DEFAULT =
                new AdAutoStrategyRequest(DynamicMessage.getDefaultInstance(type("AdAutoStrategyRequest")));

        private AdAutoStrategyRequest(DynamicMessage data) {
            super(data);
        }

        @Override
        protected AdAutoStrategyRequest wrap(DynamicMessage data) {
            return new AdAutoStrategyRequest(data);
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
        private static final AdAutoStrategyResponse DEFAULT =
                new AdAutoStrategyResponse(DynamicMessage.getDefaultInstance(type("AdAutoStrategyResponse")));

        private AdAutoStrategyResponse(DynamicMessage data) {
            super(data);
        }

        @Override
        protected AdAutoStrategyResponse wrap(DynamicMessage data) {
            return new AdAutoStrategyResponse(data);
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
            super(data);
        }

        @Override
        protected AdAutoStrategy wrap(DynamicMessage data) {
            return new AdAutoStrategy(data);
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
            super(data);
        }

        @Override
        protected AdAutoStrategyTable wrap(DynamicMessage data) {
            return new AdAutoStrategyTable(data);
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
            super(data);
        }

        @Override
        protected AdAutoStrategyDetail wrap(DynamicMessage data) {
            return new AdAutoStrategyDetail(data);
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
