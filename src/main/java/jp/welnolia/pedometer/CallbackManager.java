/*
 * Receives the activity results that the pedometer Activity passes on once this is registered
 * there.
 */
package jp.welnolia.pedometer;

import android.content.Intent;

public interface CallbackManager
{
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
