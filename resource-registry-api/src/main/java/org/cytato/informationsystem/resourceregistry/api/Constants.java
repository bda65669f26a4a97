/*
 * Holds three public string constants: a service class, a service name and a fully qualified entry
 * class name.
 */
package org.cytato.informationsystem.resourceregistry.api;

public class Constants {
    
    public static final String SERVICE_CLASS = "org.cytato.information-system"; 
    public static final String SERVICE_NAME = "resource-registry";
    public static final String SERVICE_ENTRY_NAME = "org.cytato.informationsystem.resourceregistry.ResourceInitializer";

}
