package cc;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Which order flows are under way in this session, and the references (order inputs by tag)
 * saved for each of them.
 */
public class CheckoutFlowState {

    public enum Flow {
        CHECKOUT
    }

    private final Set<Flow> activeFlows = EnumSet.noneOf(Flow.class);
    private final Map<Flow, Map<String, String>> references = new HashMap<>();

    public synchronized void activate(Flow flow) {
        activeFlows.add(flow);
    }

    public synchronized boolean isActive(Flow flow) {
        return activeFlows.contains(flow);
    }

    public synchronized void saveReference(Flow flow, String tag, String value) {
        Map<String, String> flowReferences = references.get(flow);
        if (flowReferences == null) {
            flowReferences = new HashMap<>();
            references.put(flow, flowReferences);
        }
        flowReferences.put(tag, value);
    }
}
