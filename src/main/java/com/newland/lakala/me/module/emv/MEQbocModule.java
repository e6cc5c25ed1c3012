/*
 * Drives a QPBOC transaction on the device. Every startQPBOC overload first calls initContext,
 * which replaces the context field with a new QpbocInputInfo holding the transaction types, an
 * optional default property block, the amount in cents and the shared requiredTags. It then sends
 * a CmdQPBOCProcess built from that context through invoke with the caller's timeout and returns
 * the EmvTransInfo from the response.
 */
package com.newland.lakala.me.module.emv;

import app.util.AppHelper;
import app.util.StringHelper;

import com.newland.lakala.me.cmd.emv.CmdQPBOCProcess;
import com.newland.lakala.mtype.ModuleType;
import com.newland.lakala.mtype.log.DeviceLogger;
import com.newland.lakala.mtype.log.DeviceLoggerFactory;
import com.newland.lakala.mtype.module.common.emv.AbstractEmvPackage;
import com.newland.lakala.mtype.module.common.emv.EmvTransInfo;
import com.newland.lakala.mtype.module.common.emv.QPBOCModule;
import com.newland.lakala.mtype.util.Dump;
import com.newland.lakala.mtypex.AbstractDevice;
import com.newland.lakala.mtypex.AbstractModule;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.concurrent.TimeUnit;

public class MEQbocModule extends AbstractModule implements QPBOCModule {

	private static DeviceLogger logger = DeviceLoggerFactory.getLogger(MEQbocModule.class);
	
	/**
	 * Rebuilt at the start of every startQPBOC call, so it only ever holds the latest call's
	 * input.
	 */
	private QpbocInputInfo context;
	
	/**
	 * Tag list for EmvTransInfo in byte form, computed once at class load and attached to every
	 * context.
	 */
	private static byte[] requiredTags = MEEmvModule.tagsToBytes(AbstractEmvPackage.getRelativeTags(EmvTransInfo.class));
	
	static {
		logger.debug(StringHelper.newBuilderOf("trans context:").append(Dump.getHexDump(requiredTags)).toString());
	}
	
	public MEQbocModule(AbstractDevice device) {
		super(device);
	}
	
	private void initContext(int transactionType, int innerTransactionType,
								BigDecimal amount, boolean appendDefaultTransProp) {
		context = new QpbocInputInfo();
		context.setTransactionType(transactionType);
		context.setInnerTransactionType(innerTransactionType);
		if(appendDefaultTransProp) {
			// Set only on request; otherwise the property block is left unset.
			context.setTransProp(new byte[]{0x36,(byte)0x80,(byte)0x00,(byte)0x80});
		}
		// A null amount leaves the amount field unset instead of failing.
		if(amount != null) {
			context.setAmountAuthorisedNumeric(toAmt(amount));
		}
		context.setTagsRequired(requiredTags);
	}
	
	/**
	 * Returns whole cents as decimal text: 1.005 rounds HALF_UP to 1.01, times 100 is 101.00, and
	 * the fraction is dropped to give "101".
	 */
	private String toAmt(BigDecimal amt) {
        BigDecimal amount = amt.setScale(2, RoundingMode.HALF_UP);
        amount = amount.multiply(new BigDecimal("100"));
        BigInteger bigInteger = amount.toBigInteger();
        int intAmt = bigInteger.intValue();
        // Allows at most twelve digits of cents.
        if (bigInteger.compareTo(BigInteger.valueOf(999999999999L)) > 0) {
            throw new IllegalArgumentException(
            		"amt out of range:" + bigInteger.toString());
        }
        return bigInteger.toString();
    }
	
	@Override
	public ModuleType getStandardModuleType() {
		return ModuleType.COMMON_QPBOC;
	}

	@Override
	public EmvTransInfo startQPBOC(BigDecimal amount, long timeout, TimeUnit timeUnit) {
		// Uses transaction type 0x00 and inner type 0x0B, without the default property block.
		initContext(0x00,0x0B,amount,false);
		return ((CmdQPBOCProcess.CmdQPBOCProcessResponse) invoke(new CmdQPBOCProcess(context),timeout,timeUnit)).getTransInfo();
	}

	@Override
	public EmvTransInfo startQPBOC(int transactionType, int innerTransactionType, BigDecimal amount, long timeout, TimeUnit timeUnit) {
		initContext(transactionType,innerTransactionType,amount,false);
		return ((CmdQPBOCProcess.CmdQPBOCProcessResponse) invoke(new CmdQPBOCProcess(context),timeout,timeUnit)).getTransInfo();
	}
	
	@Override
	public EmvTransInfo startQPBOC(int transactionType, int innerTransactionType, BigDecimal amount, long timeout, TimeUnit timeUnit,
			boolean appendDefaultTransProp) {
		initContext(transactionType,innerTransactionType,amount,appendDefaultTransProp);
		return ((CmdQPBOCProcess.CmdQPBOCProcessResponse) invoke(new CmdQPBOCProcess(context),timeout,timeUnit)).getTransInfo();
	}

	@Override
	public String getExModuleType() {
		return null;
	}

	@Override
	public boolean isStandardModule() {
		return true;
	}
	
}
