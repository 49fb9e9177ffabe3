/*
 * Declares an empty annotation type with no elements.
 */
package com.code.fakecallprank;

public @interface DrawableRes {
}
