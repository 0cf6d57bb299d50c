/*
 * Holds one seal's data as a serializable bean: identity, status, validity bytes, permissions, the
 * decoded seal picture with its pixel size and resolution, and the creating user.
 * XmlFactory.loadSeal fills it through the setters, and AutoSignOnPDF passes the result to the
 * signing call. Fields that no constructor or setter has assigned keep Java defaults: null for
 * objects and 0 for the int and long primitives.
 */
package cn.torrilin.pojo;

import java.io.Serializable;
import java.util.Date;

public class Seals implements Serializable{

	
	
	
	/**
	 * Fixed so that serialized instances stay readable after the class is recompiled; change it
	 * only when older serialized forms must be rejected.
	 */
	private static final long serialVersionUID = -8434136565876831244L;
	private Long id;
	private String sealSerialNumber;
	private String title;
	private Long departmentId;
	private String status;
	/**
	 * XmlFactory loads this as the bytes of the trimmed AvailableTimes text in the platform
	 * default charset, not as a parsed time.
	 */
	private byte[] availableTime;
	private Date createTime;
	private Date startUsingtime;
	private Date stopUsingtime;
	private Long creatingDocId;
	private Long issueingDocId;
	private Long destroyingDocId;
	private Long copyAllowed;
	private Long printAllowed;
	private String encryptionLevel;
	private Long watermarkId;
	private String description;
	/**
	 * Holds the picture returned by RgbImgUtil.getRealPic after the XML's SealPicture element is
	 * Base64 decoded, not the raw Base64 bytes.
	 */
	private byte[] sealpicture;
	private String signatureInformation;
	private String signerCertificate;
	/**
	 * Primitive, so it reads 0 rather than null until set; only the longest constructor assigns
	 * it.
	 */
	private long applyUserId;
	private String org;
	/**
	 * Returns the stored array itself, so changes a caller makes to it show in this seal.
	 */
	public byte[] getOriginalPicture() {
		return originalPicture;
	}

	public void setOriginalPicture(byte[] originalPicture) {
		this.originalPicture = originalPicture;
	}

	/**
	 * Kept apart from sealpicture and, in this class, filled only through setOriginalPicture.
	 */
	private byte[] originalPicture;
	/**
	 * Pixel size read by XmlFactory from PixWidth and PixHeight; 0 until set.
	 */
	private int picWidth;
	private int picHeight;
	private int xdpi;//水平分辨率
	private int ydpi;//垂直分辨率
	/**
	 * XmlFactory sets a Users that carries only the CreateUser name.
	 */
	private Users users;
	
	public Seals(){}

	/**
	 * Sets only id, serial number, title, status, creation time and user; the long id is boxed
	 * into the Long field, so this form cannot leave id null.
	 */
	public Seals(long id, String sealSerialNumber, String title,
			String status, Date createTime, Users users) {
		super();
		this.id = id;
		this.sealSerialNumber = sealSerialNumber;
		this.title = title;
		this.status = status;
		this.createTime = createTime;
		this.users = users;
	}

	/**
	 * Fills the permission and watermark fields but leaves id, picture, certificate and all
	 * picture metrics unset.
	 */
	public Seals(Users users, String sealSerialNumber, String title,
			Long departmentId, String status, byte[] availableTime,
			Date createTime, Long copyAllowed, Long printAllowed,
			String encryptionLevel, Long watermarkId) {
		super();
		this.users = users;
		this.sealSerialNumber = sealSerialNumber;
		this.title = title;
		this.departmentId = departmentId;
		this.status = status;
		this.availableTime = availableTime;
		this.createTime = createTime;
		this.copyAllowed = copyAllowed;
		this.printAllowed = printAllowed;
		this.encryptionLevel = encryptionLevel;
		this.watermarkId = watermarkId;
	}

	/**
	 * Sets every listed field except id, org, originalPicture and the picture size and resolution
	 * fields, which need their setters.
	 */
	public Seals(Users users, String sealSerialNumber, String title,
			Long departmentId, String status, byte[] availableTime,
			Date createTime, Date startUsingtime, Date stopUsingtime,
			Long creatingDocId, Long issueingDocId, Long destroyingDocId,
			Long copyAllowed, Long printAllowed, String encryptionLevel,
			Long watermarkId, String description, byte[] sealpicture,
			String signatureInformation, String signerCertificate,
			long applyUserId) {
		super();
		this.users = users;
		this.sealSerialNumber = sealSerialNumber;
		this.title = title;
		this.departmentId = departmentId;
		this.status = status;
		this.availableTime = availableTime;
		this.createTime = createTime;
		this.startUsingtime = startUsingtime;
		this.stopUsingtime = stopUsingtime;
		this.creatingDocId = creatingDocId;
		this.issueingDocId = issueingDocId;
		this.destroyingDocId = destroyingDocId;
		this.copyAllowed = copyAllowed;
		this.printAllowed = printAllowed;
		this.encryptionLevel = encryptionLevel;
		this.watermarkId = watermarkId;
		this.description = description;
		this.sealpicture = sealpicture;
		this.signatureInformation = signatureInformation;
		this.signerCertificate = signerCertificate;
		this.applyUserId = applyUserId;
	}
	public Long getId() {
		return id;
	}
	/**
	 * Accepts null, unlike the first constructor, which always stores a value.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public Users getUsers() {
		return users;
	}
	public void setUsers(Users users) {
		this.users = users;
	}
	public String getSealSerialNumber() {
		return sealSerialNumber;
	}
	public void setSealSerialNumber(String sealSerialNumber) {
		this.sealSerialNumber = sealSerialNumber;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public Long getDepartmentId() {
		return departmentId;
	}
	public void setDepartmentId(Long departmentId) {
		this.departmentId = departmentId;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * Returns the stored array, not a copy.
	 */
	public byte[] getAvailableTime() {
		return availableTime;
	}
	public void setAvailableTime(byte[] availableTime) {
		this.availableTime = availableTime;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public Date getStartUsingtime() {
		return startUsingtime;
	}
	public void setStartUsingtime(Date startUsingtime) {
		this.startUsingtime = startUsingtime;
	}
	public Date getStopUsingtime() {
		return stopUsingtime;
	}
	public void setStopUsingtime(Date stopUsingtime) {
		this.stopUsingtime = stopUsingtime;
	}
	public Long getCreatingDocId() {
		return creatingDocId;
	}
	public void setCreatingDocId(Long creatingDocId) {
		this.creatingDocId = creatingDocId;
	}
	public Long getIssueingDocId() {
		return issueingDocId;
	}
	public void setIssueingDocId(Long issueingDocId) {
		this.issueingDocId = issueingDocId;
	}
	public Long getDestroyingDocId() {
		return destroyingDocId;
	}
	public void setDestroyingDocId(Long destroyingDocId) {
		this.destroyingDocId = destroyingDocId;
	}
	public Long getCopyAllowed() {
		return copyAllowed;
	}
	public void setCopyAllowed(Long copyAllowed) {
		this.copyAllowed = copyAllowed;
	}
	public Long getPrintAllowed() {
		return printAllowed;
	}
	public void setPrintAllowed(Long printAllowed) {
		this.printAllowed = printAllowed;
	}
	public String getEncryptionLevel() {
		return encryptionLevel;
	}
	public void setEncryptionLevel(String encryptionLevel) {
		this.encryptionLevel = encryptionLevel;
	}
	public Long getWatermarkId() {
		return watermarkId;
	}
	public void setWatermarkId(Long watermarkId) {
		this.watermarkId = watermarkId;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * Returns the stored decoded picture array itself, so altering it changes the seal.
	 */
	public byte[] getSealpicture() {
		return sealpicture;
	}
	public void setSealpicture(byte[] sealpicture) {
		this.sealpicture = sealpicture;
	}
	public String getSignatureInformation() {
		return signatureInformation;
	}
	public void setSignatureInformation(String signatureInformation) {
		this.signatureInformation = signatureInformation;
	}
	public String getSignerCertificate() {
		return signerCertificate;
	}
	public void setSignerCertificate(String signerCertificate) {
		this.signerCertificate = signerCertificate;
	}
	/**
	 * Gives 0 when no value was set, never null.
	 */
	public long getApplyUserId() {
		return applyUserId;
	}
	public void setApplyUserId(long applyUserId) {
		this.applyUserId = applyUserId;
	}
	public String getOrg() {
		return org;
	}
	public void setOrg(String org) {
		this.org = org;
	}
	public int getPicWidth() {
		return picWidth;
	}
	public void setPicWidth(int picWidth) {
		this.picWidth = picWidth;
	}
	public int getPicHeight() {
		return picHeight;
	}
	public void setPicHeight(int picHeight) {
		this.picHeight = picHeight;
	}
	public int getXdpi() {
		return xdpi;
	}
	public void setXdpi(int xdpi) {
		this.xdpi = xdpi;
	}
	public int getYdpi() {
		return ydpi;
	}
	public void setYdpi(int ydpi) {
		this.ydpi = ydpi;
	}
	

}
