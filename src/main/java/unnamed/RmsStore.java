/*
 * Stores strings in a MIDP record store and reads them back by record ID. Each public method opens
 * the store by name first, creating it if it does not exist yet.
 */
package unnamed;

import MContacts.MContactsMidlet;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class RmsStore {

	public RecordStore recordStore = null;
	public String recordStoreName = "RMSAccept2";
	
	public RmsStore(MContactsMidlet midlet) {

	}

	private void openStore() {

		try {
			// Passing true makes the store be created on first use; if opening fails, the field
			// keeps its previous value.
			this.recordStore = RecordStore.openRecordStore(this.recordStoreName,
					true);
		} catch (Exception e) {
		}

	}

	private void closeStore() {
		try {

			this.recordStore.closeRecordStore();
		} catch (Exception e) {

		}

	}

	public final void writeString(String stringToStore) {

		openStore();
		try {
			byte[] stringAsBytes = stringToStore.getBytes();
			// Appends the bytes as a new record, then overwrites record 1 with the same bytes, so
			// record 1 holds the most recent string.
			recordStore.addRecord(stringAsBytes, 0,
					stringAsBytes.length);
			recordStore.setRecord(1, stringAsBytes, 0,
					stringAsBytes.length);

		} catch (Exception e) {

		}
		closeStore();

	}

	/**
	 * Decodes record intNum with the platform default charset; returns null if the ID is invalid
	 * or the store fails.
	 */
	public final String readString(int intNum) {
		openStore();
		String storedString = null;
		try {
			storedString = new String(recordStore.getRecord(intNum));
		}
		catch (InvalidRecordIDException E)
		{
			return null;
		}
		catch (RecordStoreNotOpenException E1)
		{
			return null;
		}
		catch (RecordStoreException E2)
		{
			return null;
		}		

		closeStore();
		return storedString;

	}

	

}
