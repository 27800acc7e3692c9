/*
 * Declares an empty class with no fields or methods.
 */
package com.actions.ibluz.protocol;

public class EmptyHolder {
}
