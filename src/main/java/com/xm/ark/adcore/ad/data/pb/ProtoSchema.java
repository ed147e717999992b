package com.xm.ark.adcore.ad.data.pb;

import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;

/**
 * 手写 protobuf 消息的描述: 没有 protoc, .proto 文件的内容用下面的方法写出, 建成 FileDescriptor。
 * 消息字段的类型名写包内的名字 (嵌套的写 "外层.内层"), 建文件时补上 ".包名." 前缀。
 */
public final class ProtoSchema {

    private final Descriptors.FileDescriptor file;

    public ProtoSchema(String fileName, String packageName, DescriptorProto.Builder... messageTypes) {
        FileDescriptorProto.Builder proto = FileDescriptorProto.newBuilder()
                .setName(fileName)
                .setPackage(packageName)
                .setSyntax("proto3");
        for (DescriptorProto.Builder messageType : messageTypes) {
            proto.addMessageType(qualify(messageType, "." + packageName + "."));
        }
        try {
            file = Descriptors.FileDescriptor.buildFrom(proto.build(), new Descriptors.FileDescriptor[0]);
        } catch (Descriptors.DescriptorValidationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static DescriptorProto.Builder qualify(DescriptorProto.Builder messageType, String prefix) {
        for (FieldDescriptorProto.Builder field : messageType.getFieldBuilderList()) {
            if (field.hasTypeName()) {
                field.setTypeName(prefix + field.getTypeName());
            }
        }
        for (DescriptorProto.Builder nested : messageType.getNestedTypeBuilderList()) {
            qualify(nested, prefix);
        }
        return messageType;
    }

    /**
     * 一条消息的描述, 嵌套的消息用 addNestedType 加上
     */
    public static DescriptorProto.Builder messageType(String name, FieldDescriptorProto.Builder... fields) {
        DescriptorProto.Builder messageType = DescriptorProto.newBuilder().setName(name);
        for (FieldDescriptorProto.Builder field : fields) {
            messageType.addField(field);
        }
        return messageType;
    }

    public static FieldDescriptorProto.Builder field(String name, int number, FieldDescriptorProto.Type type) {
        return field(name, number, type, false);
    }

    public static FieldDescriptorProto.Builder field(String name, int number, FieldDescriptorProto.Type type, boolean repeated) {
        return FieldDescriptorProto.newBuilder().setName(name).setNumber(number).setType(type)
                .setLabel(repeated ? FieldDescriptorProto.Label.LABEL_REPEATED : FieldDescriptorProto.Label.LABEL_OPTIONAL);
    }

    /**
     * 消息类型的字段, typeName 是包内的名字
     */
    public static FieldDescriptorProto.Builder message(String name, int number, String typeName, boolean repeated) {
        return field(name, number, FieldDescriptorProto.Type.TYPE_MESSAGE, repeated).setTypeName(typeName);
    }

    /**
     * 按名字找消息类型, 嵌套的写 "外层.内层"
     */
    public Descriptors.Descriptor type(String name) {
        String[] names = name.split("\\.");
        Descriptors.Descriptor descriptor = file.findMessageTypeByName(names[0]);
        for (int i = 1; i < names.length; i++) {
            descriptor = descriptor.findNestedTypeByName(names[i]);
        }
        return descriptor;
    }

    /**
     * 该消息类型的空消息, 用作各消息的 DEFAULT
     */
    public DynamicMessage defaultInstance(String name) {
        return DynamicMessage.getDefaultInstance(type(name));
    }
}
