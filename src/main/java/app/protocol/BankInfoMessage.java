/*
 * Holds one bank-info record as ten optional fields, each with a has-flag, and moves it to and
 * from a tagged binary form through InputReader and c_2. mergeFrom reads tags until tag 0 or an
 * unskippable field, setting each value and its flag together. writeTo passes only flagged fields,
 * in field-number order 1 to 10. computeSize adds up the same flagged fields and caches the total
 * for getSerializedSize. The constructor passes type 3 to BaseMessage, the only type for which
 * toByteArray serializes, and the callback and raw-read hooks inherited from BaseMessage throw
 * here.
 */
package app.protocol;

import com.ralbevex.register.bean.OpenBankInfo;
import com.xiaomi.push.c_2;

import java.io.IOException;

public final class BankInfoMessage extends BaseMessage {
    /**
     * -1 means not computed yet. getSerializedSize recomputes only while this is negative, so
     * after fields change it keeps returning the old total until computeSize runs again.
     */
    public int cachedSize;
    public int count;
    public ChildMessage detail;
    public int status;
    /**
     * Each has-flag marks its field as present; writeTo and computeSize skip a field whose flag is
     * false, even if its value is not the default.
     */
    public boolean hasName;
    public String name;
    public boolean hasCode;
    public String code;
    public boolean hasBranch;
    public String branch;
    /**
     * hasType guards type2 (field 5), while number is guarded by hasNumber.
     */
    public boolean hasType;
    public String number;
    public boolean hasHolder;
    public String holder;
    public boolean hasRegion;
    public int type2;
    public boolean hasNumber;
    public boolean hasStatus;
    public boolean hasDetail;
    public String region;
    public boolean hasCount;

    /**
     * With every flag false, a new message writes nothing and computeSize returns 0.
     */
    public BankInfoMessage() {
        super(3);
        this.hasStatus = false;
        this.status = 0;
        this.hasName = false;
        this.name = "";
        this.hasCode = false;
        this.code = "";
        this.hasBranch = false;
        this.branch = "";
        this.hasType = false;
        this.type2 = 0;
        this.hasNumber = false;
        this.number = "";
        this.hasHolder = false;
        this.holder = "";
        this.hasRegion = false;
        this.region = "";
        this.hasDetail = false;
        this.detail = null;
        this.hasCount = false;
        this.count = 0;
        this.cachedSize = -1;
    }

    @Override // app.protocol.BaseMessage
    public int getSerializedSize() {
        // This is true on the first call, because the constructor sets cachedSize to -1.
        if (this.cachedSize < 0) {
            computeSize();
        }
        return this.cachedSize;
    }

    @Override // app.protocol.BaseMessage
    public BaseMessage mergeFrom(InputReader input) throws IOException {
        while (true) {
            // Each tag is the field number times 8 plus a wire kind, matching the numbers writeTo
            // uses: 8 is 1×8+0 for the int status, 18 is 2×8+2 for the string name, and 80 is
            // 10×8+0 for count.
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 ends the input, and the message is returned as filled so far.
                case 0:
                    return this;
                case 8:
                    // A field that appears twice is read twice, and the later value overwrites the
                    // earlier one.
                    int statusValue = input.readInt32();
                    this.hasStatus = true;
                    this.status = statusValue;
                    break;
                case 18:
                    String nameValue = input.readString();
                    this.hasName = true;
                    this.name = nameValue;
                    break;
                case 26:
                    String codeValue = input.readString();
                    this.hasCode = true;
                    this.code = codeValue;
                    break;
                case 34:
                    String branchValue = input.readString();
                    this.hasBranch = true;
                    this.branch = branchValue;
                    break;
                case 40:
                    int typeValue = input.readInt32();
                    this.hasType = true;
                    this.type2 = typeValue;
                    break;
                case 50:
                    String numberValue = input.readString();
                    this.hasNumber = true;
                    this.number = numberValue;
                    break;
                case 58:
                    String holderValue = input.readString();
                    this.hasHolder = true;
                    this.holder = holderValue;
                    break;
                case 66:
                    String regionValue = input.readString();
                    this.hasRegion = true;
                    this.region = regionValue;
                    break;
                case 74:
                    // Each occurrence of field 9 builds a fresh ChildMessage, so a repeated detail
                    // replaces the earlier one instead of merging into it.
                    ChildMessage child = new ChildMessage();
                    input.readMessage(child);
                    this.hasDetail = true;
                    this.detail = child;
                    break;
                case 80:
                    int countValue = input.readInt32();
                    this.hasCount = true;
                    this.count = countValue;
                    break;
                default:
                    // Unknown tags go to skipField. Parsing continues while it returns true; on
                    // false it stops and returns the partly filled message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override // app.protocol.BaseMessage
    public void writeTo(c_2 output) throws IOException {
        // Fields go out in ascending field number, and the numbers passed match the tags mergeFrom
        // reads (field n is tag n×8 plus kind).
        if (this.hasStatus) {
            int value = this.status;
            // Status uses two separate s calls, the first given 8, which is the tag mergeFrom
            // matches for field 1, instead of one call taking a field number and a value.
            output.s(8);
            output.s(value);
        }
        if (this.hasName) {
            output.h(2, this.name);
        }
        if (this.hasCode) {
            output.h(3, this.code);
        }
        if (this.hasBranch) {
            output.h(4, this.branch);
        }
        if (this.hasType) {
            output.g(5, this.type2);
        }
        if (this.hasNumber) {
            output.h(6, this.number);
        }
        if (this.hasHolder) {
            output.h(7, this.holder);
        }
        if (this.hasRegion) {
            output.h(8, this.region);
        }
        if (this.hasDetail) {
            output.j(9, this.detail);
        }
        if (this.hasCount) {
            output.g(10, this.count);
        }
    }

    @Override // app.protocol.BaseMessage
    public int computeSize() {
        int size = 0;
        if (this.hasStatus) {
            int value = this.status;
            // Plain assignment gives the same result as += here, because size is still 0.
            size = 0 + c_2.m(1) + c_2.r(value);
        }
        if (this.hasName) {
            size += c_2.b(2, this.name);
        }
        if (this.hasCode) {
            size += c_2.b(3, this.code);
        }
        if (this.hasBranch) {
            size += c_2.b(4, this.branch);
        }
        if (this.hasType) {
            size += c_2.a(5, this.type2);
        }
        if (this.hasNumber) {
            size += c_2.b(6, this.number);
        }
        if (this.hasHolder) {
            size += c_2.b(7, this.holder);
        }
        if (this.hasRegion) {
            size += c_2.b(8, this.region);
        }
        if (this.hasDetail) {
            size += c_2.d(9, this.detail);
        }
        if (this.hasCount) {
            size += c_2.a(10, this.count);
        }
        // The total is stored so that getSerializedSize can reuse it. toByteArray calls this
        // method directly, so it always sizes from the current fields.
        this.cachedSize = size;
        return size;
    }

    // not supported by this message type
    @Override
    public void onCardAddResult(OpenBankInfo openBankInfo, String message) {
        // onResult and onConnectEvent in BaseMessage both end in onCardAddResult, so either
        // callback on this message throws.
        throw new UnsupportedOperationException();
    }

    // not supported by this message type
    @Override
    public int readBytes(byte[] buffer, int offset, int length) {
        // readFully calls this, so readFully on this class throws UnsupportedOperationException,
        // passed through unchanged, for any positive length.
        throw new UnsupportedOperationException();
    }

    // not supported by this message type
    @Override
    public void onPendingStatus() {
        // routeByMerchantStatus reaches this for type 3 when the merchant status is neither 1 nor
        // 5, so such a call throws.
        throw new UnsupportedOperationException();
    }
}
