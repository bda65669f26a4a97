/*
 * submit reads the mode from the shared static configuration and passes any mode other than LOCAL
 * or MIXED to forwardSubmit. Otherwise it parses the expression with FOR, and each condition with
 * CONDITION, into a map from path to value. Key values, taken in KEYS order, name the candidate
 * files, which find tries from longest to shortest. answer parses the first file found, keeps the
 * resources that pass matches and projects each one. An unrecognised query is forwarded in MIXED
 * mode and gets an empty list in LOCAL mode. A recognised query with no file is forwarded in MIXED
 * mode and handled by the missing strategy in LOCAL mode.
 */
package org.cytato.informationsystem.collector.client;

import java.io.File;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.cytato.informationsystem.collector.client.ICLocalClientConfiguration.CONFIG_MODE;
import org.cytato.resources.discovery.client.api.DiscoveryClient;
import org.cytato.resources.discovery.client.api.DiscoveryException;
import org.cytato.resources.discovery.client.queries.api.Query;
import org.cytato.stubs.is.ProfileStore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * IC client that answers queries from local data files (LOCAL), from local data with the remote IC
 * behind it (MIXED), or from the remote IC alone (DISABLED). The configuration is static and shared
 * by every client, and its mode is read at submit time.
 *
 * <p>A query is recognised when it runs over a known collection and names the collection's group
 * key (SecondaryType, Category) or two of its keys (see {@link #KEYS}). It is answered from the most
 * specific file {@code <data path>/<collection>/<key values joined by _>.xml} that exists, looked up
 * on the file system and then on the class path; a file holds one {@code <Resource>} or a root
 * element with several. Every condition is checked on each resource, and the result expression
 * projects it.
 */
public class LocalDiscoveryClient implements DiscoveryClient<String> {

	private static final Logger log = LoggerFactory.getLogger(LocalDiscoveryClient.class);

	/** The key condition paths of each collection, in file-name order. */
	private static final Map<String, List<String>> KEYS = Map.of(
			"GenericResource", List.of("Profile/SecondaryType", "Profile/Name"),
			"RuntimeResource", List.of("Profile/Category", "Profile/Name", "Profile/Platform/Name"));

	/**
	 * Groups: 1 the variable, 2 the collection, 3 the optional where clause (null when absent), 4
	 * the return expression. DOTALL lets a query span lines. For example, "for $resource in
	 * collection('/db/Profiles/GenericResource')//Resource where
	 * $resource/Profile/SecondaryType/text() eq 'VRE' return $resource/ID/text()" gives resource,
	 * GenericResource, the condition and $resource/ID/text().
	 */
	private static final Pattern FOR = Pattern.compile(
			"^\\s*for\\s+\\$(\\w+)\\s+in\\s+collection\\(\\s*['\"]/db/Profiles/(\\w+)['\"]\\s*\\)//Resource\\s+(?:where\\s+(.*?)\\s*)?return\\s+(.*?)\\s*$",
			Pattern.DOTALL);
	/**
	 * Groups: 1 the variable, 2 the path, 3 the opening quote, 4 the value. The lazy path leaves
	 * any /text() or /string() suffix out of group 2, and \3 requires the closing quote to match
	 * the opening one. For example, "$resource/Profile/SecondaryType/text() eq 'VRE'" gives
	 * Profile/SecondaryType and VRE.
	 */
	private static final Pattern CONDITION = Pattern.compile(
			"^\\$(\\w+)/([\\w/]+?)(?:/text\\(\\s*\\)|/string\\(\\s*\\))?\\s*(?:eq|=)\\s*(['\"])(.*)\\3$");

	/**
	 * resetConfiguration replaces this object. It is read only through the synchronized getter, so
	 * other threads see the replacement.
	 */
	private static ICLocalClientConfiguration configuration = new ICLocalClientConfiguration();

	public static synchronized ICLocalClientConfiguration getConfiguration() {
		return configuration;
	}

	/**
	 * Also resets the undefined-mode warning, so a reset restores the starting state of both.
	 */
	public static synchronized void resetConfiguration() {
		configuration = new ICLocalClientConfiguration();
		ICLocalClientConfiguration.resetUndefinedModeWarning();
	}

	/**
	 * Changes the shared configuration. Clients that already exist are affected too, because
	 * submit reads the mode on every call.
	 */
	public static void setProperties(Properties properties) {
		getConfiguration().setProperties(properties, true);
	}

	public static CONFIG_MODE getConfig_mode() {
		ICLocalClientConfiguration config = getConfiguration();
		ICLocalClientConfiguration.warnIfUndefinedMode(config);
		return config.getConfig_mode();
	}

	@Override
	public List<String> submit(Query query) throws DiscoveryException {
		CONFIG_MODE mode = getConfig_mode();
		// A null mode also fails both comparisons and is forwarded.
		if (mode != CONFIG_MODE.LOCAL && mode != CONFIG_MODE.MIXED) {
			return forwardSubmit(query);
		}
		Matcher matcher = FOR.matcher(query.expression());
		Map<String, String> conditions = matcher.matches() ? conditions(matcher.group(1), matcher.group(3)) : null;
		List<String> keys = matcher.matches() ? KEYS.get(matcher.group(2)) : null;
		List<String> values = new ArrayList<>();
		if (conditions != null && keys != null) {
			// Values follow KEYS order, not the order the conditions are written in. For example,
			// RuntimeResource with Name n and Category c gives [c, n].
			keys.stream().filter(conditions::containsKey).map(conditions::get).forEach(values::add);
		}
		// Non-empty values imply that conditions and keys are non-null, so the later calls are
		// safe. A GenericResource query on Profile/Name alone gives one value, lacks the group
		// key, and counts as unrecognised.
		if (values.isEmpty() || (!conditions.containsKey(keys.get(0)) && values.size() < 2)) {
			if (mode == CONFIG_MODE.MIXED) {
				log.debug("Query not recognised, forwarding it to the IC");
				return forwardSubmit(query);
			}
			log.debug("Query not recognised, no local answer");
			return Collections.emptyList();
		}
		String collection = matcher.group(2);
		// Prefixes from longest to shortest. For example, values [VRE, alpha] try
		// GenericResource/VRE_alpha.xml and then GenericResource/VRE.xml.
		for (int size = values.size(); size > 0; size--) {
			String fileName = collection + "/" + String.join("_", values.subList(0, size)) + ".xml";
			URL file = find(fileName);
			if (file != null) {
				log.debug("Answering the query from local file {}", fileName);
				// answer checks every condition again, including those that are not keys, so a
				// less specific file still returns only matching resources.
				return answer(file, matcher.group(1), conditions, matcher.group(4));
			}
		}
		String fileName = collection + "/" + String.join("_", values) + ".xml";
		if (mode == CONFIG_MODE.MIXED) {
			log.debug("No local file {}, forwarding the query to the IC", fileName);
			return forwardSubmit(query);
		}
		// Reached only in LOCAL mode. ERROR throws the unchecked MissingResourceException rather
		// than a DiscoveryException, IGNORE returns an empty list silently, and any other strategy
		// logs and returns an empty list.
		switch (getConfiguration().getMissing_strategy()) {
			case ERROR:
				throw new MissingResourceException("No local data file for the query", getClass().getName(), fileName);
			case IGNORE:
				break;
			default:
				log.warn("No local data file {} under {}", fileName, getConfiguration().getData_path());
		}
		return Collections.emptyList();
	}

	/** Sends the query to the remote IC. */
	protected List<String> forwardSubmit(Query query) throws DiscoveryException {
		return new ProfileStore().submit(query);
	}

	/** The conditions as path to value, or null if one of them has another form. */
	private static Map<String, String> conditions(String variable, String where) {
		// Insertion order keeps the where order for matches. A repeated path keeps its last value.
		Map<String, String> conditions = new LinkedHashMap<>();
		// A query with no where clause gives an empty map, which holds no key, so submit treats
		// the query as unrecognised.
		if (where != null) {
			for (String condition : where.trim().split("\\s+and\\s+")) {
				Matcher matcher = CONDITION.matcher(condition.trim());
				// A single condition on another variable or in another form makes the whole query
				// unrecognised.
				if (!matcher.matches() || !matcher.group(1).equals(variable)) {
					return null;
				}
				conditions.put(matcher.group(2), matcher.group(4));
			}
		}
		return conditions;
	}

	private static URL find(String fileName) throws DiscoveryException {
		// Looks on the file system relative to the data path first. The class-path lookup uses the
		// data path plus the file name, and null means neither exists.
		File file = new File(getConfiguration().getData_path(), fileName);
		try {
			return file.isFile() ? file.toURI().toURL()
					: LocalDiscoveryClient.class.getClassLoader().getResource(getConfiguration().getData_path() + "/" + fileName);
		} catch (Exception e) {
			throw new DiscoveryException("Cannot read the local data file " + fileName, e);
		}
	}

	private static List<String> answer(URL file, String variable, Map<String, String> conditions, String result)
			throws DiscoveryException {
		List<String> results = new ArrayList<>();
		try (InputStream in = file.openStream()) {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			XPath xpath = XPathFactory.newInstance().newXPath();
			// "$resource" alone projects the whole resource as ".". Otherwise each "$resource/" is
			// removed so paths are relative to the resource, and eq becomes =. For example,
			// $resource/Profile/Name/text() becomes Profile/Name/text().
			String projection = result.equals("$" + variable) ? "." : result.replace("$" + variable + "/", "")
					.replaceAll("\\s+eq\\s+", " = ").replaceAll("text\\(\\s*\\)", "text()");
			// Compiled once and evaluated against each resource.
			XPathExpression expression = xpath.compile(projection);
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// Each element result is then a bare XML fragment with no declaration.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			List<Element> resources = new ArrayList<>();
			// The root is kept when it is a Resource itself; its Resource children are collected
			// as well.
			if (root.getTagName().equals("Resource")) {
				resources.add(root);
			}
			for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling()) {
				if (child instanceof Element && ((Element) child).getTagName().equals("Resource")) {
					resources.add((Element) child);
				}
			}
			for (Element resource : resources) {
				if (matches(xpath, resource, conditions)) {
					// Evaluated as a node set, so a projection that yields a string or number
					// fails and surfaces as a DiscoveryException.
					NodeList nodes = (NodeList) expression.evaluate(resource, XPathConstants.NODESET);
					for (int i = 0; i < nodes.getLength(); i++) {
						Node node = nodes.item(i);
						// Elements are serialised as XML; text and attribute nodes give their text
						// content.
						if (node instanceof Element) {
							StringWriter writer = new StringWriter();
							transformer.transform(new DOMSource(node), new StreamResult(writer));
							results.add(writer.toString());
						} else {
							results.add(node.getTextContent());
						}
					}
				}
			}
		} catch (Exception e) {
			throw new DiscoveryException("Cannot answer the query from local data", e);
		}
		log.debug("{} local results", results.size());
		return results;
	}

	private static boolean matches(XPath xpath, Element resource, Map<String, String> conditions)
			throws XPathExpressionException {
		// Every condition must hold. A condition holds when any node at its path has text exactly
		// equal to the value, with no trimming. An empty map accepts every resource.
		for (Map.Entry<String, String> condition : conditions.entrySet()) {
			NodeList nodes = (NodeList) xpath.evaluate(condition.getKey(), resource, XPathConstants.NODESET);
			boolean found = false;
			for (int i = 0; i < nodes.getLength() && !found; i++) {
				found = condition.getValue().equals(nodes.item(i).getTextContent());
			}
			if (!found) {
				return false;
			}
		}
		return true;
	}
}
