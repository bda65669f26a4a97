/*
 * Holds shared string constants: a security scheme name and the two URL schemes, http and https.
 */
package org.cytato.informationsystem.icproxy.swagger;

public class SwaggerConstants {

    public final static String SECURITY_SCHEMA = "cytato-token";
    
    public final static String HTTP_SCHEMA = "http";
    public final static String HTTPS_SCHEMA = "https";
    
}
