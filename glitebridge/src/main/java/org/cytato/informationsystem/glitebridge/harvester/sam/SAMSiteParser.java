/*
 * Turns a SAM XML reply into a map from site name to SAMSite. The parser reads the name attribute
 * of every Site element under the root. Each Service element beneath a site becomes a
 * type-to-endpoint pair in that site's service list. Nothing is validated against a schema, and
 * parse errors reach the caller.
 */
package org.cytato.informationsystem.glitebridge.harvester.sam;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.informationsystem.glitebridge.util.KeyValueCouple;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class SAMSiteParser {

	protected static final CYTATOLog logger = new CYTATOLog(SAMSiteParser.class);

	public static Map<String, SAMSite> parseXML(String xml) throws Exception {

		Map<String, SAMSite> sites = new HashMap<String, SAMSite>();

		// External general entities, external parameter entities and external DTD loading are
		// switched off before the builder is made. If the parser rejects one of these features, it
		// only logs a warning and parsing goes ahead.
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// do not resolve external entities of the remote document
		try {
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException e) {
			logger.warn("Unable to disable external entities", e);
		}
		dbf.setXIncludeAware(false);
		dbf.setExpandEntityReferences(false);
		DocumentBuilder db = null;
		try {
			db = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

		Document document = null;
		try {
			// getBytes uses the platform default charset, so the bytes the parser sees depend on
			// that charset. Parse failures are logged and rethrown.
			InputStream inputStream = new ByteArrayInputStream(xml.getBytes());
			document = db.parse(inputStream);
		} catch (Exception e) {
			logger.error(e);
			throw e;
		}
		Element root = document.getDocumentElement();
		NodeList siteNodeList = root
				.getElementsByTagName("Site");

		for (int i = 0; i < siteNodeList.getLength(); i++) {

			Element siteElement = (Element) siteNodeList.item(i);
			String siteUniqueID = siteElement
					.getAttribute("name");

			logger.debug("Site n. " + i + " : " + siteUniqueID);

			// getElementsByTagName matches all descendants, not only direct children. A Service
			// lacking type or endpoint gives an empty string for that side, following DOM rules.
			NodeList servicesNodeList = siteElement
					.getElementsByTagName("Service");

			SAMSite site = new SAMSite();
			for (int j = 0; j < servicesNodeList.getLength(); j++) {
				Element serviceElement = (Element) servicesNodeList.item(j);
				String serviceEndpoint = serviceElement
						.getAttribute("endpoint");
				String serviceType = serviceElement
						.getAttribute("type");
				KeyValueCouple<String, String> serviceCouple = new KeyValueCouple<String, String>(
						serviceType, serviceEndpoint);
				site.getServices().add(serviceCouple);

			}

			// A site name that appears twice replaces the earlier SAMSite, and a Site without a
			// name attribute is stored under the empty string.
			sites.put(siteUniqueID, site);
		}

		return sites;

	}

}
