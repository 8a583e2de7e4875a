/*
 * Serializable value carrying one crepuscular sensibility int, fixed at construction and read
 * through its getter.
 */
package com.selrito.flashlight.entity;

import java.io.Serializable;

public class CrepuscularOptionsFragmentRequest implements Serializable {

	private int crepuscularSensibilityValue;
	
	public CrepuscularOptionsFragmentRequest(int crepuscularSensibilityValue) {
		this.crepuscularSensibilityValue = crepuscularSensibilityValue;
	}
	
	public int getCrepuscularSensibilityValue() {
		return crepuscularSensibilityValue;
	}
}
