package org.cytato.informationsystem.glitebridge.resource.status;

import java.net.URI;

/**
 * Holder for the Measurement data harvested from SAM; a null field is unset.
 */
public class Measurement {

	/**
	 * status and timestamp are kept as the strings SAM gives, such as "ok" or "warning" in the
	 * tests. Nothing parses them here.
	 */
	private String status;
	private String timestamp;
	private URI detailedURL;

	public Measurement() {
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public URI getDetailedURL() {
		return detailedURL;
	}

	public void setDetailedURL(URI detailedURL) {
		this.detailedURL = detailedURL;
	}

}
