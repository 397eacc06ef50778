/*
 * Gives the Media3 player exactly two renderers, a MediaCodec video renderer and a MediaCodec
 * audio renderer. Both are built on the controller's context with the default codec selector, the
 * supplied event handler and the matching listener. The text and metadata outputs are only
 * null-checked and get no renderer, so the player renders neither subtitles nor timed metadata.
 */
package billboard;

import android.os.Handler;

import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.metadata.MetadataOutput;
import androidx.media3.exoplayer.text.TextOutput;
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class RendererFactory implements RenderersFactory {

	public final BillboardPlayer controller;

	public RendererFactory(BillboardPlayer controller) {
		this.controller = controller;
	}

	@Override
	public final Renderer[] createRenderers(Handler eventHandler, VideoRendererEventListener videoRendererEventListener, AudioRendererEventListener audioRendererEventListener, TextOutput textRendererOutput, MetadataOutput metadataRendererOutput) {
		eventHandler.getClass();
		videoRendererEventListener.getClass();
		audioRendererEventListener.getClass();
		textRendererOutput.getClass();
		metadataRendererOutput.getClass();
		// For the video renderer, 0L is the allowed joining time in milliseconds and the last 0 is
		// the number of dropped frames between dropped-frame notifications.
		return new MediaCodecRenderer[]{
			new MediaCodecVideoRenderer(this.controller.context, MediaCodecSelector.DEFAULT, 0L, eventHandler, videoRendererEventListener, 0), new MediaCodecAudioRenderer(this.controller.context, MediaCodecSelector.DEFAULT, eventHandler, audioRendererEventListener)};
	}
}
