/*
 * Builds Seals objects from seal XML files. loadSeal parses one file into a Seals and wraps any
 * parse failure in RemoteCallException. loadAllSeals lists the .xml files under the configured
 * sealsRootPath and loads each one, caching the list in static fields that every instance shares.
 * Parsing turns off external entities and external DTD loading.
 */
package cn.torrilin.service.impl;

import cn.torrilin.pojo.Seals;
import cn.torrilin.pojo.Users;
import cn.torrilin.util.Base64Util;
import cn.torrilin.util.DateFormatUtil;
import cn.torrilin.util.ErrorCodes;
import cn.torrilin.util.PropertiesConfig;
import cn.torrilin.util.RemoteCallException;
import cn.torrilin.util.RgbImgUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class XmlFactory {

	private static final Logger log = Logger.getLogger(XmlFactory.class);
	
	/**
	 * Created lazily by getInstance, which is synchronized so that concurrent first calls still
	 * get one instance.
	 */
	private static XmlFactory instance = null;//单例实例
	
	private static List<String> xmlFilesList=null;
	
	private static List<Seals> sealsList = null;
	
	/**
	 * A failure partway through loading leaves it false, so the next loadAllSeals call rebuilds
	 * the list from scratch.
	 */
	private static boolean loadSuccess = false;//当所有XML文件都解析到了seals中才能为true
	
	/**
	 * 懒汉式
	 * 获取一个XmlFactory工厂实例
	 * @return
	 */
	public static synchronized XmlFactory getInstance(){
		if(instance ==null){
			instance = new XmlFactory();
		}
		return instance;
	}
	
	/**
	 * 获取seals路径下所有的xml文件
	 * @return
	 */
	private List<String> getAllXmlFiles(){
		String sealsRootPath = PropertiesConfig.readPath("config/props/path.properties", "sealsRootPath");
		// The path comes from config/props/path.properties; a missing key stops loading with
		// FAIL_READ_LOCAL_SEALS_PATH.
		if(sealsRootPath ==null)throw new RemoteCallException(-14,"获取本地印章路径失败",ErrorCodes.FAIL_READ_LOCAL_SEALS_PATH);
		// Replaced on each call, so the static list holds only the latest scan.
		xmlFilesList = new ArrayList<String>();
		File xmlPath = new File(sealsRootPath);
		if(!xmlPath.exists() || !xmlPath.isDirectory()){
			throw new RemoteCallException(-14,"获取本地印章路径失败,"+sealsRootPath+"路径不存在或者不是文件夹",ErrorCodes.FAIL_READ_LOCAL_SEALS_PATH);
		}
		File[] files = xmlPath.listFiles();
		for(File tempF : files){
			// The match is case-sensitive, so a file named A.XML is skipped.
			if(tempF.getName().endsWith(".xml")){
				xmlFilesList.add(sealsRootPath+File.separator+tempF.getName());
			}
		}
		return xmlFilesList;
	}
	
	/**
	 * 加载本地印章
	 * 
	 * @return
	 */
	public List<Seals> loadAllSeals() throws IOException {
		// After one successful load the cached list is returned without rescanning, so files added
		// later are not seen.
		if (sealsList == null || loadSuccess == false) {
			List<String> xmlNames = getAllXmlFiles();
			sealsList = new ArrayList<Seals>(xmlNames.size());
			for(String file : xmlNames){
				sealsList.add(loadSeal(file));
			}
			loadSuccess = true;
		}
		return sealsList;
	}

	/**
	 * 加载本地印章中的一个印章
	 * 
	 * @param xmlFile
	 * @return
	 */
	public static Seals loadSeal(String xmlFile) throws IOException {

		InputSource source = null;
		FileInputStream fis = null;
		Seals seal = new Seals();
		try {
			// Takes any file path, not only paths under sealsRootPath.
			fis = new FileInputStream(xmlFile);
			source = new InputSource(fis);
			SAXBuilder sb = new SAXBuilder();
			// 不解析外部实体
			sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			sb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document doc = sb.build(source);
			Element root = doc.getRootElement();// 获取根节点

			// getChildTextTrim returns null for a missing element. A missing AvailableTimes,
			// SealId, WatermarkID, PictureObject or numeric picture element therefore throws, and
			// the catch below turns that into FAIL_PARSE_LOCAL_SEAL_XML.
			String availableTime = root.getChildTextTrim("AvailableTimes");
			seal.setAvailableTime(availableTime.getBytes());
			String signerCertificate = root.getChildTextTrim("Certificate");
			seal.setSignerCertificate(signerCertificate);
			String status = root.getChildTextTrim("Status");
			seal.setStatus(status);
			
			
			String sealId = root.getChildTextTrim("SealId");
			seal.setId(Long.parseLong(sealId));
			// The tag must match SealSerialNubmber exactly as spelled; an element with any other
			// spelling yields a null serial number without an error.
			String sealSerialNumber = root.getChildTextTrim("SealSerialNubmber");
			seal.setSealSerialNumber(sealSerialNumber);
			String title = root.getChildTextTrim("Title");
			seal.setTitle(title);
			String watermarkId = root.getChildTextTrim("WatermarkID");
			seal.setWatermarkId(Long.parseLong(watermarkId));
			String createdUserName = root.getChildTextTrim("CreateUser");
			
			// Only the name comes from the XML, so only the name is set on this user.
			Users createUser = new Users();
			
			createUser.setName(createdUserName);
			seal.setUsers(createUser );
			String description = root.getChildTextTrim("Description");
			seal.setDescription(description);
			String createTime = root.getChildTextTrim("CreateTime");
			seal.setCreateTime(DateFormatUtil.getDateFormat(createTime));
			Element pictureObject = root.getChild("PictureObject");
			String picHeight = pictureObject.getChildTextTrim("PixHeight");
			seal.setPicHeight(Integer.parseInt(picHeight));
			String picWidth = pictureObject.getChildTextTrim("PixWidth");
			seal.setPicWidth(Integer.parseInt(picWidth));
			String XDPI = pictureObject.getChildTextTrim("XDPI");
			String YDPI = pictureObject.getChildTextTrim("YDPI");
			seal.setXdpi(Integer.parseInt(XDPI));
			seal.setYdpi(Integer.parseInt(YDPI));
			
			String sealPicture = pictureObject.getChildTextTrim("SealPicture");
			//Base64解码XML取出的印章图片
			byte[] picFromXml = Base64Util.decode(sealPicture);
			//取出原始图片
			byte[] realPic = RgbImgUtil.getRealPic(picFromXml);
			seal.setSealpicture(realPic);
		} catch (Exception e) {
			// Every failure, including a number parse error, ends here and is rethrown, so callers
			// never receive null from this method.
			seal = null;
			log.error("解析本地印章xml失败："+e.getMessage());
			throw new RemoteCallException(-14,"解析本地印章xml失败："+e.getMessage(),ErrorCodes.FAIL_PARSE_LOCAL_SEAL_XML);
		} finally {
			if (fis != null) {
				// An IOException from close propagates, as the method declares.
				fis.close();
			}
		}

		return seal;
	}
	/**
	 * 加载在线印章，未实现，始终返回null
	 * @param sealXML
	 * @return
	 * @throws IOException 
	 */
	public List<Seals> loadOnLineSeal(String sealXML) throws IOException {
		return null;
		
	}
}
