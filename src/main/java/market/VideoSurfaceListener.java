/*
 * Plays a looping promo video on the wine club banner's TextureView. When the texture becomes
 * available, a MediaPlayer reads the video through a local caching proxy. The player is stored on
 * the binder so other code can reach it, and it draws into a Surface wrapping the texture. When
 * the texture is destroyed, the player is detached and that Surface is released.
 */
package market;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import videocache.VideoProxy;

public final class VideoSurfaceListener implements TextureView.SurfaceTextureListener
{
	public final WineClubBannerBinder						binder;
	/** The binder as the prepared listener reaches it. */
	public final WineClubBannerBinder						owner;

	public final WineClubBannerBinder.WineClubBannerHolder	holder;
	/** The Surface made for the player; released with the texture. */
	public Surface											surface;

	public VideoSurfaceListener(WineClubBannerBinder binder, WineClubBannerBinder.WineClubBannerHolder holder)
	{
		this.binder = binder;
		this.owner = binder;
		this.holder = holder;
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height)
	{
		try
		{
			String videoUrl = new VideoProxy(this.holder.itemView.getContext()).getProxyUrl("https://images.soltator.com/misc/club/signup/vwc_edit4.mp4");
			// A new player replaces whatever the binder held each time a texture appears.
			this.binder.mediaPlayer = new MediaPlayer();
			this.binder.mediaPlayer.setDataSource(this.holder.itemView.getContext(), Uri.parse(videoUrl));
			this.surface = new Surface(texture);
			this.binder.mediaPlayer.setSurface(this.surface);
			this.binder.mediaPlayer.setLooping(true);
			// prepareAsync returns at once. Preparation completes later and is handled by the
			// VideoPreparedListener.
			this.binder.mediaPlayer.prepareAsync();
			this.binder.mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this, this.holder));
			return;
		}
		catch (Exception exception)
		{
			// Any failure here, such as a bad data source, is logged and swallowed, leaving the
			// banner without video.
			Log.e("d1", "Exception", exception);
			return;
		}
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture texture)
	{
		// Returning true lets the TextureView release the SurfaceTexture; the player's Surface is
		// released here.
		if (this.binder.mediaPlayer != null)
		{
			// The player is detached before the Surface is released, so it no longer renders into
			// a released surface.
			this.binder.mediaPlayer.setSurface(null);
		}
		if (this.surface != null)
		{
			this.surface.release();
			this.surface = null;
		}
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height)
	{
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture texture)
	{
	}
}
