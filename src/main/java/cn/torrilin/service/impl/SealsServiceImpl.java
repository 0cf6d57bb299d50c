/*
 * Loads one seal from a given XML path by delegating to XmlFactory.loadSeal, and turns an
 * IOException from it into a RemoteCallException with code FAIL_READ_LOCAL_SEALS_PATH.
 */
package cn.torrilin.service.impl;

import cn.torrilin.pojo.Seals;
import cn.torrilin.util.ErrorCodes;
import cn.torrilin.util.RemoteCallException;

import java.io.IOException;

public class SealsServiceImpl {
	/**
	 * 从本地印章xml文件获取印章信息
	 * @return
	 */
	public static Seals getLocalSealsByXml(String sealsXML){
		Seals seal =null;
		try {
			seal = XmlFactory
					.loadSeal(sealsXML);
		} catch (IOException e) {
			throw new RemoteCallException(
					-14,
					e.getMessage(),
					ErrorCodes.FAIL_READ_LOCAL_SEALS_PATH);
		}
		return seal;
	}

}
