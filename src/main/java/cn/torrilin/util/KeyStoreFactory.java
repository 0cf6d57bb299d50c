/*
 * Process-wide singleton that loads a PKCS#12 file and keeps the loaded store and its private-key
 * alias per thread. On any thread, initAndGetKeyStore must run before getPrivateKey or
 * getCertificateChain, because both read the thread-local values it sets. Without that call,
 * keyStore.get() returns null on that thread.
 */
package cn.torrilin.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.Enumeration;

/**
 * 读取PKCS#12(.pfx)数字证书，单例
 */
public class KeyStoreFactory {

	private static KeyStoreFactory instance = null;//单例实例

	private final ThreadLocal<KeyStore> keyStore = new ThreadLocal<KeyStore>();//每个线程各自的证书，并发签名互不影响

	private final ThreadLocal<String> alias = new ThreadLocal<String>();//证书中私钥条目的别名

	/**
	 * The method is synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized KeyStoreFactory getInstance() {
		if (instance == null) {
			instance = new KeyStoreFactory();
		}
		return instance;
	}

	/**
	 * 加载证书文件，密码错误或文件不存在时抛出IOException
	 */
	public KeyStore initAndGetKeyStore(String certPath, String password) throws IOException, KeyStoreException {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (FileInputStream fis = new FileInputStream(certPath)) {
			// Non-I/O security failures from load are rewrapped as KeyStoreException. IOException
			// passes through unchanged.
			ks.load(fis, password.toCharArray());
		} catch (GeneralSecurityException e) {
			throw new KeyStoreException(e.getMessage(), e);
		}
		String keyAlias = null;
		Enumeration<String> aliases = ks.aliases();
		// Takes the first alias, in enumeration order, that holds a private key. Entries that hold
		// only a certificate are skipped.
		while (aliases.hasMoreElements()) {
			String name = aliases.nextElement();
			if (ks.isKeyEntry(name)) {
				keyAlias = name;
				break;
			}
		}
		if (keyAlias == null) {
			throw new KeyStoreException("证书中没有私钥：" + certPath);
		}
		// Both values are stored only after the alias check succeeds, so a failed load leaves this
		// thread's earlier store and alias in place.
		alias.set(keyAlias);
		keyStore.set(ks);
		return ks;
	}

	public PrivateKey getPrivateKey(String password) throws KeyStoreException {
		try {
			return (PrivateKey) keyStore.get().getKey(alias.get(), password.toCharArray());
		} catch (GeneralSecurityException e) {
			throw new KeyStoreException(e.getMessage(), e);
		}
	}

	public Certificate[] getCertificateChain() throws KeyStoreException {
		return keyStore.get().getCertificateChain(alias.get());
	}
}
