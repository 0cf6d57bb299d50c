/*
 * Signs a PDF file in place. It loads the seal from an XML file, signs the PDF through
 * SignatureServiceImpl with a local certificate, and overwrites the input path with the decoded
 * result. Signing failures come back as a code string rather than an exception, and success
 * returns "success".
 */
package cn.torrilin.service;

import cn.torrilin.pojo.Seals;
import cn.torrilin.service.impl.SealsServiceImpl;
import cn.torrilin.sign.SignatureServiceImpl;
import cn.torrilin.util.Base64Util;
import cn.torrilin.util.Constants;
import cn.torrilin.util.ErrorCodes;
import cn.torrilin.util.PdfUtils;
import cn.torrilin.util.SignatureException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.lang.StringUtils;

/**
 * pdf自动盖章.
 * 
 * PDF路径、印章文件、证书路径、证书密码、PDF页数、X坐标、Y坐标
 * 
 * 
 */
public class AutoSignOnPDF {
	
	public static String signSeal(String pdfPath, String sealXmlPath, String certPath, String certPwd, int page, int sealPstX, int sealPstY) throws IOException {
		
		// certPwd is not checked, so an empty password goes on to signing.
		if (StringUtils.isEmpty(sealXmlPath)||StringUtils.isEmpty(certPath)||StringUtils.isEmpty(pdfPath)) {
			return "wrong parames ";
		}
		
		Seals seal = SealsServiceImpl.getLocalSealsByXml(sealXmlPath);
		if (seal==null) {
			return "seal is null";
		}
		// base64pdf
		String originalPdf = PdfUtils.read(pdfPath);
		ByteArrayInputStream is = null;
		ByteArrayOutputStream baos = null;
		try {
			// The PDF goes in as text from PdfUtils.read and comes back as Base64, which is
			// decoded on the next line.
			String signedPdfBase64 = SignatureServiceImpl.sign(seal,originalPdf,page, sealPstX, sealPstY, certPwd, Constants.SEAL_FROM_LOCAL, certPath);
			byte[] byteSignedPdf = Base64Util.decode(signedPdfBase64);
			is = new ByteArrayInputStream(byteSignedPdf);
			baos = new ByteArrayOutputStream();
			int iLength = 1024;
			int bytesRead = 0;
			byte[] buff = new byte[iLength];
			// Copies in 1024-byte chunks; a 2500-byte result reads as 1024, 1024 and 452 bytes
			// before read returns -1.
			while ((bytesRead = is.read(buff)) != -1) {
				baos.write(buff, 0, bytesRead);
			}
			if (baos != null) {
				// Writing to pdfPath replaces the original file, so the unsigned PDF is gone once
				// this succeeds.
				try (FileOutputStream fos = new FileOutputStream(pdfPath)) {
					baos.writeTo(fos);
				}
			}
			return "success";
		} catch (SignatureException e) {
			// Three codes map to fixed strings, and any other code is returned as its own number;
			// exceptions other than SignatureException, such as those from seal loading, reach the
			// caller.
			if (e.getNCode()==ErrorCodes.FAIL_SEAL_ORIGINAL_PIC_SIZE) {
				return "-14";
			}else if (e.getNCode()==ErrorCodes.SEAL_DISTROY) {
				return "-4";
			}else if (e.getNCode()==ErrorCodes.FAIL_READ_CERT) {
				return "-9";
			}else{
				return String.valueOf(e.getNCode());
			}
		}
		finally {
			try {
				if (baos != null && is != null) {
					baos.flush();
					baos.close();
					is.close();
				}
			} catch (Exception e) {

			}
		}
		
		
	}
	
	

}
