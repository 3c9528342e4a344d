/*
 * Reads files and decodes image assets into plain int arrays for textures. Both loaders go through
 * the static AssetManager, so setAssetManager must run first; loadFile tries the /data directory
 * before the assets. Failures are swallowed, and the caller gets back an object whose fields may
 * still be zero or null.
 */
package com.lge.lgfirework2;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TextureLoader {
	/**
	 * Static, so one AssetManager is shared by every instance; while it is null, open throws and
	 * the exception is caught.
	 */
	static AssetManager assMgr = null;
	
	/* Class for holding Raw Data */ 
	public class RawData
	{
		public int length = 0;
		public int data[] = null;
	}
	public class RawTexture extends RawData
	{
		/* These fields hide the ones of RawData */
		public int length = 0;
		public int data[] = null;
		public int width = 0;
		public int height = 0;
	}
	
	public void setAssetManager(AssetManager ass)
	{
		assMgr = ass;
	}
	/* Get Contents from /data or, failing that, from Assets */ 
	public RawData loadFile( String filename )
	{
		RawData ret = new RawData();
		InputStream is = null;
		try {
			try
			{
				is = new FileInputStream("/data/"+filename);
			}catch(Exception e){
				try {
					is = assMgr.open(filename);
				} catch (Exception e1) {
				}
			}
			// Both sources failed, so the caller gets a length of 0.
			if ( is == null )
				return ret;
			// get its size 
			ret.length = is.available();
		}
		catch ( IOException e)
		{
		}
		finally {
			if ( is != null )
				try {
					is.close();
				} catch (Exception e) {
				}
			
		}
		
		return ret;
	}
    /* Returns texture int data
     * 
     */
    public RawTexture loadTexture(String filename)
    {
        InputStream is = null;
        RawTexture ret = new RawTexture();
        try{
            is = assMgr.open(filename);
        }catch( Exception e)
        {
                Log.e("CHA","Can't Access getAssets()" + e.getMessage());
        }
        try{
                /**
                *   Get the texture. 
                **/
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                ret.width = bitmap.getWidth();
                ret.height = bitmap.getHeight();
                // getPixels writes packed ARGB ints row by row with a stride equal to the width; a
                // 4x2 image yields 8 ints, with pixel (x,y) at y*4+x.
                ret.data = new int[ret.width * ret.height];
                bitmap.getPixels(ret.data, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        }catch(Exception e)
        {  
                // Fields set before the failure keep their values; the rest stay at their
                // defaults.
                e.printStackTrace();
        }finally{
                if ( is != null )
                        try {
                                is.close();
                        } catch (Exception e) {
                        }
        }
        return ret;
    }
}
