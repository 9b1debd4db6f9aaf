package documents;

/**
 * A document a file dialog opens.
 */
public class DocumentItem {
}
