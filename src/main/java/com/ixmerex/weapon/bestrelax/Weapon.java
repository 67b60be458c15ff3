/*
 * Holds one weapon's display data and sound resource ids, assembled through the nested Builder and
 * played through an attached SoundPlayer. Callers build the Weapon, call setSoundPlayer, then use
 * the play methods, each loading one id into the shared player and playing it. Fight sounds are an
 * array picked at random with a guard against repeats.
 */
package com.ixmerex.weapon.bestrelax;

import com.ixmerex.weapon.bestrelax.util.SoundPlayer;

import java.util.Random;

public class Weapon {
	/**
	 * Sentinel id; a play method whose sound equals it returns it without touching the player.
	 */
	public static int NO_SOUND = -1;
	/**
	 * Index into mFSound of the previous fight sound, not a resource id; starts at 0.
	 */
	private int mLastPlaySound;
	private Random mRand = new Random();
	/**
	 * Counts consecutive random picks matching the previous index; reset whenever a different
	 * index comes up.
	 */
	private int mPlaySameSound = 0;
	
	public String mName;
	public int mImgResId;
	public int mSSound;
	public int[] mFSound;
	public int mRSound;
	public int mESound;
	public int mIconResId;
	public int mFireResId;
	public int mBulletResId;
	public int mEybulletResId;
	public String mDanrong;
	public String mCaliber;
	public String mOrigin;
	public String mLength;
	public String mWeight;
	public String mInfo;
	public int mBgColor;
	public SoundPlayer mSPlayer;

	private Weapon() {
		
	}
	
	public void setSoundPlayer(SoundPlayer sp) {
		mSPlayer = sp;
	}
	/**
	 * Returns the id actually played, or NO_SOUND; mSPlayer must be set first.
	 */
	public int playSelectedSound() {
		if (mSSound == NO_SOUND) {
			return NO_SOUND;
		}
		mSPlayer.load(mSSound);
		mSPlayer.play();
		return mSSound;
	}
	public int playEmptySound() {
		if (mESound == NO_SOUND) {
			return NO_SOUND;
		}
		mSPlayer.load(mESound);
		mSPlayer.play();
		return mESound;
	}
	public int playRingSound() {
		if (mRSound == NO_SOUND) {
			return NO_SOUND;
		}
		mSPlayer.load(mRSound);
		mSPlayer.play();
		return mRSound;
	}
	/**
	 * With one fight sound, index 0 always plays. With three sounds, last index 2 and the counter
	 * at 0, a pick of 2 sets the counter to 1 and plays 2 again; a further 2 reaches 2, resets it
	 * and redraws until 0 or 1 comes up.
	 */
	public int playFightSound() {
		int selected = 0;
		int s_len = mFSound.length;
		boolean select_again = false;
		if (s_len > 1) {
			selected = mRand.nextInt(s_len);
			if (selected == mLastPlaySound) {
				mPlaySameSound++;
				if (mPlaySameSound >= 2) {
					/* too many same sound, select again */
					select_again = true;
					mPlaySameSound = 0;
				}
			} else {
				mPlaySameSound = 0;
			}
		}
		
		if (select_again) {
			do {
				selected = mRand.nextInt(s_len);
			} while (selected == mLastPlaySound);
		}
		
		mSPlayer.load(mFSound[selected]);
		mSPlayer.play();
		mLastPlaySound = selected;
		return mFSound[selected];
	}
	public void release() {
		mSPlayer.release();
	}
	
public static class Builder {
	/**
	 * create returns this same instance, so setters called after create still change that Weapon.
	 */
	Weapon mWp = new Weapon();
	
	public Weapon create() {
		return mWp;
	}
	
	public Builder setWeaponName(String wName) {
		mWp.mName = wName;
		return this;
	}
	public Builder setImgRes(int imgResId) {
		mWp.mImgResId = imgResId;
		return this;
	}
	
	public Builder setSelectedSound(int slctSound) {
		mWp.mSSound = slctSound;
		return this;
	}

	public Builder setFightSounds(int[] fSounds) {
		mWp.mFSound = fSounds;
		return this;
	}

	public Builder setRingSound(int ringSound) {
		mWp.mRSound = ringSound;
		return this;
	}

	public Builder setEmptySound(int emptySound) {
		mWp.mESound = emptySound;
		return this;
	}
	public Builder setIconResId(int resId) {
		mWp.mIconResId = resId;
		return this;
	}
	public Builder setFireResId(int fireresId){
		mWp.mFireResId = fireresId;
		return this;
	}
	
	public Builder setBulletResId(int bulletresId){
		mWp.mBulletResId = bulletresId;
		return this;
	}
	public Builder setEybulletResId(int eybulletresId){
		mWp.mEybulletResId = eybulletresId;
		return this;
	}
	public Builder setDanrongId(String danrongId){
		mWp.mDanrong = danrongId;
		return this;
	}
	public Builder setwpInfo(String wInfo){
		mWp.mInfo = wInfo;
		return this;
	}
	public Builder setwpOrigin(String wOrigin){
		mWp.mOrigin = wOrigin;
		return this;
	}
	public Builder setwpCaliber(String wCaliber){
		mWp.mCaliber = wCaliber;
		return this;
	}
	public Builder setwpLength(String wLength){
		mWp.mLength = wLength;
		return this;
	}
	public Builder setwpWeight(String wWeight){
		mWp.mWeight = wWeight;
		return this;
	}
	public Builder setBackgroundColor(int color) {
		mWp.mBgColor = color;
		return this;
	}

}
	

}
