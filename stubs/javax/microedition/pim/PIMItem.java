/*
 * Stand-in for JSR-75's PIMItem: one contact, each field holding its values in order.
 */
package javax.microedition.pim;

import java.util.Hashtable;
import java.util.Vector;

public class PIMItem {

	private Hashtable fields = new Hashtable();

	private Vector values(int field) {
		Vector values = (Vector) fields.get(new Integer(field));
		if (values == null) {
			values = new Vector();
			fields.put(new Integer(field), values);
		}
		return values;
	}

	void add(int field, Object value) {
		values(field).addElement(value);
	}

	public int countValues(int field) {
		return values(field).size();
	}

	public String getString(int field, int index) {
		return (String) values(field).elementAt(index);
	}

	public String[] getStringArray(int field, int index) {
		return (String[]) values(field).elementAt(index);
	}

	/**
	 * This stub drops the attributes argument, whereas JSR-75 keeps attributes for getAttributes
	 * to return.
	 */
	public void addString(int field, int attributes, String value) {
		add(field, value);
	}

	public void setString(int field, int index, int attributes, String value) {
		values(field).setElementAt(value, index);
	}
}
