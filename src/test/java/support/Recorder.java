package support;

import android.os.Looper;

import io.reactivex.rxjava3.core.Observable;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * A view (or an outside party such as the analytics) that keeps every call made on it, in order.
 * Calls answering an Observable get one made from {@code answer}, others their type's default.
 */
public class Recorder {

    public final List<String> calls = new ArrayList<>();
    private final List<Object[]> arguments = new ArrayList<>();
    private final Object answer;

    public Recorder(Object answer) {
        this.answer = answer;
    }

    public <T> T as(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "Recorder";
            }
            synchronized (calls) {
                calls.add(method.getName() + (args == null ? "[]" : Arrays.deepToString(args)));
                arguments.add(args);
            }
            Class<?> r = method.getReturnType();
            if (r == Observable.class) return answer == null ? Observable.empty() : Observable.just(answer);
            if (r == boolean.class) return false;
            if (r == int.class || r == long.class) return r == int.class ? (Object) 0 : (Object) 0L;
            return null;
        }));
    }

    /** The arguments of the n-th call (from 0) of method {@code name}. */
    public Object[] args(String name, int n) {
        synchronized (calls) {
            for (int i = 0; i < calls.size(); i++) {
                if (calls.get(i).startsWith(name + "[") && n-- == 0) return arguments.get(i);
            }
        }
        throw new AssertionError(name + " #" + n + " never came; calls: " + calls);
    }

    /** Runs the main looper until a call starting with {@code name} has come, for at most 10 s. */
    public String await(String name) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (calls) {
                for (String call : calls) if (call.startsWith(name)) return call;
            }
            Thread.sleep(10);
        }
        throw new AssertionError(name + " never came; calls: " + calls);
    }
}
