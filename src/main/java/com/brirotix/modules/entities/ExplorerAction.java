/*
 * Plain holder pairing a name and a path with an Action value.
 */
package com.brirotix.modules.entities;

public class ExplorerAction {

	public String Name;
	public String Path;
	public Action Action;
}
