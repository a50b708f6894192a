/*
 * Declares an unchecked exception that adds no members to RuntimeException.
 */
package com.ixvano.android.applicationmanager.view;

public class ItemListViewException extends RuntimeException {

}
