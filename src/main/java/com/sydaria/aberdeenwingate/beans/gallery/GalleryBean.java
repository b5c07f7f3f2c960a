/*
 * Gson walks Envelope, Body, getTypeGalleryResponse and getTypeGalleryResult down to the
 * GalleryObj list. The unannotated fields match toJson's keys by their Java names, which equal the
 * elements' local names. Any link in that chain is null when its element is missing.
 */
package com.sydaria.aberdeenwingate.beans.gallery;

import com.google.gson.annotations.SerializedName;
import com.sydaria.aberdeenwingate.beans.BaseBean;
import com.sydaria.aberdeenwingate.beans.SoapEnvelope;

/** The service's answer to getTypeGallery, which the "Gallery" cache holds as JSON. */
public class GalleryBean extends BaseBean {

	@SerializedName("Envelope")
	private SoapEnvelope<SoapBody> soapEnvelope;

	public SoapEnvelope<SoapBody> getSoapEnvelope() {
		return soapEnvelope;
	}

	public static class SoapBody {

		private GetTypeGalleryResponse getTypeGalleryResponse;

		public GetTypeGalleryResponse getGetTypeGalleryResponse() {
			return getTypeGalleryResponse;
		}
	}

	public static class GetTypeGalleryResponse {

		private GetTypeGalleryResult getTypeGalleryResult;

		public GetTypeGalleryResult getGetTypeGalleryResult() {
			return getTypeGalleryResult;
		}
	}

	public static class GetTypeGalleryResult {

		/**
		 * One image arrives as a single object, and ServiceDelegate's adapter turns that into a
		 * one-element array.
		 */
		@SerializedName("GalleryObj")
		private GalleryObj[] galleryObj;

		public GalleryObj[] getGalleryObj() {
			return galleryObj;
		}
	}
}
