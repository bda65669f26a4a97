/*
 * Registers a Jersey application under /cytato/service/ that serves the resource classes found by
 * scanning the resources package.
 */
package org.cytato.informationsystem.icproxy;

import javax.ws.rs.ApplicationPath;

import org.glassfish.jersey.server.ResourceConfig;

@ApplicationPath("/cytato/service/")
public class ICProxy extends ResourceConfig{

	
    public ICProxy() {
        packages("org.cytato.informationsystem.icproxy.resources");
    }
    
}
