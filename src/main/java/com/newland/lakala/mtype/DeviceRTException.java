/*
 * Unchecked counterpart of DeviceException with the same public code field and the same
 * "(code)message" localized form; MELCD.launchMenu throws it with code -103, and callers read the
 * code from the field.
 */
package com.newland.lakala.mtype;

/**
 * 模块异常类（Runtime）
 * 
 * 
 */
public class DeviceRTException extends RuntimeException {

	private static final long serialVersionUID = 8115746699794950327L;

	/**
	 * 错误码
	 */
	public int code;

	public DeviceRTException(int code, String detailMessage) {
		super(detailMessage);
		this.code = code;
	}

	public DeviceRTException(int code, String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
		this.code = code;
	}

	@Override
	public String getLocalizedMessage() {
		return new StringBuilder().append("(").append(code).append(")").append(super.getLocalizedMessage()).toString();
	}

}
