/*
 * Adds nothing to NetworkImageView; the constructor that takes attributes is the one that layout
 * inflation calls.
 */
package com.sydaria.aberdeenwingate.view;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

public class CGSImageView extends NetworkImageView {

	public CGSImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
