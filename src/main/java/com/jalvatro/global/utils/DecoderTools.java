package com.jalvatro.global.utils;

public class DecoderTools {

	/**
	 * Removes spaces, tabs and line breaks; null stays null.
	 */
	public static String replaceBlank(String str) {
		if (str == null) {
			return null;
		}
		return str.replaceAll("\\s", "");
	}

	/**
	 * The picture's file name: the last part of its address. Null stays null.
	 */
	public static String getPicNameFromUrl(String url) {
		if (url == null) {
			return null;
		}
		return url.substring(url.lastIndexOf("/") + 1);
	}

	/**
	 * The first number characters of the name, or the whole name when it is shorter.
	 */
	public static String getPrefixByNumber(String name, int number) {
		if (name == null) {
			return "";
		}
		return name.length() > number ? name.substring(0, number) : name;
	}
}
