// Stand-in for the gCore resources library's GenericResource (outside code that can't be had).
package org.cytato.common.resources.gcore;

/** A generic resource profile; queries for it run over the GenericResource collection. */
public class GenericResource {
}
