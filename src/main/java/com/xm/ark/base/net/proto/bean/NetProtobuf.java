package com.xm.ark.base.net.proto.bean;

import com.google.protobuf.ByteString;
import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.xm.ark.adcore.ad.data.pb.AdAutoStrategyProto;

/**
 * protobuf 接口的通用响应包装：code、msg 与业务数据 data。
 * 没有 protoc 生成的代码：消息描述在 buildFile() 中写出，读写交给 DynamicMessage。
 */
public final class NetProtobuf {

    private static final Descriptors.FileDescriptor FILE = buildFile();

    private NetProtobuf() {
    }

    private static Descriptors.FileDescriptor buildFile() {
        FileDescriptorProto file = FileDescriptorProto.newBuilder()
                .setName("net_protobuf.proto")
                .setPackage("base.net")
                .setSyntax("proto3")
                .addMessageType(DescriptorProto.newBuilder().setName("Response")
                        .addField(field("code", 1, FieldDescriptorProto.Type.TYPE_INT32))
                        .addField(field("msg", 2, FieldDescriptorProto.Type.TYPE_STRING))
                        .addField(field("data", 3, FieldDescriptorProto.Type.TYPE_BYTES)))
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

    public static final class Response extends AdAutoStrategyProto.ProtoMessage<Response> {
        private static final Response DEFAULT =
                new Response(DynamicMessage.getDefaultInstance(FILE.findMessageTypeByName("Response")));

        private Response(DynamicMessage data) {
            super(data);
        }

        @Override
        protected Response wrap(DynamicMessage data) {
            return new Response(data);
        }

        public static Response getDefaultInstance() {
            return DEFAULT;
        }

        public static Response parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return new Response(DynamicMessage.parseFrom(DEFAULT.getDescriptorForType(), bytes));
        }

        public int getCode() {
            return (Integer) get("code");
        }

        public String getMsg() {
            return (String) get("msg");
        }

        public ByteString getData() {
            return (ByteString) get("data");
        }
    }
}
