/*
 * Record for one drawer entry: a title, a stored position and a DrawerFunction, plus an active
 * flag that can be changed later.
 */
package com.selrito.flashlight.entity;

public class DrawerItem {
	private String title;
	private int position;
	private boolean checked;
	private DrawerFunction function;
	private boolean visible;
	private boolean active;

	/**
	 * Leaves all fields at Java defaults: null title and function, position 0, and every flag
	 * false.
	 */
	public DrawerItem() {}
	
	public DrawerItem(String title, int position, DrawerFunction function) {
		super();
		this.title = title;
		this.position = position;
		this.visible = true;
		this.checked = false;
		this.function = function;
	}

	public String getTitle() {
		return title;
	}

	public int getPosition() {
		return position;
	}

	public DrawerFunction getFunction() {
		return function;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
