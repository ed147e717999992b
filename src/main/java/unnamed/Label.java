/*
 * Holds a single label string that the getter exposes; the class has no setter, so the value is
 * only set from outside the shown code.
 */
package unnamed;

public class Label {

    private String label;

    public String getLabel() {
        return label;
    }

}
