package cn.torrilin;

import static cn.torrilin.TestFiles.CERT_PWD;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfReader;

import cn.torrilin.service.AutoSignOnPDF;
import cn.torrilin.sign.SignatureServiceImpl;
import cn.torrilin.util.ErrorCodes;
import cn.torrilin.util.PdfUtils;

public class SealPdfTest {
	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();
	private static String cert, seal;

	@BeforeClass
	public static void makeInputs() throws Exception {
		cert = TestFiles.pfx(dir.getRoot()).getPath();
		seal = TestFiles.sealXml(dir.getRoot(), "GZ", 60).getPath();
	}

	@Test
	public void signSealSignsPdfOnDiskAndKeepsEarlierSignatures() throws Exception {
		String pdf = TestFiles.pdf(dir.newFolder()).getPath();
		assertEquals("success", AutoSignOnPDF.signSeal(pdf, seal, cert, CERT_PWD, 1, 100, 100));
		AcroFields fields = new PdfReader(pdf).getAcroFields();
		AcroFields.FieldPosition position = fields.getFieldPositions("Signature1").get(0);
		assertEquals(1, position.page);
		assertEquals(100, position.position.getLeft(), 0);// 距左边100
		assertEquals(842 - 100, position.position.getTop(), 0);// 距上边100
		assertEquals(0, new SignatureServiceImpl().verify(PdfUtils.read(pdf)));

		String otherSeal = TestFiles.sealXml(dir.getRoot(), "HT", 40).getPath();
		assertEquals("success", AutoSignOnPDF.signSeal(pdf, otherSeal, cert, CERT_PWD, 1, 300, 100));
		assertEquals(2, new PdfReader(pdf).getAcroFields().getSignatureNames().size());
		assertEquals(0, new SignatureServiceImpl().verify(PdfUtils.read(pdf)));
	}

	@Test
	public void signSealReturnsErrorCodes() throws Exception {
		String pdf = TestFiles.pdf(dir.newFolder()).getPath();
		assertEquals("wrong parames ", AutoSignOnPDF.signSeal("", seal, cert, CERT_PWD, 1, 100, 100));
		assertEquals("-14", AutoSignOnPDF.signSeal(pdf, seal, cert, "wrong", 1, 100, 100));
		assertEquals("-9", AutoSignOnPDF.signSeal(pdf, seal, cert, "", 1, 100, 100));
	}

	@Test
	public void verifyRejectsUnsignedAndTamperedPdf() throws Exception {
		File pdf = TestFiles.pdf(dir.newFolder());
		assertEquals(ErrorCodes.FAIL_VERIFY_ALL, new SignatureServiceImpl().verify(PdfUtils.read(pdf.getPath())));

		AutoSignOnPDF.signSeal(pdf.getPath(), seal, cert, CERT_PWD, 1, 100, 100);
		byte[] signed = Files.readAllBytes(pdf.toPath());
		signed[10]++;// 改动签名范围内文件头注释中的一个字节
		Files.write(pdf.toPath(), signed);
		assertEquals(ErrorCodes.FAIL_VERIFY_ALL, new SignatureServiceImpl().verify(PdfUtils.read(pdf.getPath())));
	}
}
