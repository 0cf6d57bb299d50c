/*
 * End-to-end tests of AutoSignOnPDF.signSeal and SignatureServiceImpl.verify on the one-page A4
 * PDFs made by TestFiles. They check where a signature field lands in PDF points and that a second
 * signature leaves the first still valid. They also check the string codes returned for bad input,
 * that two concurrent signings with different certificates each use their own key store, and that
 * unsigned or altered files fail verification. One key store and one seal file are built once for
 * the whole class in a shared temporary folder.
 */
package cn.torrilin;

import static cn.torrilin.TestFiles.CERT_PWD;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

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
		// The arguments after the password are the page, then the distance from the left edge,
		// then the distance from the top edge.
		assertEquals("success", AutoSignOnPDF.signSeal(pdf, seal, cert, CERT_PWD, 1, 100, 100));
		AcroFields fields = new PdfReader(pdf).getAcroFields();
		AcroFields.FieldPosition position = fields.getFieldPositions("Signature1").get(0);
		assertEquals(1, position.page);
		assertEquals(100, position.position.getLeft(), 0);// 距左边100
		// An A4 page is 842 points tall, so a top distance of 100 puts the field's top edge at
		// 742.
		assertEquals(842 - 100, position.position.getTop(), 0);// 距上边100
		assertEquals(0, new SignatureServiceImpl().verify(PdfUtils.read(pdf)));

		File otherSeal = TestFiles.sealXml(dir.getRoot(), "HT", 40);
		Files.write(otherSeal.toPath(), new String(Files.readAllBytes(otherSeal.toPath()), UTF_8).replace(">72<", ">144<").getBytes(UTF_8));// 144 DPI：40像素合20点
		assertEquals("success", AutoSignOnPDF.signSeal(pdf, otherSeal.getPath(), cert, CERT_PWD, 1, 300, 100));
		fields = new PdfReader(pdf).getAcroFields();
		// Two signature names show that signing again added Signature2 and did not replace
		// Signature1.
		assertEquals(2, fields.getSignatureNames().size());
		position = fields.getFieldPositions("Signature2").get(0);
		// The seal is 20 points wide at 144 DPI, so starting at left 300 puts the right edge at
		// 320.
		assertEquals(320, position.position.getRight(), 0);
		assertEquals(842 - 100, position.position.getTop(), 0);
		// A result of 0 after the second signing shows that both signatures still verify.
		assertEquals(0, new SignatureServiceImpl().verify(PdfUtils.read(pdf)));
	}

	@Test
	public void signSealReturnsErrorCodes() throws Exception {
		String pdf = TestFiles.pdf(dir.newFolder()).getPath();
		// An empty PDF path returns this literal text, trailing space included, and not a numeric
		// code.
		assertEquals("wrong parames ", AutoSignOnPDF.signSeal("", seal, cert, CERT_PWD, 1, 100, 100));
		// A wrong password and an empty password map to different codes.
		assertEquals("-14", AutoSignOnPDF.signSeal(pdf, seal, cert, "wrong", 1, 100, 100));
		assertEquals("-9", AutoSignOnPDF.signSeal(pdf, seal, cert, "", 1, 100, 100));
		assertEquals(String.valueOf(ErrorCodes.FAIL_PARAM_UNKNOW), AutoSignOnPDF.signSeal(pdf, seal, cert, CERT_PWD, 2, 100, 100));// 只有一页
		// Removes any *_tmp.pdf files the failed signings may leave in the working directory.
		for (File failedTmp : new File(".").listFiles((folder, name) -> name.endsWith("_tmp.pdf"))) {
			failedTmp.delete();
		}
		// A missing input file is thrown as FileNotFoundException instead of being returned as a
		// code.
		assertThrows(FileNotFoundException.class, () -> AutoSignOnPDF.signSeal(pdf + ".missing", seal, cert, CERT_PWD, 1, 100, 100));
	}

	@Test
	public void signSealsRunningTogetherEachSignTheirOwnPdf() throws Exception {
		// A second, separately generated key store, so the two signers hold different
		// certificates.
		String otherCert = TestFiles.pfx(dir.newFolder()).getPath();
		ExecutorService pool = Executors.newFixedThreadPool(2);
		try {
			// Ten rounds raise the chance that the two calls actually overlap.
			for (int round = 0; round < 10; round++) {
				// The barrier releases both tasks at the same moment, so the two signings run
				// against the per-thread key stores at once.
				CyclicBarrier start = new CyclicBarrier(2);
				String pdfA = TestFiles.pdf(dir.newFolder()).getPath(), pdfB = TestFiles.pdf(dir.newFolder()).getPath();
				Future<String> a = pool.submit(() -> { start.await(); return AutoSignOnPDF.signSeal(pdfA, seal, cert, CERT_PWD, 1, 100, 100); });
				Future<String> b = pool.submit(() -> { start.await(); return AutoSignOnPDF.signSeal(pdfB, seal, otherCert, CERT_PWD, 1, 100, 100); });
				assertEquals("success", a.get());
				assertEquals("success", b.get());
				// Different signing certificates show that neither thread signed with the other
				// thread's key store.
				assertNotEquals(signer(pdfA), signer(pdfB));
			}
		} finally {
			pool.shutdown();
		}
	}

	/**
	 * Reads the certificate behind field Signature1, the name given to the first signature on a
	 * fresh PDF.
	 */
	private static Object signer(String pdf) throws IOException {
		return new PdfReader(pdf).getAcroFields().verifySignature("Signature1").getSigningCertificate();
	}

	@Test
	public void verifyRejectsUnsignedAndTamperedPdf() throws Exception {
		File pdf = TestFiles.pdf(dir.newFolder());
		// A PDF with no signature at all yields FAIL_VERIFY_ALL.
		assertEquals(ErrorCodes.FAIL_VERIFY_ALL, new SignatureServiceImpl().verify(PdfUtils.read(pdf.getPath())));

		AutoSignOnPDF.signSeal(pdf.getPath(), seal, cert, CERT_PWD, 1, 100, 100);
		byte[] signed = Files.readAllBytes(pdf.toPath());
		signed[10]++;// 改动签名范围内文件头注释中的一个字节
		Files.write(pdf.toPath(), signed);
		// Changing a byte covered by the signature must fail with the same code as having no
		// signature.
		assertEquals(ErrorCodes.FAIL_VERIFY_ALL, new SignatureServiceImpl().verify(PdfUtils.read(pdf.getPath())));
	}
}
