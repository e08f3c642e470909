package com.jalvatro.global.utils;

import com.google.gson.Gson;
import com.jalvatro.global.model.TjBin;
import com.jalvatro.global.model.TjPayData;

/**
 * JSON to and from the models; unreadable or missing input gives null.
 */
public class JsonConvertTools {

	private static final Gson gson = new Gson();

	public static TjBin getAdBin(String json) {
		return fromJson(json, TjBin.class);
	}

	public static String adBinToJson(TjBin bin) {
		return gson.toJson(bin);
	}

	public static TjPayData getAdPayData(String json) {
		return fromJson(json, TjPayData.class);
	}

	public static String adPaydataToJson(TjPayData payData) {
		return gson.toJson(payData);
	}

	public static <T> T fromJson(String json, Class<T> type) {
		if (json == null) {
			return null;
		}
		try {
			return gson.fromJson(json, type);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
