/*
 * Stand-in for the phone's SMS sender (JSR-120). MicroEmulator's Connector.open("sms://N")
 * loads this class and calls open; send delivers by printing the address and the text on
 * standard output.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {

	private String address;

	/** Refuses, as a phone does, an address that is not a phone number: digits after an optional +. */
	public javax.microedition.io.Connection open(String name) throws IOException {
		address = name.substring(name.indexOf("://") + 3);
		if (!address.matches("\\+?[0-9]+"))
			throw new IllegalArgumentException("not a phone number: " + address);
		return this;
	}

	public Message newMessage(String type) {
		return new Text();
	}

	public void send(Message message) throws IOException {
		System.out.println("SMS to " + address + ": " + ((Text) message).text);
	}

	public void close() {
	}

	private static class Text implements TextMessage {

		private String text;

		public void setPayloadText(String data) {
			text = data;
		}
	}
}
