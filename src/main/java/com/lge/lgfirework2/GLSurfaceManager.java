/*
 * Tracks which GLThread owns the GL surface, telling a displaced owner its surface is gone and
 * reporting whether a new surface is needed.
 */
package com.lge.lgfirework2;

class GLSurfaceManager {
	private GLThread mOwner = null;
	public GLSurfaceManager()
	{
	}
	public boolean GLSurfaceCreated(GLThread thread)
	{
		
		boolean CreateNewSurface = false;
		// The same thread re-registering returns false, because it already holds the surface.
		if (mOwner != null)
		{
			if (mOwner != thread)
			{
				CreateNewSurface = true;
				mOwner.surfaceDestroyed();
				mOwner = null;
			}
		}
		else
		{
			CreateNewSurface = true;
		}
		mOwner = thread;
		return CreateNewSurface;
	}
	public void GLSurfaceDestroyed(GLThread thread)
	{
		if (mOwner == thread)
		{
			mOwner = null;
		}
	}
}
