/*
 * Builds test inputs on disk: a one-page PDF, a seal XML whose picture is a Base64 PNG of a solid
 * red square, and a PKCS#12 key store made with the JDK's keytool. pdf and pfx always use fixed
 * file names, while sealXml names its file after the title. Callers therefore pass a fresh folder
 * whenever they need separate PDFs or key stores.
 */
package cn.torrilin;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import javax.imageio.ImageIO;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

/**
 * 测试输入：单页PDF、印章XML(PNG图片)、PKCS#12证书
 */
public class TestFiles {
	public static final String CERT_PWD = "<cert-password>";

	public static File pdf(File dir) throws Exception {
		File file = new File(dir, "test.pdf");
		Document doc = new Document();
		// A Document with no page size is A4, 595 by 842 points, which the position checks in
		// SealPdfTest depend on.
		PdfWriter.getInstance(doc, new FileOutputStream(file));
		doc.open();
		doc.add(new Paragraph("Test"));
		// Closing the document also closes the writer's FileOutputStream.
		doc.close();
		return file;
	}

	public static File sealXml(File dir, String title, int size) throws Exception {
		BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		Graphics graphics = img.getGraphics();
		graphics.setColor(Color.RED);
		graphics.fillRect(0, 0, size, size);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		// 72 DPI on both axes makes one pixel equal one PDF point, and CreateTime follows the
		// pattern DateFormatUtil parses.
		String xml = "<Seal><SealId>1</SealId><SealSerialNubmber>S-" + title + "</SealSerialNubmber><Title>" + title
				+ "</Title><Status>1</Status><AvailableTimes>10</AvailableTimes><Certificate/><WatermarkID>0</WatermarkID>"
				+ "<CreateUser>张三</CreateUser><Description/><CreateTime>2026-12-01 08:00:00</CreateTime><PictureObject>"
				+ "<PixWidth>" + size + "</PixWidth><PixHeight>" + size + "</PixHeight><XDPI>72</XDPI><YDPI>72</YDPI>"
				+ "<SealPicture>" + Base64.getEncoder().encodeToString(png.toByteArray()) + "</SealPicture></PictureObject></Seal>";
		File file = new File(dir, title + ".xml");
		Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	public static File pfx(File dir) throws Exception {
		File file = new File(dir, "test.pfx");
		// Runs the keytool of the current JRE to create an RSA key pair with a self-signed
		// certificate under alias seal. It stores the pair as PKCS12, protected by CERT_PWD.
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-alias", "seal", "-keyalg", "RSA", "-dname", "CN=Test", "-storetype", "PKCS12",
				"-keystore", file.getPath(), "-storepass", CERT_PWD).inheritIO().start();
		// Exit code 0 means keytool wrote the store, and inheritIO sends keytool's output to the
		// test console.
		assertEquals(0, keytool.waitFor());
		return file;
	}
}
