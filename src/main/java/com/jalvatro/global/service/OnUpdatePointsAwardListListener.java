/*
 * Parameterless callback whose implementer refreshes its points list on each call.
 */
package com.jalvatro.global.service;

public interface OnUpdatePointsAwardListListener {
	public void updatePointsList();
}
