/*
 * A single-value holder that ServiceDelegate fills with the parsed bean, or with null from its
 * error listener.
 */
package com.sydaria.aberdeenwingate.net;

/** Carries a parsed answer to a ResponseHook; it holds null when the request failed. */
public class ResponseEntity<T> {

	private T baseVO;

	public ResponseEntity(T baseVO) {
		this.baseVO = baseVO;
	}

	public T getBaseVO() {
		return baseVO;
	}
}
