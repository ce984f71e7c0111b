package mobi.oneway.export.enums;

/**
 * How a shown ad ended, passed with its finish and close callbacks.
 */
public enum AdFinishState {
    COMPLETED, SKIPPED, ERROR
}
