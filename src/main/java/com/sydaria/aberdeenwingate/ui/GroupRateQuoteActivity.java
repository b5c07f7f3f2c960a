/*
 * Collects a group booking quote request and sends it as a SOAP document through ServiceDelegate,
 * with this activity as the ResponseHook that receives the result. Before sending, Submit checks
 * for a network connection and for a non-blank name and phone; if either is blank, the shared
 * alert dialog asks for them. A progress dialog covers the request and is dismissed in both
 * callbacks. A "success" result shows a confirmation whose OK button closes the screen, and an
 * error closes it at once. The check-in field opens a date picker and is filled in yyyy-MM-dd
 * form.
 */
package com.sydaria.aberdeenwingate.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.sydaria.aberdeenwingate.CGSApplication;
import com.sydaria.aberdeenwingate.R;
import com.sydaria.aberdeenwingate.beans.BaseBean;
import com.sydaria.aberdeenwingate.beans.ratequote.RateQuoteBean;
import com.sydaria.aberdeenwingate.net.ResponseEntity;
import com.sydaria.aberdeenwingate.net.ResponseHook;
import com.sydaria.aberdeenwingate.service.RequestBuilder;
import com.sydaria.aberdeenwingate.service.ServiceDelegate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class GroupRateQuoteActivity extends Activity implements
		ResponseHook, View.OnClickListener {

	/**
	 * Created only when a request is sent; both response callbacks dismiss it, so they depend on a
	 * request having been started from this screen.
	 */
	private ProgressDialog loadingDialog;
	/**
	 * A single dialog is reused for the validation message and the success message, and each use
	 * overwrites its title, message and positive button.
	 */
	private AlertDialog alertDialog;
	/**
	 * Holds the chosen check-in date and seeds every date picker, so reopening the picker starts
	 * at the last chosen day; it starts at the current date.
	 */
	private Calendar myCalendar;
	private EditText txtCheckInDate;
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged; for
			// example 2 is stored as 2 and later printed by updateLabel as "03".
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			updateLabel();
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_quote);
		myCalendar = Calendar.getInstance();
		txtCheckInDate = findViewById(R.id.txt_check_in_date);
		// Both click and focus are handled because the first tap on an unfocused field only moves
		// focus to it without a click, while later taps on the focused field arrive as clicks.
		txtCheckInDate.setOnClickListener(this);
		txtCheckInDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					new DatePickerDialog(GroupRateQuoteActivity.this, dateSetListener,
							myCalendar.get(Calendar.YEAR),
							myCalendar.get(Calendar.MONTH),
							myCalendar.get(Calendar.DAY_OF_MONTH)).show();
				}
			}
		});
		alertDialog = new AlertDialog.Builder(this).create();
		findViewById(R.id.btn_submit).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Check for Internet Connection
						if (!CGSApplication.isNetworkAvailable()) {
							Toast.makeText(GroupRateQuoteActivity.this, R.string.no_internet_connection,
									Toast.LENGTH_SHORT).show();
						} else {
							EditText txtName = findViewById(R.id.txt_name);
							EditText txtPhone = findViewById(R.id.txt_phone);
							EditText txtNoOfRooms = findViewById(R.id.txt_no_of_rooms);
							EditText txtNoOfNights = findViewById(R.id.txt_no_of_nights);
							EditText txtKindOfGroup = findViewById(R.id.txt_kind_of_group);
							// Only name and phone are required, and whitespace-only text counts as
							// empty; rooms, date, nights and group type may be sent blank.
							if (txtName.getText().toString().trim().length() == 0
									|| txtPhone.getText().toString().trim()
											.length() == 0) {
								alertDialog
										.setTitle(R.string.quote_dialog_title);
								alertDialog
										.setMessage(getString(R.string.quote_dialog_text));
								alertDialog.setButton(
										AlertDialog.BUTTON_POSITIVE,
										getString(R.string.btn_ok),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												alertDialog.dismiss();
											}
										});
								alertDialog.show();
							} else {
								// User input is escaped so it cannot alter the SOAP document
								String postData = "<?xml version='1.0' encoding='UTF-8'?>"
										+ "<SOAP-ENV:Envelope xmlns:SOAP-ENV='http://schemas.xmlsoap.org/soap/envelope/' xmlns:ns1='http://tempuri.org/'>"
										+ "<SOAP-ENV:Body>"
										+ "<ns1:acceptGrpRequests><ns1:name>"
										+ TextUtils.htmlEncode(txtName.getText().toString())
										+ "</ns1:name><ns1:phone>"
										+ TextUtils.htmlEncode(txtPhone.getText().toString())
										+ "</ns1:phone><ns1:rooms>"
										+ TextUtils.htmlEncode(txtNoOfRooms.getText().toString())
										+ "</ns1:rooms><ns1:checkin>"
										+ TextUtils.htmlEncode(txtCheckInDate.getText().toString())
										+ "</ns1:checkin><ns1:nights>"
										+ TextUtils.htmlEncode(txtNoOfNights.getText().toString())
										+ "</ns1:nights><ns1:grptype>"
										+ TextUtils.htmlEncode(txtKindOfGroup.getText().toString())
										+ "</ns1:grptype><ns1:hid>"
										+ RequestBuilder.getHID()
										+ "</ns1:hid><ns1:recKey>"
										+ RequestBuilder.getReckey()
										+ "</ns1:recKey>"
										+ "</ns1:acceptGrpRequests>"
										+ "</SOAP-ENV:Body>"
										+ "</SOAP-ENV:Envelope>";
								// The progress dialog stays up until one of the response callbacks
								// dismisses it.
								loadingDialog = ProgressDialog
										.show(GroupRateQuoteActivity.this,
												getString(R.string.rate_quote_request_sending),
												getString(R.string.please_wait));
								// The hid and recKey elements come from RequestBuilder rather than
								// the form; the result arrives in onSuccessResponse or
								// onErrorResponse on this activity.
								ServiceDelegate.getInstance().requestGroupRateQuote(
										postData, GroupRateQuoteActivity.this);
							}
						}
					}
				});
	}

	@Override
	public void onSuccessResponse(ResponseEntity<BaseBean> responseEntity) {
		loadingDialog.dismiss();
		// The status is compared ignoring case, so "Success" also counts; for any other status
		// only the progress dialog closes, and the form stays open with no message.
		RateQuoteBean groupRateQuoteBean = (RateQuoteBean)responseEntity.getBaseVO();
		String status = groupRateQuoteBean.getSoapEnvelope().getSoapBody().getAcceptGrpRequestsResponse().getAcceptGrpRequestsResult();
		if("success".equalsIgnoreCase(status)){
			alertDialog.setTitle(R.string.rate_quote_request_success);
			alertDialog.setMessage(getString(R.string.rate_quote_request_submitted));
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
					getString(R.string.btn_ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.dismiss();
							// The screen closes only after OK, so the user sees the confirmation
							// first.
							GroupRateQuoteActivity.this.finish();
						}
					});
			alertDialog.show();
		}
	}

	@Override
	public void onErrorResponse(ResponseEntity<BaseBean> responseEntity) {
		loadingDialog.dismiss();
		// An error response closes the form without showing any message.
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.txt_check_in_date) {
			new DatePickerDialog(this, dateSetListener, myCalendar.get(Calendar.YEAR),
					myCalendar.get(Calendar.MONTH),
					myCalendar.get(Calendar.DAY_OF_MONTH)).show();
		}
	}

	private void updateLabel() {
		// Locale.US keeps the digits and pattern fixed whatever the device locale, giving a
		// four-digit year and a two-digit month and day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		txtCheckInDate.setText(sdf.format(myCalendar.getTime()));
	}
}
