/*
 * Stand-in for the phone's address book (JSR-75 PIM, which no registry serves). It holds one
 * contact list, read from the vCard file that the system property pim.contacts names.
 */
package javax.microedition.pim;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class PIM {

	private static final PIM instance = new PIM();

	public static PIM getInstance() {
		return instance;
	}

	public String[] listPIMLists(int pimListType) {
		return System.getProperty("pim.contacts") == null ? new String[0] : new String[] { "Contacts" };
	}

	/**
	 * Each BEGIN:VCARD ... END:VCARD block is one item: FN is field 105 (FORMATTED_NAME), N
	 * ("family;given;...") is field 106 (NAME) and each TEL line is one value of field 115 (TEL).
	 */
	public PIMList openPIMList(int pimListType, int mode, String name) throws PIMException {
		String path = System.getProperty("pim.contacts");
		PIMList list = new PIMList();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
			try {
				PIMItem item = null;
				String line;
				while ((line = reader.readLine()) != null) {
					int colon = line.indexOf(':');
					if (colon < 0)
						continue;
					String key = line.substring(0, colon).toUpperCase();
					String value = line.substring(colon + 1).trim();
					int semicolon = key.indexOf(';');
					if (semicolon >= 0)
						key = key.substring(0, semicolon);
					if (key.equals("BEGIN")) {
						item = new PIMItem();
					} else if (item == null) {
						continue;
					} else if (key.equals("END")) {
						list.items.addElement(item);
						item = null;
					} else if (key.equals("FN")) {
						item.add(105, value);
					} else if (key.equals("N")) {
						String parts[] = new String[5];
						String fields[] = value.split(";", -1);
						for (int i = 0; i < fields.length && i < parts.length; i++)
							parts[i] = fields[i];
						item.add(106, parts);
					} else if (key.equals("TEL")) {
						item.add(115, value);
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			throw new PIMException("cannot read " + path + ": " + e.getMessage());
		}
		return list;
	}
}
