package app.protocol;

import java.io.IOException;

/**
 * The nested message of BankInfoMessage's field 9 (detail). Nothing reads a field of it, so it keeps
 * none: parsing skips its fields, and it is written empty (size 0).
 */
public final class ChildMessage extends BaseMessage {

    public ChildMessage() {
        super(3);
    }

    @Override // app.protocol.BaseMessage
    public BaseMessage mergeFrom(InputReader input) throws IOException {
        int tag;
        while ((tag = input.readTag()) != 0 && input.skipField(tag)) {
        }
        return this;
    }

    @Override // app.protocol.BaseMessage
    public int computeSize() {
        return 0;
    }

    // not supported by this message type
    @Override
    public void onPendingStatus() {
        throw new UnsupportedOperationException();
    }
}
