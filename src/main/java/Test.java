/*
 * Runs one timed signing of a fixed PDF with a local seal XML and a PFX certificate, at page 1 and
 * position (100, 100), then prints the elapsed milliseconds and the returned status string.
 */
import cn.torrilin.service.AutoSignOnPDF;

import java.io.IOException;

public class Test {

	public static void main(String[] args) {
		
		
		long start = System.currentTimeMillis();
		String result = "";
		try {
			result = AutoSignOnPDF.signSeal("E:\\biceng\\pdf\\Test.pdf", "E:\\biceng\\seals\\GZ.xml", "E:\\biceng\\certs\\GZ.pfx", "<cert-password>", Integer.valueOf("1"), Integer.valueOf("100"), Integer.valueOf("100") );
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		long end = System.currentTimeMillis();
		System.out.println("盖章完成..用时："+String.valueOf(end-start)+"ms.");
		System.out.println("盖章返回----->"+result);

	}

}
