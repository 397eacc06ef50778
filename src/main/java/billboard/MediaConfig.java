/*
 * Holds a media entry's key, ad type, items, tags and extras. The constructor throws on a null
 * key, source or tags, but accepts null items or extras.
 */
package billboard;

import ads.AdType;

import java.util.ArrayList;
import java.util.List;

public final class MediaConfig {

	public final String key;

	public final AdType source;

	public final ArrayList items;

	public final List tags;

	public final List extras;

	public MediaConfig(
		String key,
		AdType source,
		ArrayList items,
		List tags,
		List extras
	) {
		key.getClass();
		source.getClass();
		tags.getClass();
		this.key = key;
		this.source = source;
		this.items = items;
		this.tags = tags;
		this.extras = extras;
	}
}
