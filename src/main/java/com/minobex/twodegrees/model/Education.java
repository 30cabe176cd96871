/*
 * Serializable holder for one education entry: its type, name, city and id, all strings, each null
 * until its setter runs.
 */
package com.minobex.twodegrees.model;

import java.io.Serializable;

public class Education implements Serializable{
	private String edType;
	private String edName;
	private String edCity;
	private String edid;

	public String getEdid() {
		return edid;
	}

	public void setEdid(String edid) {
		this.edid = edid;
	}

	public String getEdType() {
		return edType;
	}
	public void setEdType(String edType) {
		this.edType = edType;
	}
	public String getEdName() {
		return edName;
	}
	public void setEdName(String edName) {
		this.edName = edName;
	}
	public String getEdCity() {
		return edCity;
	}
	public void setEdCity(String edCity) {
		this.edCity = edCity;
	}
}
