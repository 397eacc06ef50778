/*
 * Base for webview billboard elements. It fixes the element type to Webview and forwards every
 * common parameter to BillboardElement in order.
 */
package billboard;

public abstract class WebviewConfigBase extends BillboardElement {

	public WebviewConfigBase(WebViewElementCommonParams params) {
		super(
			ElementType.Webview,
			params.tag,
			params.adId,
			params.size,
			params.position,
			params.visibility,
			params.appearTime,
			params.hideTime,
			params.mandatory,
			params.onClick,
			params.appearAnimations
		);
	}
}
