/*
 * Declares getSize, which returns an object's size as an int.
 */
package com.belvoria.sdk.cache;

public interface ISizeOfObject {
	int getSize();
}
