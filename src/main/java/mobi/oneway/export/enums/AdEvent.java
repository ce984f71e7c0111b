package mobi.oneway.export.enums;

/**
 * The events an adapter reports for its slot.
 */
public enum AdEvent {
    ready, show, click, end, skip, close, reward, adFail
}
