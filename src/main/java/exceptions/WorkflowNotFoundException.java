/*
 * An unchecked exception adding no fields; its class alone identifies it.
 */
package exceptions;

public class WorkflowNotFoundException extends RuntimeException {
}
