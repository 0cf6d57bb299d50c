/*
 * Signs PDF bytes with a private key from a keystore file, and checks the signatures already
 * present in a PDF. sign loads the keystore and writes an appended signature revision into a
 * temporary file. It can also draw a seal image in the signature box that RectangleParams places.
 * It then reads the file back, deletes it and returns the bytes as Base64. verify reads each
 * signature field and reports one result per field. sealCrossOnPages and getRandom tile one image
 * across the right edge of each page, under the content.
 */
package cn.torrilin.sign;

import cn.torrilin.util.Base64Util;
import cn.torrilin.util.ErrorCodes;
import cn.torrilin.util.KeyStoreFactory;
import cn.torrilin.util.RectangleParams;
import cn.torrilin.util.SignatureException;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPKCS7;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfSignatureAppearance;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfTemplate;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class DocSignatureHelper 
{
	private static final Logger log = Logger.getLogger(DocSignatureHelper.class);
	
	/**
	 * page is 1-based and must exist in the PDF. The seal size is in pixels, and ydpi and xdpi
	 * feed RectangleParams, which divides by them. initAndGetKeyStore runs before the private key
	 * and chain are read from the same factory.
	 */
	public static String sign(byte[] originalFile, boolean certified, byte[] sealImg, int page, int sealPstX, int sealPstY, int sealPicHeight, int sealPicWidth, int ydpi, int xdpi,  String certPwd, String certPath) throws DocumentException, IOException
	{
		// An empty or null path or password fails at once with FAIL_READ_CERT, before any file is
		// opened.
		if (StringUtils.isEmpty(certPath) || StringUtils.isEmpty(certPwd))
		{
			throw new SignatureException(ErrorCodes.FAIL_READ_CERT, "读取数字证书失败");
		}
		
		KeyStoreFactory ksFactory = KeyStoreFactory.getInstance();
		PdfReader reader = null;
		FileOutputStream fout = null;
		PdfStamper stp = null;
		PdfSignatureAppearance sap = null;
		String tmpSignedPdf = null;
		
		try
		{
			ksFactory.initAndGetKeyStore(certPath, certPwd);
			reader = new PdfReader(originalFile);
			// The time in milliseconds plus a random UUID gives each call its own file. The
			// _tmp.pdf suffix is what FileUtils.deleteFailSignedTempFilesBefore matches when it
			// sweeps leftovers.
			tmpSignedPdf = "C:\\" + new Date().getTime() + "_" + UUID.randomUUID() + "_tmp.pdf";
			fout = new FileOutputStream(tmpSignedPdf);
			// Append mode (last argument true) adds the signature as a new revision, so earlier
			// signatures stay valid. '\0' keeps the original PDF version.
			stp = PdfStamper.createSignature(reader, fout, '\0', null, true);
			sap = stp.getSignatureAppearance();
			PrivateKey pk = ksFactory.getPrivateKey(certPwd);
			
			// WINCER_SIGNED makes iText build a PKCS#7 signature from the key and chain. No CRL is
			// passed.
			sap.setCrypto(pk,ksFactory.getCertificateChain(), null, PdfSignatureAppearance.WINCER_SIGNED);
			sap.setReason("");
			sap.setLocation("");
			// The page height is needed because PDF y runs up from the bottom, while sealPstY is
			// measured down from the top edge.
			Rectangle rt = reader.getPageSize(page);
			float pageHeight =rt.getHeight();

			RectangleParams params = new RectangleParams(pageHeight, sealPicHeight, sealPicWidth, ydpi, xdpi, sealPstX, sealPstY);
                        sap.setVisibleSignature(new Rectangle(params.llx(), params.lly(), params.urx(), params.ury()), page, null);
			// No changes allowed means any later edit to the document breaks this certification.
			// SignatureServiceImpl always passes false.
			if(certified){
			sap.setCertificationLevel(PdfSignatureAppearance.CERTIFIED_NO_CHANGES_ALLOWED);
            }
			
			
			// Without an image, the signature keeps iText's default text appearance.
			if (sealImg != null )
			{
			    sap.setAcro6Layers(true);
				
				// The bytes are taken as raw pixels, 3 components of 8 bits each. So sealImg must
				// hold width*height*3 RGB bytes, e.g. 67500 for a 150x150 seal, not an encoded
				// picture file.
				Image img = Image.getInstance(sealPicWidth, sealPicHeight, 3, 8, sealImg);
				float imgWidth = params.urx() - params.llx();
                                float imgHeight = params.ury() - params.lly();
				// The image is stretched to the box size in points, e.g. 112.5 x 112.5 for a
				// 150-pixel seal at 96 dpi.
				img.scaleAbsolute(imgWidth, imgHeight);
			    // Each pair is a min/max range for one RGB component. Pixels with all three
			    // components in 240..255 are drawn transparent, so near-white background
			    // disappears.
			    int[] trans = {240, 255, 240, 255, 240 ,255};
				img.setTransparency(trans);
				sap.setSignatureGraphic(img);
				sap.setRenderingMode(PdfSignatureAppearance.RenderingMode.GRAPHIC);
				
			}
		}
		catch (DocumentException e)
		{
			// Each failure is logged and rethrown as SignatureException. Document and keystore
			// errors map to SEAL_DISTROY, I/O errors to FAIL_SEAL_ORIGINAL_PIC_SIZE.
			log.error(e.getMessage());
			throw new SignatureException(ErrorCodes.SEAL_DISTROY, e.getMessage());
		}
		catch (IOException e)
		{
			log.error(e.getMessage());
			throw new SignatureException(ErrorCodes.FAIL_SEAL_ORIGINAL_PIC_SIZE, e.getMessage());
		}
		catch (KeyStoreException e)
		{
			log.error(e.getMessage());
			throw new SignatureException(ErrorCodes.SEAL_DISTROY, e.getMessage());
		}
		finally
		{
			if (reader != null)
				reader.close();
			// Closing the stamper writes and signs the output. The nested finally still flushes
			// and closes the file stream if that close throws.
			try
			{
				if (stp != null)
					stp.close();
			}
			finally
			{
				if (fout != null)
				{
					fout.flush();
					fout.close();
				}
			}
		}
		
		FileInputStream fisSignedPdf = null;
		byte[] byteSignedPdf = null;
		BufferedInputStream bis = null;
		
		try
		{
			fisSignedPdf = new FileInputStream(tmpSignedPdf);
			bis = new BufferedInputStream(fisSignedPdf);
			// The array is sized from available() on the freshly written local file and filled
			// with a single read call.
			int size = fisSignedPdf.available();
			byteSignedPdf = new byte[size];
			bis.read(byteSignedPdf);
		}
		catch (IOException e)
		{
			log.error(e.getMessage());
			throw new SignatureException(ErrorCodes.FAIL_SEAL_ORIGINAL_PIC_SIZE, e.getMessage());
		}
		finally
		{
			if (fisSignedPdf != null)
				fisSignedPdf.close();
			if (bis != null)
				bis.close();
			
			// The temporary file is deleted even when reading it failed.
			deleteFile(tmpSignedPdf);
		}

		// The result is MIME Base64, so it contains line breaks.
		return Base64Util.encode(byteSignedPdf);
		
	}
	
	/**
	 * Returns one flag per signature field, in the order iText lists the fields. A document with
	 * no signatures gives a single false entry, which SignatureServiceImpl.verify counts as all
	 * failed. Any error, such as a damaged PDF, becomes FAIL_PARAM_UNKNOW.
	 */
	public static boolean [] verify(byte[] doc)
	{
		PdfReader reader = null;
		boolean[] verify = null;
		
		try
		{
			reader = new PdfReader(doc);
			AcroFields fields = reader.getAcroFields();
			ArrayList<String> names = fields.getSignatureNames();
			
            if (names.size() <= 0)
            {
                return new boolean[1];
            }

            verify = new boolean[names.size()];
            if (log.isDebugEnabled())
            	log.debug("签名验证开始 >>> ");
	            
            for (int i = 0; i < names.size(); i++)
            {
            	String name = names.get(i);
            	if (log.isDebugEnabled())
	                log.info("signature name : " + name + "\t document rivision :" + fields.getRevision(name) + " of total rivision " + fields.getTotalRevisions());
	
	            // verifySignature rebuilds the signature over the revision it covers. pk.verify()
	            // then reports whether digest and signature match.
	            PdfPKCS7 pk = fields.verifySignature(name);
	            log.info("subject :" + PdfPKCS7.getSubjectFields(pk.getSigningCertificate()));
	            verify[i] = pk.verify();
	        }
            
            if (log.isDebugEnabled())
            	log.info("签名验证结束<<<");
			
            return verify;
		}
		catch (Exception e)
		{
			log.error(e.getMessage());
			throw new SignatureException(ErrorCodes.FAIL_PARAM_UNKNOW, e.getMessage());
		}
		finally
		{
			if (reader != null)
				reader.close();
		}
	}
	
	/**
	 * Only regular files are removed. A missing path or a directory is left alone, and a failed
	 * delete is ignored.
	 */
	private static void deleteFile(String file)
	{
		File tmpPdf = new File(file);
		if (tmpPdf.exists() && tmpPdf.isFile())
			tmpPdf.delete();
	}
	
	// Splits the image into one slice per page and places each slice at the right page edge (cross-page seal)
	private void sealCrossOnPages(PdfStamper stp, Image img, float imgWidth, float imgHeight, int pageNum, float pageWidth, float pageHeight) {
		// UNDERLYING puts the image behind the existing page content.
		img.setAlignment(Image.UNDERLYING);
		img.scaleAbsolute(imgWidth, imgHeight);
		
		float templateYOffset = 0;
		// The loop redraws offsets in 0..1000 until one falls strictly between 90 and
		// pageHeight-90 points. The same offset is used on every page, so the slices line up.
		while (templateYOffset <= 90 || templateYOffset >= pageHeight - 90)
			templateYOffset = getRandom();
		
		try {
			
			// Each page gets an equal-width vertical slice: a 120-point image over 3 pages gives
			// slices 40 wide.
			float templateWidth = imgWidth / pageNum;
			float templateHeight = imgHeight;
			// The slice sits flush against the right page edge.
			float templateX = pageWidth - templateWidth;
			float templateY = pageHeight -templateHeight - templateYOffset;
			
			for (int i = 1; i <= pageNum; i++) {
				PdfContentByte under = stp.getUnderContent(i);
				// Shifting the image left by (i-1) slice widths makes the template window show
				// slice i. On page 2 the image starts at -40, so its points 40..80 are visible.
				float offsetX = -1 * ((i - 1) * templateWidth);
				img.setAbsolutePosition(offsetX, 0);
				PdfTemplate template = under.createTemplate(templateWidth, templateHeight);
				template.addImage(img);
				under.addTemplate(template, templateX, templateY);
			}
		} catch (DocumentException e) {
			log.error("加盖骑缝章失败：" + e.getMessage());
			throw new SignatureException(ErrorCodes.FAIL_SEAL_ORIGINAL_PIC_SIZE, e.getMessage());
		}
	}
	
	/**
	 * Returns a float in [0, 1000). A new SecureRandom is created on each call.
	 */
	public float getRandom(){
		SecureRandom rnd = new SecureRandom();
		return rnd.nextFloat() * 1000;
	}

}
