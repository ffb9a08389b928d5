/*
 * Declares an empty public class with no fields or methods.
 */
package com.weldaro.utility;

public class XmlParserUtil {
}
