/*
 * Maps the acceptGrpRequests answer along Envelope, Body and acceptGrpRequestsResponse to the
 * result text, which is kept as a plain string.
 */
package com.sydaria.aberdeenwingate.beans.ratequote;

import com.google.gson.annotations.SerializedName;
import com.sydaria.aberdeenwingate.beans.BaseBean;
import com.sydaria.aberdeenwingate.beans.SoapEnvelope;

public class RateQuoteBean extends BaseBean {

	@SerializedName("Envelope")
	private SoapEnvelope<SoapBody> soapEnvelope;

	public SoapEnvelope<SoapBody> getSoapEnvelope() {
		return soapEnvelope;
	}

	public static class SoapBody {

		private AcceptGrpRequestsResponse acceptGrpRequestsResponse;

		public AcceptGrpRequestsResponse getAcceptGrpRequestsResponse() {
			return acceptGrpRequestsResponse;
		}
	}

	public static class AcceptGrpRequestsResponse {

		/**
		 * Only a leaf element's text fits here: child elements would make toJson give an object,
		 * Gson would then throw, and the hook would get onErrorResponse.
		 */
		private String acceptGrpRequestsResult;

		public String getAcceptGrpRequestsResult() {
			return acceptGrpRequestsResult;
		}
	}
}
