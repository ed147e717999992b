package com.qq.ads.comm.util;

public class AdError {
	private int o0O0OOO;
	private String o0OoO;

	public AdError() {

	}

	public AdError(int errorCode, String errorMsg) {
		super();
		this.o0O0OOO = errorCode;
		this.o0OoO = errorMsg;
	}

	public int getErrorCode() {
		return o0O0OOO;
	}

	public String getErrorMsg() {
		return o0OoO;
	}

}
