/*
 * Serializes a DOM node to indented UTF-8 XML, writing it to out-jdom.xml in the working directory
 * and to a string that is returned. Any failure becomes a SignatureException with FAIL_UNKNOWN.
 */
package cn.torrilin.service.impl;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

import cn.torrilin.util.ErrorCodes;
import cn.torrilin.util.SignatureException;

public class XmlServiceImpl {

	/**
	 * 格式化XML String
	 * 
	 * @param doc
	 * @return
	 */
	public String transformToString(Node doc) {
		// 转换出来的XML
		String xmlStr = null;
		PrintWriter writerXml = null;
		try {
			DOMSource source = new DOMSource(doc);
			/* 输出至XML */
			writerXml = new PrintWriter(
					new OutputStreamWriter(new FileOutputStream("out-jdom.xml"), "utf-8"));
			Result resultXml = new StreamResult(writerXml);
			/* 输出至字符串 */
			StringWriter writerStr = new StringWriter();
			Result resultStr = new StreamResult(writerStr);

			TransformerFactory factory = TransformerFactory.newInstance();
			Transformer transformer = factory.newTransformer();

			// 设置输出编码
			transformer.setOutputProperty("encoding", "UTF-8");
			// 设置输出结果是否自动换行
			transformer.setOutputProperty("indent", "yes");
			// The same transformer runs once per target, so the file and the returned string hold
			// the same text.
			transformer.transform(source, resultXml);
			transformer.transform(source, resultStr);

			xmlStr = writerStr.getBuffer().toString();

		} catch (Exception e) {
			throw new SignatureException(ErrorCodes.FAIL_UNKNOWN, "格式化XML失败：" + e.getMessage());
		} finally {
			// The StringWriter needs no closing; only the file writer holds a resource.
			if (writerXml != null)
				writerXml.close();
		}

		return xmlStr;
	}

}
