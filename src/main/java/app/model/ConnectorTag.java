/*
 * Holds a label with two integer values, level and weight, which the constructor sets and which
 * stay readable as public fields.
 */
package app.model;

public class ConnectorTag implements com.flyco.tablayout.listener.CustomTabEntity {

    public String label;
    public int level;
    public int weight;

    public ConnectorTag(String label, int level, int weight) {
        this.label = label;
        this.level = level;
        this.weight = weight;
    }
}
