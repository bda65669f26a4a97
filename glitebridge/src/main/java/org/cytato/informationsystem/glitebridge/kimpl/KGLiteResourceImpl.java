/*
 * Contract for resources that load and store themselves as XML under a given tag and expose their
 * schema.
 */
package org.cytato.informationsystem.glitebridge.kimpl;

import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;

public interface KGLiteResourceImpl{
	 void load(Reader reader, String tag) throws Exception;
	 void store(Writer writer, String tag)throws Exception;
	 InputStream getSchemaResource();
}
