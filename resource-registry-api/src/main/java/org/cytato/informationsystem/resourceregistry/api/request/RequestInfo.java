package org.cytato.informationsystem.resourceregistry.api.request;

/**
 * Per-request information of a Resource Registry call, implemented on the server side.
 */
public interface RequestInfo {

}
