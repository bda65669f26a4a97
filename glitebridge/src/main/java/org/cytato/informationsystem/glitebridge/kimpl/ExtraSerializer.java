/*
 * Abstract hook that writes a given object's extra XML attributes and child tags to a
 * KXmlSerializer.
 */
package org.cytato.informationsystem.glitebridge.kimpl;

import org.kxml2.io.KXmlSerializer;

public abstract class ExtraSerializer<T> {
   public abstract void serializeExtraAttributes(KXmlSerializer serializer, T object) throws Exception ;
   public abstract void serializeExtraTags(KXmlSerializer serializer,T object) throws Exception ;
}
