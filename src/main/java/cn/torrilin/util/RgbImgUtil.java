/*
 * Decodes an encoded image byte array with ImageIO and flattens it to packed RGB bytes.
 */
package cn.torrilin.util;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class RgbImgUtil {

	/**
	 * 将印章图片文件(PNG、JPEG、BMP等)解码为RGB原始数据，每像素3字节，自上而下逐行排列
	 */
	public static byte[] getRealPic(byte[] pic) throws IOException {
		BufferedImage img = ImageIO.read(new ByteArrayInputStream(pic));
		if (img == null) {
			throw new IOException("无法识别的印章图片格式");
		}
		int width = img.getWidth();
		int height = img.getHeight();
		//透明部分以白色填充
		BufferedImage rgbImg = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		// Drawing onto an opaque TYPE_INT_RGB canvas blends any alpha over white. It also turns
		// palette or gray images into plain RGB.
		rgbImg.createGraphics().drawImage(img, 0, 0, Color.WHITE, null);
		// Three bytes per pixel, so a 60x60 image gives 10800 bytes.
		byte[] rgb = new byte[width * height * 3];
		int i = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int pixel = rgbImg.getRGB(x, y);
				// getRGB packs a pixel as 0xAARRGGBB, so shifting by 16, 8 and 0 and then
				// narrowing to byte yields red, green and blue in that order.
				rgb[i++] = (byte) (pixel >> 16);
				rgb[i++] = (byte) (pixel >> 8);
				rgb[i++] = (byte) pixel;
			}
		}
		return rgb;
	}
}
