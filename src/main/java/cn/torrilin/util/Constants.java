/*
 * Shared constants: the verification success code, the two seal-source selectors read by
 * SignatureServiceImpl.sign, and fixed service, library and file locations.
 */
package cn.torrilin.util;

public class Constants {
	public static final int VERIFY_SUCCESS = 0;
	/**
	 * LOCAL selects the seal's stored picture, and ONLINE selects its original picture.
	 */
	public static final int SEAL_FROM_LOCAL = 0x0001;
	public static final int SEAL_FROM_ONLINE = 0x0002;
	public static final String URL="http://stamp-service.example/StampServer/Services/stamplist.aspx";
	public static final String DLL_Name = "BCSignForJavaLib.CSignForJava";
	public static final String READ_PDF_PATH = "F:\\eseal\\pdf\\7.pdf";
	public static final String MADE_PDF_PATH = "F:\\eseal\\pdf\\signSuccess.pdf";
	public static final String SAVE_PDF_PATH = "F:\\eseal\\pdf\\";
}
