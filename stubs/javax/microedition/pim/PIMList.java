/*
 * Stand-in for JSR-75's PIMList: the contacts that PIM.openPIMList read from the vCard file.
 */
package javax.microedition.pim;

import java.util.Enumeration;
import java.util.Vector;

public class PIMList {

	Vector items = new Vector();

	public Enumeration items() throws PIMException {
		return items.elements();
	}

	public void close() throws PIMException {
	}
}
