/*
 * Checked exception carrying an integer error code with its message; getLocalizedMessage puts the
 * code in parentheses in front, so code -103 with message "failed" reads "(-103)failed".
 */
package com.newland.lakala.mtype;

/**
 * 模块异常类
 * 
 * 
 */
public class DeviceException extends Exception {

	private static final long serialVersionUID = 3539744546589640702L;

	/**
	 * 错误码
	 */
	public int code;

	public DeviceException(int code, String detailMessage) {
		super(detailMessage);
		this.code = code;
	}

	public DeviceException(int code, String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	@Override
	public String getLocalizedMessage() {
		return new StringBuilder().append("(").append(code).append(")").append(super.getLocalizedMessage()).toString();
	}


}
