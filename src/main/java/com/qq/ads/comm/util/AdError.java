/*
 * Holds an error code and message, set only by the two-argument constructor; the empty constructor
 * leaves 0 and null.
 */
package com.qq.ads.comm.util;

public class AdError {
	private int errorCode;
	private String errorMsg;

	public AdError() {

	}

	public AdError(int errorCode, String errorMsg) {
		super();
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

}
