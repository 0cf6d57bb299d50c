/*
 * Integer status codes used inside SignatureException and as verify results. Each is negative, so
 * none collides with Constants.VERIFY_SUCCESS (0).
 */
package cn.torrilin.util;

public class ErrorCodes {
	public static final int SEAL_OVERDUE = -1;
    public static final int SEAL_DISABLE = -2;//已停用
    public static final int SEAL_STOP_USING = -3;//已停止使用
    public static final int SEAL_DISTROY = -4;//已销毁
    public static final int SEAL_NOT_EXISTS = -5;//印章不存在
    /**
     * Returned by SignatureServiceImpl.verify when every signature fails, and also when the
     * document has no signature.
     */
    public static final int FAIL_VERIFY_ALL = -6;//验证全部失败
    /**
     * Returned when at least one signature passes and at least one fails.
     */
    public static final int FAIL_VERIFY_PART = -7;//部分验证失败
    public static final int FAIL_SIGN_ON_PDF = -8;//签名操作失败
    public static final int FAIL_READ_CERT = -9;//读取数字证书失败
    public static final int FAIL_UNKNOWN = -10;//未知错误
    public static final int FAIL_PARAM_EMPTY = -11;//参数为空
    public static final int FAIL_PARAM_UNKNOW = -12;//参数无法识别
    public static final int SEAL_ORIGINAL_PIC_IS_NULL = -13;//章原图为空
    public static final int FAIL_SEAL_ORIGINAL_PIC_SIZE = -14;//章原图尺寸无效
    public static final int UNAUTHORIZED = -15;//未经授权，拒绝操作（用户授权信息无效或未授权仅签名权限）
    public static final int FAIL_NO_USER_AUTH = -16;//无用户授权
    public static final int FAIL_READ_LOCAL_SEALS_PATH = -17;//读取印章目录失败
    public static final int FAIL_PARSE_LOCAL_SEAL_XML = -18;//解析印章xml文件失败
    public static final int FAIL_PARSE_ONLINE_SEAL_XML = -19;//解析在线印章xml文件失败
    public static final int FAIL_SEND = -20;//发送请求失败
}
