/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.belvoria.widget.helper.dialog;

public class PlaceholderDialog {
}
