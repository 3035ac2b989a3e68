/*
 * Stand-in for the xUtils HTTP library: the request parameters (RequestParams). Holds the form
 * fields of a POST in the order they were added and writes them as an
 * application/x-www-form-urlencoded body in UTF-8.
 */
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	/**
	 * Only string body fields are kept; the RequestParams of xUtils also takes headers,
	 * query-string parameters and files.
	 */
	private final List<String[]> fields = new ArrayList<String[]>();

	/** Adds one body field; a null value is sent as an empty one. */
	public void addBodyParameter(String name, String value) {
		fields.add(new String[] { name, value == null ? "" : value });
	}

	/** The fields as a form body, e.g. "uid=1&name=%E5%BC%A0". */
	public String toFormBody() {
		StringBuilder body = new StringBuilder();
		try {
			for (String[] field : fields) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(field[0], "UTF-8")).append('=')
						.append(URLEncoder.encode(field[1], "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return body.toString();
	}
}
