/*
 * Has no fields or methods, so an instance conveys nothing beyond its type.
 */
package app.model;

public class MessageNotifiedEvent {
}
