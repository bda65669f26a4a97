/*
 * An empty abstract base type that declares no fields or methods.
 */
package org.cytato.informationsystem.glitebridge.resource;

public abstract class CommonType {

}
