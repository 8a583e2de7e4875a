/*
 * Serializable value holding one DrawerFunction, fixed at construction and read through its
 * getter.
 */
package com.selrito.flashlight.entity;

import java.io.Serializable;

public class LightContainerFragmentRequest implements Serializable {

	private DrawerFunction mDrawerFunction;
	
	public LightContainerFragmentRequest(DrawerFunction drawerFunction) {
		this.mDrawerFunction = drawerFunction;
	}
	
	public DrawerFunction getDrawerFunction() {
		return mDrawerFunction;
	}
}
