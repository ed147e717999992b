package com.xm.ark.base.net.proto.bean;

import com.google.protobuf.ByteString;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.xm.ark.adcore.ad.data.pb.AdAutoStrategyProto;
import com.xm.ark.adcore.ad.data.pb.ProtoSchema;

import static com.xm.ark.adcore.ad.data.pb.ProtoSchema.field;
import static com.xm.ark.adcore.ad.data.pb.ProtoSchema.messageType;

/**
 * protobuf 接口的通用响应包装：code、msg 与业务数据 data。
 * 没有 protoc 生成的代码：消息描述在 SCHEMA 中写出，读写交给 DynamicMessage。
 */
public final class NetProtobuf {

    private static final ProtoSchema SCHEMA = new ProtoSchema("net_protobuf.proto", "base.net",
            messageType("Response",
                    field("code", 1, Type.TYPE_INT32),
                    field("msg", 2, Type.TYPE_STRING),
                    field("data", 3, Type.TYPE_BYTES)));

    private NetProtobuf() {
    }

    public static final class Response extends AdAutoStrategyProto.ProtoMessage<Response> {
        private static final Response DEFAULT = new Response(SCHEMA.defaultInstance("Response"));

        private Response(DynamicMessage data) {
            super(data, Response::new);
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
