package navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The tabs of the tab host, each a stack of screens on its root, shown in one container: selecting a
 * tab hides the top screen of the one before and shows its own; push, pop and popToRoot act on the
 * selected tab. The selected tab survives in the saved instance state.
 */
public class FragmentStack {

    private static final String KEY_SELECTED = "fragment_stack_selected";

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final List<Fragment> items = new ArrayList<>();
    private final List<Stack<Fragment>> stacks = new ArrayList<>();
    private int selected = -1;

    public FragmentStack(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /** The tabs' roots, in tab order. */
    public void setFragments(List<Fragment> fragments) {
        items.clear();
        stacks.clear();
        for (Fragment fragment : fragments) {
            items.add(fragment);
            Stack<Fragment> stack = new Stack<>();
            stack.push(fragment);
            stacks.add(stack);
        }
    }

    /** Selects the tab saved in state, or the given one. */
    public void restoreState(int index, Bundle state) {
        select(state != null ? state.getInt(KEY_SELECTED, index) : index);
    }

    public void saveState(Bundle state) {
        state.putInt(KEY_SELECTED, selected);
    }

    public void select(int index) {
        if (index == selected) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (current() != null) {
            transaction.hide(current());
        }
        selected = index;
        show(transaction, current());
        transaction.commitNow();
    }

    /** The screen on top of the selected tab. */
    public Fragment current() {
        Stack<Fragment> stack = getStack();
        return stack == null || stack.isEmpty() ? null : stack.peek();
    }

    public void push(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(current());
        getStack().push(fragment);
        show(transaction, fragment);
        transaction.commitNow();
    }

    /** Closes the top screen of the selected tab; its root stays. */
    public void pop() {
        if (getStack().size() > 1) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(getStack().pop());
            show(transaction, current());
            transaction.commitNow();
        }
    }

    public void popToRoot() {
        reset(selected);
    }

    /** Takes the tab back to its root. */
    public void reset(int index) {
        Stack<Fragment> stack = stacks.get(index);
        if (stack.size() > 1) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            while (stack.size() > 1) {
                transaction.remove(stack.pop());
            }
            if (index == selected) {
                show(transaction, stack.peek());
            }
            transaction.commitNow();
        }
    }

    public List<Fragment> getItems() {
        return items;
    }

    /** The selected tab's screens, its root first; null before a tab is selected. */
    public Stack<Fragment> getStack() {
        return selected < 0 || selected >= stacks.size() ? null : stacks.get(selected);
    }

    private void show(FragmentTransaction transaction, Fragment fragment) {
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
    }
}
