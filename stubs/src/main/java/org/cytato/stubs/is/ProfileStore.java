/*
 * Stand-in for the remote information system (the IC collector that answers XQuery and the IS
 * registry that publishes profiles), which can't be had here.
 *
 * Layout: profiles are kept as files under one store folder, set by the system property
 * "cytato.is.store" (default "is-store", relative to the working directory):
 *
 *   <store>/<scope>/<collection>/<ID>.xml
 *
 * where <scope> is the scope path (for instance cytato/devsec for /cytato/devsec), <collection> the
 * profile collection (GenericResource, RuntimeResource, ...) and each file one profile document:
 *
 *   <Document><ID>id</ID><Data><Profile><Resource>...</Resource></Profile></Data></Document>
 *
 * XQuery expressions are evaluated by Saxon-HE; collection('/db/Profiles/<collection>') reads the
 * files of that collection in the scope queried. As a DiscoveryClient it queries the scope set by
 * the system property "cytato.scope" (default /cytato/devsec).
 */
package org.cytato.stubs.is;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.cytato.resources.discovery.client.api.DiscoveryClient;
import org.cytato.resources.discovery.client.api.DiscoveryException;
import org.cytato.resources.discovery.client.queries.api.Query;

import net.sf.saxon.Configuration;
import net.sf.saxon.lib.CollectionFinder;
import net.sf.saxon.s9api.Processor;
import net.sf.saxon.s9api.SaxonApiException;
import net.sf.saxon.s9api.Serializer;
import net.sf.saxon.s9api.XdmItem;
import net.sf.saxon.s9api.XdmNode;
import net.sf.saxon.s9api.XdmNodeKind;
import net.sf.saxon.s9api.XQueryCompiler;

public class ProfileStore implements DiscoveryClient<String> {

	public static final String STORE_PROPERTY = "cytato.is.store";
	public static final String SCOPE_PROPERTY = "cytato.scope";

	public static File folder(String scope, String collection) {
		File folder = new File(new File(System.getProperty(STORE_PROPERTY, "is-store"), scope), collection);
		folder.mkdirs();
		return folder;
	}

	/** Evaluates the XQuery over the scope's profiles: nodes come back as XML, other items as text. */
	public static List<String> query(String scope, String xquery) throws SaxonApiException {
		Processor processor = new Processor(false);
		Configuration configuration = processor.getUnderlyingConfiguration();
		CollectionFinder files = configuration.getCollectionFinder();
		configuration.setCollectionFinder((context, uri) -> files.findCollection(context,
				folder(scope, uri.substring(uri.lastIndexOf('/') + 1)).toURI() + "?select=*.xml"));
		Serializer serializer = processor.newSerializer();
		serializer.setOutputProperty(Serializer.Property.OMIT_XML_DECLARATION, "yes");
		List<String> results = new ArrayList<>();
		XQueryCompiler compiler = processor.newXQueryCompiler();
		compiler.setBaseURI(URI.create("cytato:/db/"));
		for (XdmItem item : compiler.compile(xquery).load().evaluate()) {
			boolean element = item instanceof XdmNode && (((XdmNode) item).getNodeKind() == XdmNodeKind.ELEMENT
					|| ((XdmNode) item).getNodeKind() == XdmNodeKind.DOCUMENT);
			results.add(element ? serializer.serializeNodeToString((XdmNode) item) : item.getStringValue());
		}
		return results;
	}

	public static void publish(String scope, String collection, String id, String resource) throws IOException {
		String document = "<Document><ID>" + id + "</ID><Data><Profile>" + resource + "</Profile></Data></Document>";
		Files.write(new File(folder(scope, collection), id + ".xml").toPath(), document.getBytes(StandardCharsets.UTF_8));
	}

	public static boolean remove(String scope, String collection, String id) {
		return new File(folder(scope, collection), id + ".xml").delete();
	}

	@Override
	public List<String> submit(Query query) throws DiscoveryException {
		try {
			return query(System.getProperty(SCOPE_PROPERTY, "/cytato/devsec"), query.expression());
		} catch (SaxonApiException e) {
			throw new DiscoveryException("The query could not be evaluated", e);
		}
	}
}
