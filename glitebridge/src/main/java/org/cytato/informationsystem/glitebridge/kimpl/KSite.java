package org.cytato.informationsystem.glitebridge.kimpl;

import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;

import org.cytato.informationsystem.glitebridge.kimpl.site.KSiteType;
import org.cytato.informationsystem.glitebridge.resource.Site;

/**
 * A harvested Site, read and written as XML under a given root tag through KSiteType.
 */
public class KSite extends Site implements KGLiteResourceImpl {

	/** Reads the first element named tag. */
	@Override
	public void load(Reader reader, String tag) throws Exception {
		// If no element named tag exists, KResourceIO.load throws before setSite runs, so the
		// current Site is kept.
		setSite(KResourceIO.load(reader, tag, KSiteType::load));
	}

	/** Writes the Site under the tag and flushes the writer, which stays open. */
	@Override
	public void store(Writer writer, String tag) throws Exception {
		KResourceIO.store(writer, tag, getSite(), KSiteType::store);
	}

	/** No schema ships with the bridge. */
	@Override
	public InputStream getSchemaResource() {
		return null;
	}
}
