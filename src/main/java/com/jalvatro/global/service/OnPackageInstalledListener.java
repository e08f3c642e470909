/*
 * Callback that takes the name of a package reported as installed.
 */
package com.jalvatro.global.service;

public interface OnPackageInstalledListener {
	public void OnPackageInstalled(String packageName);
}
