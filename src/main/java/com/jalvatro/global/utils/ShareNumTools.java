package com.jalvatro.global.utils;

import android.content.Context;

/**
 * Keeps the context of the pay screen for share counts.
 */
public class ShareNumTools {
	private Context context;

	public ShareNumTools(Context context) {
		this.context = context;
	}
}
