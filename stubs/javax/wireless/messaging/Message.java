/*
 * Stand-in for JSR-120's Message (no registry serves JSR-120): a message that a
 * MessageConnection sends.
 */
package javax.wireless.messaging;

public interface Message {
}
