/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.common;

public class PopUpWindow {
}
