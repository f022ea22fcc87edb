/*
 * Bound service that plays sounds through one SoundPool, which is created in onCreate with up to 4
 * streams and released in onDestroy. onBind loads two fixed clips under the keys "ok" and "lost"
 * for playSound. loadAnnouncement swaps in a clip read from the "announce" file in the files
 * directory after the DictionaryLoader has been given the decoded key, and playCurrent plays that
 * clip.
 */
package com.belrenor.studede;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.IBinder;

import java.util.HashMap;

public class PronounceService extends Service {
	
	private SoundPool soundPool;
	/**
	 * -1 means that no announcement clip is loaded in the pool.
	 */
	private int currentSoundId = -1;
	private HashMap<String, Integer> soundIds;

	private DictionaryLoader loader;
	private final IBinder binder = new ServiceBinder(this);
	
	public final void playCurrent() {
		AudioManager mgr = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Playback follows the music stream's level, so a current level of 9 out of a maximum of
		// 15 plays at 0.6 on both channels.
		float volume = streamVolumeCurrent / streamVolumeMax;
		soundPool.play(currentSoundId, volume, volume, 1, 0, 1.0f);
	}
	
	public final void playSound(String key) {
		AudioManager mgr = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float volume = streamVolumeCurrent / streamVolumeMax;
		// The key must be one loaded in onBind; for any other key get returns null, and unboxing
		// it throws NullPointerException.
		soundPool.play(soundIds.get(key), volume, volume, 1, 0, 1.0f);
	}
	
	public final void loadAnnouncement(String pinyin) {
		// The old clip is unloaded first, so the pool holds at most one announcement at a time.
		if (currentSoundId != -1)
			soundPool.unload(currentSoundId);
		String key = DictionaryLoader.decodeString(pinyin);
		loader.extractEntry(key);
		// The file is loaded again after extractEntry runs for the new key.
		currentSoundId = soundPool.load(getFilesDir().getPath()+"/announce", 1);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The two fixed clips are loaded on each bind and stored in soundIds by key for playSound.
		soundIds.put("ok", soundPool.load(this, R.raw.test_ok, 1));
		soundIds.put("lost", soundPool.load(this, R.raw.test_lost, 1));
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		loader = new DictionaryLoader(this);
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundIds = new HashMap<String, Integer>();
	}

	@Override
	public void onDestroy() {
		soundPool.release();
		soundIds = null;
		// The reset keeps loadAnnouncement from unloading an ID from the released pool.
		currentSoundId = -1;
		super.onDestroy();
	}

}
