package com.lordetia.comman.utils.network;

import android.content.Context;
import android.util.Log;

import com.lordetia.comman.utils.Utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that each build a new DefaultHttpClient per call. Every call blocks until the
 * reply is read, so callers must run them off the Android main thread, which rejects network
 * access.
 */
public class HttpConnector {


	/**
	 * To send the GET request service to the server and retrieve the response
	 * as a JSON object
	 ***/

	public static JSONObject getJSONObject(String url)
			throws MalformedURLException, SocketTimeoutException, IOException,
			JSONException, Exception {
		JSONObject jObject = null;
		InputStream inputStream = null;
		DefaultHttpClient httpclient = null;
		// create HttpClient
		try {
			HttpParams httpParameters = new BasicHttpParams();
			// timeout until a connection is established
			int timeoutConnection = 60000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);

			// used for retrieving data
			int timeoutSocket = 90000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			httpclient = new DefaultHttpClient(httpParameters);
			// make GET request to the given URL
			HttpResponse httpResponse = httpclient.execute(new HttpGet(url));
			// receive response as inputStream
			inputStream = httpResponse.getEntity().getContent();
			// convert inputstream to string
			if (inputStream != null) {
				String result = convertInputStreamToString(inputStream);
				jObject = new JSONObject(result);
			}
		} catch (Exception e) {
			// Any failure, including a timeout or a body that is not JSON, is logged here and
			// passed on to the caller.
			Log.d("InputStream", e.getLocalizedMessage());
			throw e;
		} finally {
			if (httpclient != null)
				httpclient.getConnectionManager().shutdown();
		}
		return jObject;
	}

	/**
	 * To send the POST request service to the server and retrieve the response
	 * as a JSON object
	 ***/

	public static JSONObject getJSONObject(String url, JSONObject jsonObject)
			throws MalformedURLException, SocketTimeoutException, IOException,
			JSONException, Exception {

		JSONObject jObject = null;
		InputStreamReader inStream = null;
		BufferedReader reader = null;
		HttpClient client;
		long lgtime = System.currentTimeMillis();

		client = new DefaultHttpClient();

		// Set the timeout in milliseconds until a connection is
		// established.
		// The default value is zero, that means the timeout is not
		// used.
		int timeoutConnection = 10000;
		// Only the connect timeout is set on the POST overloads; the read timeout stays at the
		// client's default.
		HttpConnectionParams.setConnectionTimeout(client.getParams(),
				timeoutConnection);

		try {

			HttpPost post = new HttpPost(url);

			StringEntity se = new StringEntity(jsonObject.toString(), "UTF-8");
			se.setContentType(new BasicHeader("Content-Type",
					"application/json"));

			post.setEntity(se);
			// to make the request call and receive the response.

			HttpResponse respoonse = client.execute(post);
			if (respoonse == null) {
				Utility.debugger("jvs http connector in else response...."
						+ respoonse);
			} else {

				// This overload reads the whole entity, so a reply split over several lines still
				// parses.
				String result = EntityUtils.toString(respoonse.getEntity());
				jObject = new JSONObject(result);

				long estimtedTime;
				long humanReadableSeconds;
				// The elapsed time covers the request and the JSON parse; toSeconds truncates, so
				// 1999 ms logs as 1.
				estimtedTime = System.currentTimeMillis() - lgtime;
				humanReadableSeconds = TimeUnit.MILLISECONDS
						.toSeconds(estimtedTime);

				Utility.debugger("jvs time in seconds>>>" + humanReadableSeconds);

			}

		} catch (MalformedURLException e) {
			throw e;
		} catch (SocketTimeoutException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} catch (JSONException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		} finally {
			if (inStream != null)
				inStream.close();
			if (reader != null)
				reader.close();
			client.getConnectionManager().shutdown();
		}

		return jObject;
	}

	/**
	 * To send the POST request service to the server and retrieve the response
	 * as a JSON object
	 ***/

	public static JSONObject getJSONObject(String url,
			ArrayList<NameValuePair> nameValuePairs)
			throws MalformedURLException, SocketTimeoutException, IOException,
			JSONException, Exception {

		JSONObject jObject = null;

		InputStreamReader inStream = null;

		BufferedReader reader = null;

		HttpClient client;

		client = new DefaultHttpClient();

		// Set the timeout in milliseconds until a connection is
		// established.
		// The default value is zero, that means the timeout is not
		// used.
		int timeoutConnection = 10000;

		HttpConnectionParams.setConnectionTimeout(client.getParams(),
				timeoutConnection);

		try {

			HttpPost post = new HttpPost(url);

			// No charset is passed here, unlike the JSON overloads, which encode their body as
			// UTF-8.
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// to make the request call and receive the response.

			HttpResponse respoonse = client.execute(post);

			if (respoonse != null) {

				inStream = new InputStreamReader(respoonse.getEntity()
						.getContent());
				reader = new BufferedReader(inStream);
				// Only the first line of the body is read, so the server must send the whole JSON
				// object on one line; a pretty-printed reply is cut short and the parse below
				// throws JSONException.
				String result = reader.readLine();

				jObject = new JSONObject(result);

			}

		} catch (MalformedURLException e) {
			Utility.debugger("MalformedURLException");
			e.printStackTrace();
			throw e;
		} catch (SocketTimeoutException e) {

			Utility.debugger("SocketTimeoutException");
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			Utility.debugger("IOException");
			e.printStackTrace();
			throw e;
		} catch (JSONException e) {
			Utility.debugger("JSONException");
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			Utility.debugger("Exception");
			e.printStackTrace();
			throw e;

		} finally {

			if (inStream != null)
				inStream.close();
			if (reader != null)
				reader.close();
			client.getConnectionManager().shutdown();

		}

		return jObject;

	}



	/**
	 * To send the POST request service to the server and retrieve the response
	 * as a JSON object
	 ***/


	public static JSONObject getJSONObject(String url,
			HashMap<String, String> nameValuePair)
			throws MalformedURLException, SocketTimeoutException,
			IOException, JSONException, Exception {

		JSONObject jObject = null, jsonObj = null;

		InputStreamReader inStream = null;

		BufferedReader reader = null;

		HttpClient client;

		try {
			jsonObj = new JSONObject();
			JSONObject jobj = new JSONObject();
			for (String key : nameValuePair.keySet()) {
				jobj.put(key, nameValuePair.get(key));
			}
			// The map is sent wrapped under "data" with string values, e.g. {id=7} is sent as
			// {"data":{"id":"7"}}.
			jsonObj.put("data", jobj);

		} catch (Exception ex) {
			// If building the body fails, no request is sent and null is returned.
			jsonObj = null;
			ex.printStackTrace();
		}

		if (jsonObj != null) {

			client = new DefaultHttpClient();

			// Set the timeout in milliseconds until a connection is
			// established.
			// The default value is zero, that means the timeout is not
			// used.
			int timeoutConnection = 10000;

			HttpConnectionParams.setConnectionTimeout(client.getParams(),
					timeoutConnection);

			try {

				HttpPost post = new HttpPost(url);

				StringEntity se = new StringEntity(jsonObj.toString(), "UTF-8");
				se.setContentType(new BasicHeader("Content-Type",
						"application/json"));

				post.setEntity(se);

				// to make the request call and receive the response.

				HttpResponse respoonse = client.execute(post);

				if (respoonse != null) {

					inStream = new InputStreamReader(respoonse.getEntity()
							.getContent());
					reader = new BufferedReader(inStream);
					// As in the form overload, only the first response line is parsed, so the JSON
					// must arrive on a single line.
					String result = reader.readLine();

					jObject = new JSONObject(result);

				}

			} catch (MalformedURLException e) {
				Utility.debugger("MalformedURLException");
				e.printStackTrace();
				throw e;
			} catch (SocketTimeoutException e) {

				Utility.debugger("SocketTimeoutException");
				e.printStackTrace();
				throw e;
			} catch (IOException e) {
				Utility.debugger("IOException");
				e.printStackTrace();
				throw e;
			} catch (JSONException e) {
				Utility.debugger("JSONException");
				e.printStackTrace();
				throw e;
			} catch (Exception e) {
				Utility.debugger("Exception");
				e.printStackTrace();
				throw e;

			} finally {

				if (inStream != null)
					inStream.close();
				if (reader != null)
					reader.close();
				client.getConnectionManager().shutdown();

			}

		}
		return jObject;

	}

	/**
	 * To send the POST request service to the server and retrieve the response
	 * as a JSON object
	 ***/
	public static JSONObject getJSONObject(String url,
			JSONArray jsonobj) throws MalformedURLException,
			SocketTimeoutException, IOException, JSONException,
			Exception {

		JSONObject jObject = null;

		InputStreamReader inStream = null;
		BufferedReader reader = null;
		HttpClient client;

		client = new DefaultHttpClient();

		// Set the timeout in milliseconds until a connection is
		// established.
		// The default value is zero, that means the timeout is not
		// used.
		int timeoutConnection = 10000;
		HttpConnectionParams.setConnectionTimeout(client.getParams(),
				timeoutConnection);

		try {

			HttpPost post = new HttpPost(url);
			StringEntity se = new StringEntity(jsonobj.toString(),
					"UTF-8");
			se.setContentType(new BasicHeader("Content-Type",
					"application/json"));

			post.setEntity(se);
			// to make the request call and receive the response.
			HttpResponse respoonse = client.execute(post);

			if (respoonse != null) {
				inStream = new InputStreamReader(respoonse.getEntity()
						.getContent());
				reader = new BufferedReader(inStream);
				// Only the first line of the body is parsed, so a multi-line reply fails with
				// JSONException.
				String result = reader.readLine();
				jObject = new JSONObject(result);
			}

		} catch (MalformedURLException e) {
			Utility.debugger("MalformedURLException");
			e.printStackTrace();
			throw e;
		} catch (SocketTimeoutException e) {
			Utility.debugger("SocketTimeoutException");
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			Utility.debugger("IOException");
			e.printStackTrace();
			throw e;
		} catch (JSONException e) {
			Utility.debugger("JSONException");
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			Utility.debugger("Exception");
			e.printStackTrace();
			throw e;

		} finally {

			if (inStream != null)
				inStream.close();
			if (reader != null)
				reader.close();
			client.getConnectionManager().shutdown();

		}

		return jObject;

	}

	/**
	 * To send the GET request service to the server and retrieve the response
	 * String
	 ***/
	public static String get(Context ctx, String url) {

		HttpClient httpclient = new DefaultHttpClient();

		HttpGet httpget = new HttpGet(url);

		try {
			// Create a response handler

			ResponseHandler<String> responseHandler = new BasicResponseHandler();

			// BasicResponseHandler returns the body only for status codes below 300; for others it
			// throws HttpResponseException, a ClientProtocolException.
			String responseBody = httpclient.execute(httpget, responseHandler);

			return responseBody;

		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		// Callers get an empty string for both a failed request and a non-success status, so they
		// cannot be told apart from an empty body.
		return "";

	}

	/**
	 * To convert the input stream to a string
	 **/

	public static String convertInputStreamToString(InputStream inputStream)
			throws IOException {
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(inputStream));
		String line = "";
		String result = "";
		// readLine drops line breaks, so lines are joined directly, e.g. "{\n\"a\":1\n}" becomes
		// "{\"a\":1}", which is still valid JSON.
		while ((line = bufferedReader.readLine()) != null)
			result += line;

		// The caller's stream is closed here, so it cannot be read again afterwards.
		inputStream.close();
		return result;

	}
}
