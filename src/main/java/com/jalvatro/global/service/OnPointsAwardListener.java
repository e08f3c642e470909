/*
 * Callback receiving the whole-number points award computed by InstalledReceiver.
 */
package com.jalvatro.global.service;

public interface OnPointsAwardListener {
	public void receivePoints(int points);
}
