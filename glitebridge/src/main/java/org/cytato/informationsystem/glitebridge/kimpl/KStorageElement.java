package org.cytato.informationsystem.glitebridge.kimpl;

import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;

import org.cytato.informationsystem.glitebridge.kimpl.storageelement.KStorageElementType;
import org.cytato.informationsystem.glitebridge.resource.StorageElement;

/**
 * A harvested StorageElement, read and written as XML under a given root tag through KStorageElementType.
 */
public class KStorageElement extends StorageElement implements KGLiteResourceImpl {

	/** Reads the first element named tag. */
	@Override
	public void load(Reader reader, String tag) throws Exception {
		// If no element named tag exists, KResourceIO.load throws before setStorageElement runs,
		// so the current StorageElement is kept.
		setStorageElement(KResourceIO.load(reader, tag, KStorageElementType::load));
	}

	/** Writes the StorageElement under the tag and flushes the writer, which stays open. */
	@Override
	public void store(Writer writer, String tag) throws Exception {
		KResourceIO.store(writer, tag, getStorageElement(), KStorageElementType::store);
	}

	/** No schema ships with the bridge. */
	@Override
	public InputStream getSchemaResource() {
		return null;
	}
}
