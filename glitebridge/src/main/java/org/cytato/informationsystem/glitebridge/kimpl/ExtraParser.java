/*
 * Abstract hook that parses extra XML attributes and tags into a wrapped target object; the
 * private constructor forces subclasses to supply that object.
 */
package org.cytato.informationsystem.glitebridge.kimpl;

import org.kxml2.io.KXmlParser;

public abstract class  ExtraParser<T>{
	private ExtraParser(){};
	protected T object;
	public ExtraParser(T object){this.object=object;}
	public abstract void parseExtraAttributes(KXmlParser parser) throws Exception ;
	public abstract void parseExtraTags(KXmlParser parser) throws Exception;
	public T getObject(){
		return object;
	}

}
