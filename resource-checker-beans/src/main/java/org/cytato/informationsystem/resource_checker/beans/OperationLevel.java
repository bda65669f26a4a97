/*
 * Two operation levels; ALERT_READ (ordinal 0) sorts before ALERT (ordinal 1).
 */
package org.cytato.informationsystem.resource_checker.beans;

public enum OperationLevel {

    ALERT_READ, ALERT;

}
