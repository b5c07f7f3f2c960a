/*
 * ServiceDelegate calls onSuccessResponse with the parsed bean, or calls onErrorResponse with null
 * on a network, status or parse failure.
 */
package com.sydaria.aberdeenwingate.net;

import com.sydaria.aberdeenwingate.beans.BaseBean;

/** Receives the result of a web service request on the main thread. */
public interface ResponseHook {

	void onSuccessResponse(ResponseEntity<BaseBean> responseEntity);

	void onErrorResponse(ResponseEntity<BaseBean> responseEntity);
}
