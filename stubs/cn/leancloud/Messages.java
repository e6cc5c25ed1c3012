// Stand-in for LeanCloud's generated protobuf holder cn.leancloud.Messages (not on Maven Central):
// its file descriptor, without the message types (the .proto is not in this repository).
package cn.leancloud;

import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.Descriptors;

public final class Messages {
    private static Descriptors.FileDescriptor descriptor;

    public static synchronized Descriptors.FileDescriptor getDescriptor() {
        if (descriptor == null) {
            try {
                descriptor = Descriptors.FileDescriptor.buildFrom(
                        DescriptorProtos.FileDescriptorProto.newBuilder().setName("messages.proto").build(),
                        new Descriptors.FileDescriptor[0]);
            } catch (Descriptors.DescriptorValidationException e) {
                throw new IllegalStateException(e);
            }
        }
        return descriptor;
    }
}
