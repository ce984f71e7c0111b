package mobi.oneway.export.model;

/**
 * Why a load failed, as the sources, loaders and listeners report it.
 */
public enum ErrorCode {
    LOAD_ERROR, INITIALIZE_FAILED
}
