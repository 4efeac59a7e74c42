/*
 * Carries one event's fields through plain setters and getters; nothing links or checks them.
 */
package com.prirovik.school.android.domain;

/**
 * Holds one event with its organizer, dates, venue and image.
 */
public class Events {

	private String title;
	private String organizedBy;
	/**
	 * from and to are free text as set; nothing here parses them or checks that from comes before
	 * to.
	 */
	private String from;
	private String to;
	private String description;
	private String venue;
	/**
	 * setImage keeps the given array itself, not a copy, so a later change to it shows through
	 * getImage.
	 */
	private byte[] image;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setOrganizedBy(String organizedBy) {
		this.organizedBy = organizedBy;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setVenue(String venue) {
		this.venue = venue;
	}

	public void setImage(byte[] image) {
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public String getOrganizedBy() {
		return organizedBy;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public String getDescription() {
		return description;
	}

	public String getVenue() {
		return venue;
	}

	public byte[] getImage() {
		return image;
	}
}
