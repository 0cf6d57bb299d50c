/*
 * JUnit 4 tests for the helper layer. They cover loading every seal XML from the configured
 * folder, listing property keys, deleting stale temporary PDFs, writing a DOM as indented UTF-8
 * XML, and a Base64 round trip of a PDF. Most tests use a fresh TemporaryFolder. The seal test and
 * the XML test instead work in fixed paths under the working directory and clean up after
 * themselves.
 */
package cn.torrilin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

import cn.torrilin.pojo.Seals;
import cn.torrilin.service.impl.XmlFactory;
import cn.torrilin.service.impl.XmlServiceImpl;
import cn.torrilin.util.Base64Util;
import cn.torrilin.util.DateFormatUtil;
import cn.torrilin.util.FileUtils;
import cn.torrilin.util.LoadFileUtil;
import cn.torrilin.util.PdfUtils;
import cn.torrilin.util.SignatureException;

public class LibraryTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void loadAllSealsReadsEverySealInFolder() throws Exception {
		File folder = new File("target/test-seals");// 见测试用config/props/path.properties
		folder.mkdirs();
		// Clearing files left by earlier runs keeps the loaded titles to exactly A and B.
		for (File old : folder.listFiles()) {
			old.delete();
		}
		TestFiles.sealXml(folder, "A", 40);
		TestFiles.sealXml(folder, "B", 60);
		// TreeMap sorts by title, so the keySet text does not depend on the order the files are
		// listed in.
		Map<String, Seals> seals = new TreeMap<String, Seals>();
		for (Seals seal : XmlFactory.getInstance().loadAllSeals()) {
			seals.put(seal.getTitle(), seal);
		}
		assertEquals("[A, B]", seals.keySet().toString());
		Seals seal = seals.get("B");
		assertEquals(60, seal.getPicWidth());
		// 60 x 60 pixels at three bytes each is 10800, which shows the picture is stored as raw
		// RGB and not as the PNG bytes.
		assertEquals(60 * 60 * 3, seal.getSealpicture().length);
		assertEquals((byte) 255, seal.getSealpicture()[0]);// 红色像素
		assertEquals(0, seal.getSealpicture()[1]);
		assertEquals(DateFormatUtil.getDateFormat("2026-12-01 08:00:00"), seal.getCreateTime());
	}

	@Test
	public void loadGivesPropertyKeys() {
		assertArrayEquals(new String[] { "sealsRootPath" }, LoadFileUtil.load("config/props/path.properties"));
	}

	@Test
	public void deleteFailSignedTempFilesBeforeDeletesOnlyDayOldTempPdfs() throws Exception {
		long twoDaysAgo = System.currentTimeMillis() - 2 * 24 * 3600 * 1000L;
		// Each of the three files covers one condition: only a file that is both old and named
		// *_tmp.pdf may be deleted.
		File oldTemp = dir.newFile("1_tmp.pdf");
		oldTemp.setLastModified(twoDaysAgo);
		File newTemp = dir.newFile("2_tmp.pdf");
		File oldOther = dir.newFile("3.pdf");
		oldOther.setLastModified(twoDaysAgo);
		FileUtils.deleteFailSignedTempFilesBefore(dir.getRoot().getPath());
		assertFalse(oldTemp.exists());
		assertTrue(newTemp.exists());
		assertTrue(oldOther.exists());
	}

	@Test
	public void transformToStringGivesIndentedXmlAndWritesFile() throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		doc.appendChild(doc.createElement("Seal")).appendChild(doc.createElement("Title")).setTextContent("印章");
		String xml = new XmlServiceImpl().transformToString(doc);
		// Checks that the declaration names UTF-8, that a newline follows <Seal> (so the output is
		// indented), and that the Chinese text appears unescaped.
		assertTrue(xml, xml.contains("UTF-8") && xml.contains("<Seal>\n") && xml.contains("<Title>印章</Title>"));
		File out = new File("out-jdom.xml");
		// transformToString also writes out-jdom.xml in the working directory, and the file must
		// contain the same text it returns.
		assertEquals(xml, new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
		// Comparing the count of /proc/self/fd entries before and after a second call detects a
		// file handle left open; this check works only on Linux.
		int openFiles = new File("/proc/self/fd").list().length;
		new XmlServiceImpl().transformToString(doc);
		assertEquals(openFiles, new File("/proc/self/fd").list().length);
		out.delete();
		// A directory named out-jdom.xml makes the write fail, and that failure must surface as
		// SignatureException.
		out.mkdir();
		try {
			assertThrows(SignatureException.class, () -> new XmlServiceImpl().transformToString(doc));
		} finally {
			// Removing the directory lets later runs write the file again.
			out.delete();
		}
	}

	@Test
	public void readAndCreateRoundTripPdf() throws Exception {
		File pdf = TestFiles.pdf(dir.getRoot());
		File copy = new File(dir.getRoot(), "copy.pdf");
		// read yields Base64 text, decode turns it back into bytes and create writes them out, so
		// the copy must match the original byte for byte.
		PdfUtils.create(Base64Util.decode(PdfUtils.read(pdf.getPath())), copy.getPath());
		assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(copy.toPath()));
		// A missing parent folder must make create throw IOException instead of creating the
		// folder.
		assertThrows(IOException.class, () -> PdfUtils.create(new byte[1], new File(dir.getRoot(), "no/copy.pdf").getPath()));
	}
}
