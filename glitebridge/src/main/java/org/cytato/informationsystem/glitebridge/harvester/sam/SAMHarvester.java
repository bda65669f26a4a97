/*
 * Fetches XML from the SAM web interface. getInfo builds the request URL with createSAMQuery,
 * downloads the body with getXMLFromURL and returns it as one string, also logging it at debug
 * level. The base URL comes from the ServiceContext when one is set there, otherwise from a
 * built-in default. The query page name and parameters are then appended to it.
 */
package org.cytato.informationsystem.glitebridge.harvester.sam;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.informationsystem.glitebridge.impl.ServiceContext;
import org.cytato.informationsystem.glitebridge.util.KeyValueCouple;

public abstract class SAMHarvester {

	protected static final CYTATOLog logger = new CYTATOLog(SAMHarvester.class);

	/**
	 * Only the first parameter list among the varargs is used, and any further lists are ignored.
	 * A fetch error is logged and rethrown, so the empty initial result is never returned on
	 * failure.
	 */
	public static String getInfo(String query,
			List<KeyValueCouple<String, String>>... keysValues)
			throws Exception {

		String queryURL = createSAMQuery(query, keysValues);
		logger.debug("Will be executed the following SAM query: " + queryURL);
		String xmlResult = "";
		try {
			xmlResult = getXMLFromURL(queryURL);
		} catch (Exception e) {
			logger.error(e);
			throw e;
		}

		logger.debug("the result of the SAM query: " + queryURL + "\n is \n"
				+ xmlResult);
		return xmlResult;

	}

	private static String createSAMQuery(String query,
			List<KeyValueCouple<String, String>>... keysValues) {

		StringBuffer sb = new StringBuffer();
		// The query page is appended straight after the base URL. A configured SAM URL therefore
		// needs a trailing slash for the page name to form a separate path segment.
		if (ServiceContext.getContext() != null && ServiceContext.getContext().getSAMURL()!= null) {
			sb.append(ServiceContext.getContext().getSAMURL());
		} else {
			String samURLdefault = "http://lcg-sam.cern.ch:8080/same-pi/";
			logger
					.debug("Unable to retrieve SAM URL from Service Context using default: "
							+ samURLdefault);
			sb.append(samURLdefault);
		}

		sb.append(query);

		// With no parameters, or with an empty first list, no '?' is added. Otherwise the first
		// pair gets '?' and each later pair '&', so page p with pairs P1 and P2 becomes base +
		// p?P1&P2, each pair in its string form.
		if (keysValues != null && keysValues.length > 0
				&& !keysValues[0].isEmpty()) {
			boolean firstKey = true;
			List<KeyValueCouple<String, String>> list = keysValues[0];
			for (KeyValueCouple<String, String> parameter : list) {
				if (firstKey) {
					sb.append("?");
					firstKey = false;
				} else {
					sb.append("&");
				}
				sb.append(parameter.toString());

			}
		}

		return sb.toString();
	}

	/**
	 * Sends a GET and returns the response body with line breaks removed, because readLine strips
	 * them and the lines are appended back to back. Setting up the connection, opening the stream
	 * and reading each sit in their own try block, so every failure is logged before it is
	 * rethrown.
	 */
	private static String getXMLFromURL(String url) throws Exception {

		StringBuffer sb = new StringBuffer();

		logger.trace("Opening URL connection to " + url);
		HttpURLConnection httpURLConnection = null;
		BufferedReader bufferedReader = null;
		try {
			/* create a URL connection object to run */

			final URL urlObject = new URL(url);
			httpURLConnection = (HttpURLConnection) urlObject.openConnection();

			/*
			 * This method is used to send a GET request to a server and get
			 * output from the server.
			 */
			httpURLConnection.setRequestMethod("GET");
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setUseCaches(false);

		} catch (final MalformedURLException mfue) {
			logger.error(mfue);

			throw mfue;
		} catch (final ProtocolException pe) {
			logger.error(pe);
			httpURLConnection.disconnect();

			throw pe;
		} catch (final IOException ioe) {
			logger.error(ioe);

			throw ioe;
		}

		/*
		 * build the stream of data to read from the server
		 */
		try {
			logger.trace("Getting data from given URL: " + url);
			// getInputStream sends the request. For an HTTP error status HttpURLConnection throws
			// IOException here, and the connection is disconnected before the exception is
			// rethrown.
			bufferedReader = new BufferedReader(new InputStreamReader(
					httpURLConnection.getInputStream()));

		} catch (final IOException e1) {
			logger.error(e1);

			httpURLConnection.disconnect();

			throw e1;
		}

		try {
			logger.trace("Connection return code: "
					+ httpURLConnection.getResponseCode());

			/* read data line by line */

			String nextStr = bufferedReader.readLine();
			while (nextStr != null) {
				sb.append(nextStr);
				nextStr = bufferedReader.readLine();
			}

		} catch (IOException e) {
			logger.error(e);
			throw e;

		} finally {
			/* close connection */
			bufferedReader.close();
			// The reader is closed and the connection released after reading, whether the read
			// succeeded or failed.
			httpURLConnection.disconnect();
		}

		System.out.flush();

		return sb.toString();

	}

}
