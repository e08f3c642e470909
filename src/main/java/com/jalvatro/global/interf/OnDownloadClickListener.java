package com.jalvatro.global.interf;

import com.jalvatro.global.model.TjAtom;

/**
 * Callback through which a view hands back the ad the user chose to download.
 */
public interface OnDownloadClickListener {
	public void download(TjAtom atom);
}
