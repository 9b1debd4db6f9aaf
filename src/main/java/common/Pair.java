package common;

/**
 * A fixed row of values that travels as one item through an Rx chain; the code that builds it and
 * the code that reads it agree on what each index holds.
 */
public class Pair {

    private final Object[] values;

    public Pair(Object... values) {
        this.values = values;
    }

    public Object get(int index) {
        return values[index];
    }
}
