/*
 * Empty interface; it declares nothing for implementers to provide.
 */
package com.actions.ibluz.manager;

public interface MarkerInterface {

}
