package widget;

/** Role marker taken by SdkDispatcher; its callers use no members of it. */
public interface LayoutCallback {
}
