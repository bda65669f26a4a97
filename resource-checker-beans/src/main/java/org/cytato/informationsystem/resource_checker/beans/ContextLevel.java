/*
 * Two context levels; declaration order gives VO ordinal 0 and ALL ordinal 1.
 */
package org.cytato.informationsystem.resource_checker.beans;

public enum ContextLevel {

    VO, ALL;

}
