/*
 * Keeps at most one MediaPlayer: load releases the old one before creating the next, play starts
 * it, and release frees it and nulls the field, so a second release does nothing.
 */
package com.ixmerex.weapon.bestrelax.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one raw sound resource at a time through a MediaPlayer.
 */
public class SoundPlayer {
	private Context mContext;
	private MediaPlayer mPlayer;

	public SoundPlayer(Context context) {
		mContext = context;
	}

	/**
	 * Prepares the raw resource resId, releasing whatever was loaded before.
	 */
	public void load(int resId) {
		release();
		// create returns null when preparation fails, which play checks for.
		mPlayer = MediaPlayer.create(mContext, resId);
	}

	/**
	 * Starts what was last loaded. Does nothing when the resource could not be prepared.
	 */
	public void play() {
		if (mPlayer != null) {
			mPlayer.start();
		}
	}

	public void release() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}
}
