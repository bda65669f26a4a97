/*
 * Subclass of CommonType that adds no members of its own.
 */
package org.cytato.informationsystem.glitebridge.kimpl;

import org.cytato.informationsystem.glitebridge.resource.CommonType;

public class KCommonType extends CommonType{

}
