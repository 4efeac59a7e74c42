/*
 * Plain holder for one evidence entry. GenericAdapter's evidence row reads its category,
 * subcategory, description and file name, and the class does no checking or copying of any value.
 */
package com.prirovik.school.android.data;

/**
 * Holds one evidence entry with its file details and image or document bytes.
 */
public class EvidenceData {

	private String category;
	private String description;
	private String subCategory;
	private String s3Url;
	private String fileName;
	/**
	 * The byte arrays are stored and returned as the same array objects, so changing one after a
	 * set or get changes what this object holds.
	 */
	private byte[] eviImage;
	private byte[] eviDocs;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSubCategory() {
		return subCategory;
	}

	public void setSubCategory(String subCategory) {
		this.subCategory = subCategory;
	}

	public String getS3Url() {
		return s3Url;
	}

	public void setS3Url(String s3Url) {
		this.s3Url = s3Url;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public byte[] getEviImage() {
		return eviImage;
	}

	public void setEviImage(byte[] eviImage) {
		this.eviImage = eviImage;
	}

	public byte[] getEviDocs() {
		return eviDocs;
	}

	public void setEviDocs(byte[] eviDocs) {
		this.eviDocs = eviDocs;
	}
}
