/*
 * Stand-in for JSR-75's PIMException: the address book could not be read.
 */
package javax.microedition.pim;

public class PIMException extends Exception {

	public PIMException(String message) {
		super(message);
	}
}
