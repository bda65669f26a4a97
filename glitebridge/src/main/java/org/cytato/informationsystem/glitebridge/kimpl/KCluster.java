package org.cytato.informationsystem.glitebridge.kimpl;

import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;

import org.cytato.informationsystem.glitebridge.kimpl.cluster.KClusterType;
import org.cytato.informationsystem.glitebridge.resource.Cluster;

/**
 * A harvested Cluster, read and written as XML under a given root tag through KClusterType.
 */
public class KCluster extends Cluster implements KGLiteResourceImpl {

	/** Reads the first element named tag. */
	@Override
	public void load(Reader reader, String tag) throws Exception {
		// If no element named tag exists, KResourceIO.load throws before setCluster runs, so the
		// current Cluster is kept.
		setCluster(KResourceIO.load(reader, tag, KClusterType::load));
	}

	/** Writes the Cluster under the tag and flushes the writer, which stays open. */
	@Override
	public void store(Writer writer, String tag) throws Exception {
		// A null Cluster writes nothing, because KClusterType.store returns on null. Only the
		// flush happens then.
		KResourceIO.store(writer, tag, getCluster(), KClusterType::store);
	}

	/** No schema ships with the bridge. */
	@Override
	public InputStream getSchemaResource() {
		return null;
	}
}
