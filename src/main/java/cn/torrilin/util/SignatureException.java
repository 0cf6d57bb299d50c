/*
 * Unchecked exception that pairs a message with a numeric code, which callers read through
 * getNCode.
 */
package cn.torrilin.util;

/**
 * 签章异常，nCode为ErrorCodes中的错误码
 */
public class SignatureException extends RuntimeException {

	private static final long serialVersionUID = 1L;
	private int nCode;

	public SignatureException(int nCode, String message) {
		super(message);
		this.nCode = nCode;
	}

	public int getNCode() {
		return nCode;
	}
}
