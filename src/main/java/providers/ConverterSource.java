package providers;

/**
 * What hands out the converters (ApplicationWorldConverterFactory is one); its users call no member of it.
 */
public interface ConverterSource {
}
