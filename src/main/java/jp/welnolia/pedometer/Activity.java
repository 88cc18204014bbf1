/*
 * Extends the Unity player activity so that each activity result, after the base class handles it,
 * is passed on to a callback manager registered beforehand.
 */
package jp.welnolia.pedometer;

import android.content.Intent;

import com.unity3d.player.UnityPlayerActivity;

public class Activity
	extends UnityPlayerActivity
{
	private CallbackManager m_CallbackManager;
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The field starts null, so setCallbackManager must be called before any result arrives.
		m_CallbackManager.onActivityResult(requestCode, resultCode, data);
	}
	
	public void setCallbackManager(CallbackManager callbackManager)
	{
		m_CallbackManager = callbackManager;
	}
}
