/*
 * Lists the kinds of element a billboard can hold, one constant per kind.
 */
package billboard;

public enum ElementType {
    Webview,
    Image,
    Button,
    Video,
    Rectangle,
    Icon,
    DeviceBackButton,
    Progress
}
