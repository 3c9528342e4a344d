package com.lge.lgfirework2;

class GLSurfaceManager {
	private GLThread mThreadID = null;
	public GLSurfaceManager()
	{
	}
	/**
	 * One GLThread owns the surface. A different thread evicts the old one via surfaceDestroyed().
	 * Returns false only for a repeat registration.
	 */
	public boolean GLSurfaceCreated(GLThread threadID)
	{
		
		boolean CreateNewSurface = false;
		if (mThreadID != null)
		{
			if (mThreadID != threadID)
			{
				CreateNewSurface = true;
				mThreadID.surfaceDestroyed();
				mThreadID = null;
			}
		}
		else
		{
			CreateNewSurface = true;
		}
		mThreadID = threadID;
		return CreateNewSurface;
	}
	public void GLSurfaceDestroyed(GLThread threadID)
	{
		// A stale thread cannot clear a newer owner.
		if (mThreadID == threadID)
		{
			mThreadID = null;
		}
	}
}
