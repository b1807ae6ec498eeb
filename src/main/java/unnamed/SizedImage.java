/*
 * Image that records its width and height after each successful decode and keeps a timestamp that
 * touch refreshes.
 */
package unnamed;

import Snow.Snowbnd;

import java.util.Date;

/**
 * An image whose dimensions are tracked.
 */
public class SizedImage extends Snowbnd
{
	private int imageWidth;
	private int imageHeight;
	public Date lastUpdated = new Date();


	public final int getImageWidth()
	{
		return imageWidth;
	}


	public final int getImageHeight()
	{
		return imageHeight;
	}


	public final void touch()
	{
		lastUpdated = new Date();
	}


	public final int IMG_decompress_bitmap(String filename, int loadType)
	{
		// Returns -99 if the superclass call throws. The size is updated only on a non-negative
		// result, so a failed load keeps the earlier dimensions.
		int ret = -99;
		try
		{
			ret = super.IMG_decompress_bitmap(filename, loadType);
			if (ret >= 0)
			{
				imageWidth = getWidth();
				imageHeight = getHeight();
			}
		}
		catch (Exception ex)
		{
		}
		return ret;
	}


}
