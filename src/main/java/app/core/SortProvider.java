package app.core;

/**
 * A track that AppUtils.sortBySortable orders by the app language's list of language names.
 */
public interface SortProvider {
    String getProvideSort();
}
