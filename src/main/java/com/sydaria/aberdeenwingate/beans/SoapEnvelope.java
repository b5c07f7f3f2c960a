/*
 * Gson fills soapBody from the key Body, the SOAP body's local name, and leaves it null when that
 * key is absent.
 */
package com.sydaria.aberdeenwingate.beans;

import com.google.gson.annotations.SerializedName;

/** The envelope of the service's answers, around a body of type B. */
public class SoapEnvelope<B> {

	@SerializedName("Body")
	private B soapBody;

	public B getSoapBody() {
		return soapBody;
	}
}
