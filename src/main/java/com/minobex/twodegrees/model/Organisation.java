/*
 * Serializable holder for an organisation: its type, a result string, its id, a Greek-letter name
 * and a list of Chapter entries.
 */
package com.minobex.twodegrees.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Organisation implements Serializable{
	private String organisationType;
	private String organisationResult;
	private String organisationId;
	private String organizationGreekName;
	/**
	 * Null until set, and the setter keeps the caller's list, so later edits to that list show
	 * through getChapters. Serializing this object also serializes the list, which works only if
	 * each Chapter in it is Serializable.
	 */
	private ArrayList<Chapter> chapters;

	public ArrayList<Chapter> getChapters() {
		return chapters;
	}

	public void setChapters(ArrayList<Chapter> chapters) {
		this.chapters = chapters;
	}

	public String getOrganisationType() {
		return organisationType;
	}
	public void setOrganisationType(String organisationType) {
		this.organisationType = organisationType;
	}
	public String getOrganisationResult() {
		return organisationResult;
	}
	public void setOrganisationResult(String organisationResult) {
		this.organisationResult = organisationResult;
	}
	public String getOrganisationId() {
		return organisationId;
	}
	public void setOrganisationId(String organisationId) {
		this.organisationId = organisationId;
	}

	public String getOrganizationGreekName() {
		return organizationGreekName;
	}

	public void setOrganizationGreekName(String organizationGreekName) {
		this.organizationGreekName = organizationGreekName;
	}

}
