package com.galdario.maturetimes.model;

/**
 * A full-screen advert: name is its cached image file's name, imageURL the link a touch opens and
 * imageBackground a colour such as "#FF0000", or a single space for none.
 */
public class Advertisement {

	private String id;
	private String name;
	private String imageURL;
	private String imageBackground;

	/**
	 * Fields are set only here and never change; nothing is checked, so null values pass straight
	 * through to the getters.
	 */
	public Advertisement(String id, String name, String imageURL, String imageBackground) {
		this.id = id;
		this.name = name;
		this.imageURL = imageURL;
		this.imageBackground = imageBackground;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImageURL() {
		return imageURL;
	}

	public String getImageBackground() {
		return imageBackground;
	}

}
