/*
 * Unchecked exception that carries a status code and, in the three-argument form, a separate error
 * code. The two-argument form leaves errorCode at zero.
 */
package cn.torrilin.util;

/**
 * 获取印章等调用失败时抛出的异常
 */
public class RemoteCallException extends RuntimeException {

	private static final long serialVersionUID = 1L;
	private int nCode;
	private int errorCode;//ErrorCodes中的具体错误码

	public RemoteCallException(int nCode, String message, int errorCode) {
		super(message);
		this.nCode = nCode;
		this.errorCode = errorCode;
	}

	public RemoteCallException(int nCode, String message) {
		super(message);
		this.nCode = nCode;
	}
}
