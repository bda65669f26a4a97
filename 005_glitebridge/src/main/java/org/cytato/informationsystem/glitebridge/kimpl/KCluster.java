package org.cytato.informationsystem.glitebridge.kimpl;

import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;

import org.cytato.informationsystem.glitebridge.kimpl.cluster.KClusterType;
import org.cytato.informationsystem.glitebridge.resource.Cluster;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;

/**
 * A harvested Cluster, read and written as XML under a given root tag through KClusterType.
 */
public class KCluster extends Cluster implements KGLiteResourceImpl {

	/** Reads the first element named tag. */
	@Override
	public void load(Reader reader, String tag) throws Exception {
		KXmlParser parser = new KXmlParser();
		parser.setInput(reader);
		while (parser.next() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals(tag)) {
				setCluster(KClusterType.load(parser, tag));
				return;
			}
		}
		throw new Exception("No " + tag + " element to load");
	}

	/** Writes the Cluster under the tag and flushes the writer, which stays open. */
	@Override
	public void store(Writer writer, String tag) throws Exception {
		KXmlSerializer serializer = new KXmlSerializer();
		serializer.setOutput(writer);
		KClusterType.store(getCluster(), serializer, tag);
		serializer.flush();
	}

	/** No schema ships with the bridge. */
	@Override
	public InputStream getSchemaResource() {
		return null;
	}
}
