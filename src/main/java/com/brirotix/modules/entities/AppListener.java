/*
 * Callback contract that takes a MethodBody message, plus two no-argument hooks.
 */
package com.brirotix.modules.entities;

public interface AppListener{
	public abstract  void onMessage(MethodBody methodBody);
	public abstract  void CodeFunction();
	public abstract  void UIFunction();
}
