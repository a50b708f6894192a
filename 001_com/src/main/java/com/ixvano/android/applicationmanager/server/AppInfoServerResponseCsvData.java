/*
 * Holds one record of nine text values (date, status, price, author, title, category, note, URL
 * and ID) through plain getters and setters that do no parsing or checking.
 */
package com.ixvano.android.applicationmanager.server;

public class AppInfoServerResponseCsvData {

	/**
	 * Every field starts null and stays null until its setter runs; each getter returns whatever
	 * was last set, null or empty text included.
	 */
	private String date;
	private String status;
	private String price;
	private String author;
	private String title;
	private String category;
	private String note;
	private String url;
	private String id;

	public String getDate() {
		return date;
	}

	public String getUrl() {
		return url;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getNote() {
		return note;
	}

	public String getPrice() {
		return price;
	}

	public String getAuthor() {
		return author;
	}

	public String getStatus() {
		return status;
	}

	public String getCategory() {
		return category;
	}

	public void setDate( String aDate ) {
		date = aDate;
	}

	public void setUrl( String aUrl ) {
		url = aUrl;
	}

	public void setId( String aId ) {
		id = aId;
	}

	public void setTitle(String aTitle) {
		title = aTitle;
	}

	public void setNote( String aNote ) {
		note = aNote;
	}

	public void setPrice( String aPrice ) {
		price = aPrice;
	}

	public void setAuthor( String aAuthor ) {
		author = aAuthor;
	}

	public void setStatus( String aStatus ) {
		status = aStatus;
	}

	public void setCategory( String aCategory ) {
		category = aCategory;
	}
}
