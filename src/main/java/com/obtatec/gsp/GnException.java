/*
 * Checked exception carrying only a message; CheckUpdateCommand passes it to listeners unchanged,
 * unlike other exceptions.
 */
package com.obtatec.gsp;

public class GnException extends Exception {

	public GnException(String message) {
		super(message);
	}
}
