/*
 * Stand-in for the SAM (Service Availability Monitoring) programmatic interface, which can't be
 * had here: an HTTP server on 127.0.0.1 answering /same-pi/services_per_vo.jsp, site_status.jsp and
 * service_endpoint_status.jsp from a data file (by default sam.xml of this module):
 *
 *   <sam><VO name="..."><Site name="..."><metricGroup>...</metricGroup>
 *        <Service type="..." endpoint="..."><metricGroup>...</metricGroup></Service></Site></VO></sam>
 *
 * Answers are <root><Site ...>...</Site></root> for the VO of VO_name, the site of Site_name when
 * given, and the services whose type is one of the Service_type parameters: services_per_vo lists
 * the services without metrics, site_status gives the site's metric groups, and
 * service_endpoint_status the matching services with theirs.
 *
 * Run: java org.cytato.stubs.sam.SAMServer [port (default 8080)] [data file]
 */
package org.cytato.stubs.sam;

import java.io.File;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpServer;

public class SAMServer {

	private final Document data;

	public SAMServer(Document data) {
		this.data = data;
	}

	/** Starts the server on 127.0.0.1 with the given data file (null: the bundled one); port 0 picks a free one. */
	public static HttpServer start(int port, String dataFile) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		Document data = dataFile != null ? factory.newDocumentBuilder().parse(new File(dataFile))
				: factory.newDocumentBuilder().parse(SAMServer.class.getResourceAsStream("/sam.xml"));
		SAMServer sam = new SAMServer(data);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/same-pi/", exchange -> {
			String page = exchange.getRequestURI().getPath().substring("/same-pi/".length());
			byte[] body;
			int status = 200;
			try {
				body = sam.answer(page, exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
				status = 404;
				body = e.getMessage().getBytes(StandardCharsets.UTF_8);
			} catch (Exception e) {
				status = 500;
				body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			}
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	/** The answer of a page to a query string. */
	public String answer(String page, String query) throws Exception {
		String vo = null;
		String siteName = null;
		List<String> serviceTypes = new ArrayList<>();
		for (String parameter : query == null ? new String[0] : query.split("&")) {
			String[] pair = parameter.split("=", 2);
			String value = pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "";
			if (pair[0].equals("VO_name")) {
				vo = value;
			} else if (pair[0].equals("Site_name")) {
				siteName = value;
			} else if (pair[0].equals("Service_type")) {
				serviceTypes.add(value);
			}
		}
		boolean services = page.equals("services_per_vo.jsp") || page.equals("service_endpoint_status.jsp");
		boolean metrics = page.equals("site_status.jsp") || page.equals("service_endpoint_status.jsp");
		if (!services && !metrics) {
			throw new IllegalArgumentException("No page " + page);
		}
		Document answer = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = (Element) answer.appendChild(answer.createElement("root"));
		for (Element voElement : children(data.getDocumentElement(), "VO")) {
			if (!voElement.getAttribute("name").equals(vo)) {
				continue;
			}
			for (Element site : children(voElement, "Site")) {
				if (siteName != null && !site.getAttribute("name").equals(siteName)) {
					continue;
				}
				Element copy = (Element) root.appendChild(answer.importNode(site, true));
				for (Element child : children(copy, null)) {
					boolean service = child.getTagName().equals("Service");
					boolean keep = service ? services && (serviceTypes.isEmpty() || serviceTypes.contains(child.getAttribute("type")))
							: !services;
					if (!keep) {
						copy.removeChild(child);
					} else if (service && !metrics) {
						children(child, null).forEach(child::removeChild);
					}
				}
			}
		}
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		StringWriter writer = new StringWriter();
		transformer.transform(new DOMSource(answer), new StreamResult(writer));
		return writer.toString();
	}

	private static List<Element> children(Element parent, String name) {
		List<Element> children = new ArrayList<>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && (name == null || ((Element) node).getTagName().equals(name))) {
				children.add((Element) node);
			}
		}
		return children;
	}

	public static void main(String[] args) throws Exception {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : null);
		System.out.println("SAM stand-in listening on http://127.0.0.1:" + server.getAddress().getPort() + "/same-pi/");
	}
}
