/*
 * Stand-in for the gCore container (the host that deploys the services), which can't be had here.
 * It reads a service's JNDI-style configuration, and for each port type with a home resource:
 * loads the home class, initialises the service context that the home's port-type context names
 * with the environment of that service (files relative to the configuration's folder), creates the
 * port type's resource (resourceClass) and the port type (portTypeClass), and invokes the
 * operations named on the command line. Then it keeps running, as a container does.
 *
 * Run: java org.cytato.stubs.gcore.GCoreContainer <jndi-config.xml> [operation ...] [--main <class> [argument ...]]
 * With --main, the class's main method runs in the initialised container, which then stops.
 */
package org.cytato.stubs.gcore;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.cytato.common.core.contexts.CYTATOServiceContext;
import org.cytato.common.core.state.GCUBEWSHome;
import org.cytato.common.core.state.GCUBEWSResource;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GCoreContainer {

	/** Deploys the configured port types and returns them. */
	public static Map<String, Object> deploy(File configuration) throws Exception {
		File configurationFolder = configuration.getAbsoluteFile().getParentFile();
		NodeList services = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(configuration)
				.getElementsByTagName("service");
		Map<String, Object> portTypes = new HashMap<>();
		for (int i = 0; i < services.getLength(); i++) {
			Element service = (Element) services.item(i);
			NodeList resources = service.getElementsByTagName("resource");
			for (int j = 0; j < resources.getLength(); j++) {
				Element resource = (Element) resources.item(j);
				if (!resource.getAttribute("name").equals("home")) {
					continue;
				}
				Map<String, String> parameters = new HashMap<>();
				NodeList parameterList = resource.getElementsByTagName("parameter");
				for (int k = 0; k < parameterList.getLength(); k++) {
					Element parameter = (Element) parameterList.item(k);
					parameters.put(text(parameter, "name"), text(parameter, "value"));
				}
				GCUBEWSHome home = (GCUBEWSHome) Class.forName(resource.getAttribute("type")).getDeclaredConstructor().newInstance();
				CYTATOServiceContext context = home.getPortTypeContext().getServiceContext();
				context.initialise(environment(services, context.getJNDIName()), configurationFolder);
				home.create(Class.forName(parameters.get("resourceClass")).asSubclass(GCUBEWSResource.class));
				portTypes.put(service.getAttribute("name"),
						Class.forName(parameters.get("portTypeClass")).getDeclaredConstructor().newInstance());
			}
		}
		return portTypes;
	}

	private static Map<String, String> environment(NodeList services, String name) {
		Map<String, String> environment = new HashMap<>();
		for (int i = 0; i < services.getLength(); i++) {
			Element service = (Element) services.item(i);
			if (service.getAttribute("name").equals(name)) {
				NodeList entries = service.getElementsByTagName("environment");
				for (int j = 0; j < entries.getLength(); j++) {
					Element entry = (Element) entries.item(j);
					environment.put(entry.getAttribute("name"), entry.getAttribute("value"));
				}
			}
		}
		return environment;
	}

	private static String text(Element parent, String name) {
		return parent.getElementsByTagName(name).item(0).getTextContent().trim();
	}

	public static void main(String[] args) throws Exception {
		Map<String, Object> portTypes = deploy(new File(args[0]));
		for (int i = 1; i < args.length; i++) {
			if (args[i].equals("--main")) {
				Class.forName(args[i + 1]).getMethod("main", String[].class)
						.invoke(null, (Object) Arrays.copyOfRange(args, i + 2, args.length));
				System.exit(0);
			}
			for (Object portType : portTypes.values()) {
				System.out.println("Invoking " + args[i] + " on " + portType.getClass().getName());
				portType.getClass().getMethod(args[i]).invoke(portType);
			}
		}
		Thread.currentThread().join();
	}
}
