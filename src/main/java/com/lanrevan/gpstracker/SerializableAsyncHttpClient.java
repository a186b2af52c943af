/*
 * Adds Serializable to the library's AsyncHttpClient; the constructor only delegates to the
 * parent's.
 */
package com.lanrevan.gpstracker;

import com.loopj.android.http.AsyncHttpClient;

import java.io.Serializable;

public class SerializableAsyncHttpClient extends AsyncHttpClient implements Serializable {

	private static final long serialVersionUID = 1L;

	public SerializableAsyncHttpClient() {
		super();
	}

}
