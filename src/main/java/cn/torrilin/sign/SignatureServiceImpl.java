/*
 * Decodes a Base64 PDF, chooses the seal picture by its source and hands signing to
 * DocSignatureHelper. Verification folds the per-signature results into one status code.
 */
package cn.torrilin.sign;

import cn.torrilin.pojo.Seals;
import cn.torrilin.util.Base64Util;
import cn.torrilin.util.Constants;
import cn.torrilin.util.ErrorCodes;
import cn.torrilin.util.SignatureException;

import java.io.IOException;

public class SignatureServiceImpl {
	/**
	 * Seal width and height must be positive, or FAIL_SEAL_ORIGINAL_PIC_SIZE is thrown. A sealFrom
	 * other than local or online leaves the picture null, so the signature gets no graphic.
	 */
	public static String sign(Seals seal, String originalPdfBase64, int page, int sealPstX, int sealPstY, String certPwd, int sealFrom, String certPath) throws IOException {
		byte[] byteOrgnPdf = Base64Util.decode(originalPdfBase64);
		
		
		if (seal.getPicHeight() > 0 && seal.getPicWidth() > 0) {
			try {
				byte[] sealPic = null;
				if(sealFrom == Constants.SEAL_FROM_LOCAL){
					sealPic = seal.getSealpicture();
				}else if (sealFrom == Constants.SEAL_FROM_ONLINE){			
					sealPic = seal.getOriginalPicture();					
				}
				return DocSignatureHelper.sign(byteOrgnPdf, false, sealPic, page, sealPstX, sealPstY, seal.getPicHeight(), seal.getPicWidth(),seal.getYdpi(),seal.getXdpi(), certPwd, certPath);
			} catch (SignatureException e) {
				throw e;
			} catch (Exception e) {
				throw new SignatureException(ErrorCodes.FAIL_PARAM_UNKNOW, e.getMessage());
			}
		}
		else {
			throw new SignatureException(ErrorCodes.FAIL_SEAL_ORIGINAL_PIC_SIZE, "印章图像的宽度或高度小于等于0");
		}
	}
	
	public int verify(String pdfBase64) throws SignatureException {
		boolean[] results = DocSignatureHelper.verify(Base64Util.decode(pdfBase64));
		
		int verifyFailNum = 0;
		for (boolean valid : results) {
			if (!valid) {
				verifyFailNum++;
			}
		}
		
		// Example: results {true,false} give FAIL_VERIFY_PART, and {false,false} give
		// FAIL_VERIFY_ALL.
		if (verifyFailNum == 0) {
			return Constants.VERIFY_SUCCESS;
		}
		else if (verifyFailNum == results.length) {
			return ErrorCodes.FAIL_VERIFY_ALL;
		}
		else {
			return ErrorCodes.FAIL_VERIFY_PART;
		}
	}
}
