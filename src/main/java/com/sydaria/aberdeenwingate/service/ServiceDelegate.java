/*
 * Sends each request as a Volley POST to the service_url resource, turns the XML answer into JSON
 * with toJson, and maps that onto the bean class with the shared gson. Parsing runs in
 * parseNetworkResponse off the main thread, and the hook then hears the outcome on the main
 * thread, with null on any failure. requestGallery saves its result as JSON in the Gallery file.
 */
package com.sydaria.aberdeenwingate.service;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sydaria.aberdeenwingate.CGSApplication;
import com.sydaria.aberdeenwingate.R;
import com.sydaria.aberdeenwingate.beans.BaseBean;
import com.sydaria.aberdeenwingate.beans.gallery.GalleryBean;
import com.sydaria.aberdeenwingate.beans.gallery.GalleryObj;
import com.sydaria.aberdeenwingate.beans.ratequote.RateQuoteBean;
import com.sydaria.aberdeenwingate.net.ResponseEntity;
import com.sydaria.aberdeenwingate.net.ResponseHook;
import com.sydaria.aberdeenwingate.util.FileUtil;
import com.sydaria.aberdeenwingate.util.VolleyHelper;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Posts SOAP envelopes to the hotel's web service. Gson maps each answer onto a bean through JSON
 * that holds each element under its local name, repeated ones as a list.
 */
public class ServiceDelegate {

	private static ServiceDelegate instance;

	// A gallery of one image comes as one element, not as a list.
	private Gson gson = new GsonBuilder().registerTypeAdapter(GalleryObj[].class,
			(JsonDeserializer<GalleryObj[]>) (json, type, context) -> {
				// The inner plain Gson lacks this adapter, so it maps the array element by element
				// instead of calling back in here. A single object such as {ImageTitle, ImageURL}
				// is wrapped first and yields a one-element array.
				JsonArray list = new JsonArray();
				list.add(json);
				return new Gson().fromJson(json.isJsonArray() ? json : list, GalleryObj[].class);
			}).create();

	public static ServiceDelegate getInstance() {
		if (instance == null) {
			instance = new ServiceDelegate();
		}
		return instance;
	}

	public void requestGroupRateQuote(String postData, ResponseHook hook) {
		post(postData, RateQuoteBean.class, hook);
	}

	public void requestGallery(final Context context) {
		post("<SOAP-ENV:Envelope xmlns:SOAP-ENV='http://schemas.xmlsoap.org/soap/envelope/' xmlns:ns1='http://tempuri.org/'>"
				+ "<SOAP-ENV:Body><ns1:getTypeGallery><ns1:hid>" + RequestBuilder.getHID()
				+ "</ns1:hid><ns1:recKey>" + RequestBuilder.getReckey()
				+ "</ns1:recKey></ns1:getTypeGallery></SOAP-ENV:Body></SOAP-ENV:Envelope>",
				GalleryBean.class, new ResponseHook() {

					@Override
					public void onSuccessResponse(ResponseEntity<BaseBean> responseEntity) {
						// gson only has a deserializer for GalleryObj[], so writing uses Gson's
						// default form: the file holds the @SerializedName keys such as Envelope
						// and ImageURL, and always a list of images, even when there is only one.
						new FileUtil(context).writeToSandBox("Gallery",
								gson.toJson(responseEntity.getBaseVO()));
					}

					// Failures are ignored, so an earlier Gallery file, if there is one, is kept.
					@Override
					public void onErrorResponse(ResponseEntity<BaseBean> responseEntity) {
					}
				});
	}

	private void post(final String postData, final Class<? extends BaseBean> beanClass,
			final ResponseHook hook) {
		// This error listener runs on the main thread for network errors, non-2xx statuses and
		// ParseErrors from parseNetworkResponse, and it passes a null bean.
		VolleyHelper.getRequestQueue().add(new Request<BaseBean>(Request.Method.POST,
				CGSApplication.getInstance().getString(R.string.service_url),
				error -> hook.onErrorResponse(new ResponseEntity<BaseBean>(null))) {

			@Override
			public String getBodyContentType() {
				return "text/xml; charset=utf-8";
			}

			@Override
			public byte[] getBody() {
				return postData.getBytes(StandardCharsets.UTF_8);
			}

			@Override
			protected Response<BaseBean> parseNetworkResponse(NetworkResponse response) {
				try {
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					// Without namespace awareness, getLocalName returns null and toJson would have
					// no keys.
					factory.setNamespaceAware(true);
					Node document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(response.data));
					// The null cache entry keeps Volley from caching the answer. Any exception,
					// whether from the XML parser or from Gson, becomes a ParseError for the error
					// listener.
					return Response.success(gson.fromJson(toJson(document), beanClass), null);
				} catch (Exception e) {
					return Response.error(new ParseError(e));
				}
			}

			@Override
			protected void deliverResponse(BaseBean response) {
				hook.onSuccessResponse(new ResponseEntity<BaseBean>(response));
			}
		});
	}

	/**
	 * Builds one JSON level per element. Element children become keys by local name; a second
	 * child with the same name turns the value into an array, and later ones are appended to it.
	 * An element with no element children becomes its text. Attributes, and text beside child
	 * elements, are dropped. For example, toJson of <r><a>1</a><a>2</a><b/></r> gives {a:[1,2],
	 * b:""}, with the values as strings.
	 */
	private static JsonElement toJson(Node element) {
		JsonObject json = new JsonObject();
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				JsonElement value = toJson(node), old = json.get(node.getLocalName());
				if (old == null) {
					json.add(node.getLocalName(), value);
				} else if (old.isJsonArray()) {
					old.getAsJsonArray().add(value);
				} else {
					JsonArray list = new JsonArray();
					list.add(old);
					list.add(value);
					json.add(node.getLocalName(), list);
				}
			}
		}
		return json.size() == 0 ? new JsonPrimitive(element.getTextContent()) : json;
	}
}
