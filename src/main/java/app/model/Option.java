/*
 * Plain mutable holder of a label, an integer code and a string value.
 */
package app.model;

public class Option {
    public String label;
    public int code;
    public String value;
}
