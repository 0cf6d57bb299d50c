/*
 * Serializable bean holding a single name field that only a setter writes.
 */
package cn.torrilin.pojo;

import java.io.Serializable;

public class Users implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;

	public void setName(String name) {
		this.name = name;
	}
}
