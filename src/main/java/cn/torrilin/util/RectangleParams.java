/*
 * Turns a seal's pixel size, dpi and top-left position into a PDF rectangle in points (72 per
 * inch), flipping y because PDF measures up from the bottom.
 */
package cn.torrilin.util;

public class RectangleParams {

	private float pageHeight;
	private int sealPositionX;
	private int sealPositionY;
	private int sealWidth;
	private int sealHeight;
	private int xdpi;
	private int ydpi;
	
	public RectangleParams(float pageHeight, int sealHeight, int sealWidth, int ydpi, int xdpi, int sealPositionX, int sealPositionY) {
		this.pageHeight = pageHeight;
		this.sealHeight = sealHeight;
		this.sealPositionX = sealPositionX;
		this.sealPositionY = sealPositionY;
		this.sealWidth = sealWidth;
		this.xdpi = xdpi;
		this.ydpi = ydpi;
	}
	
	public int llx() {
		return sealPositionX;
	}
	
	public float lly() {
		// Example: page height 842, positionY 100 and a height of 150 px at 96 dpi give 150*72/96
		// = 112.5, so lly = 629.5 and ury = 742.
		return pageHeight - sealPositionY - sealHeight * 72f / ydpi;
	}
	
	public float urx() {
		return llx() + sealWidth *72f /xdpi;
	}
	
	public float ury() {
		return lly() + sealHeight * 72f / ydpi;
	}
}
