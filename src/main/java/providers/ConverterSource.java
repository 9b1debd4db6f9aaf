package providers;

/**
 * A factory that hands out the app's converters.
 */
public interface ConverterSource {
}
