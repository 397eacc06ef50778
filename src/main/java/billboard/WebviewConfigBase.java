/*
 * The base for webview elements: it passes ElementType.Webview and every common field read from
 * params straight to BillboardElement.
 */
package billboard;

public abstract class WebviewConfigBase extends BillboardElement {

	public WebviewConfigBase(WebViewElementCommonParams params) {
		super(
			ElementType.Webview,
			params.getTag(),
			params.getAdId(),
			params.getSize(),
			params.getPosition(),
			params.getVisibility(),
			params.getAppearTime(),
			params.getHideTime(),
			params.getMandatory(),
			params.getOnClick(),
			(java.util.List) params.getAppearAnimations()
		);
	}
}
