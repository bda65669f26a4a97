package org.cytato.informationsystem.glitebridge.kimpl;

import java.io.Reader;
import java.io.Writer;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads and writes the object of a K resource under a root tag through its K*Type class.
 */
final class KResourceIO {

	/**
	 * Implemented by the static K*Type.load methods through method references. It is called with
	 * the parser on the start tag named tag.
	 */
	interface Loader<T> {
		T load(KXmlParser parser, String tag) throws Exception;
	}

	interface Storer<T> {
		void store(T object, KXmlSerializer serializer, String tag) throws Exception;
	}

	private KResourceIO() {
	}

	/** Loads the first element named tag. */
	static <T> T load(Reader reader, String tag, Loader<T> loader) throws Exception {
		KXmlParser parser = new KXmlParser();
		parser.setInput(reader);
		// Elements before the first match are scanned through, children included. A nested element
		// with the tag name is matched if it comes first in document order.
		while (parser.next() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals(tag)) {
				return loader.load(parser, tag);
			}
		}
		throw new Exception("No " + tag + " element to load");
	}

	/** Writes the object under the tag and flushes the writer, which stays open. */
	static <T> void store(Writer writer, String tag, T object, Storer<T> storer) throws Exception {
		KXmlSerializer serializer = new KXmlSerializer();
		serializer.setOutput(writer);
		storer.store(object, serializer, tag);
		// No startDocument or endDocument is written, so the output carries no XML declaration.
		serializer.flush();
	}
}
