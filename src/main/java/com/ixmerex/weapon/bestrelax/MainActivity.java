/*
 * Lists WeaponData.weapons with taps that call choose, and routes picture taps to fire and the
 * Ring button to the current weapon. choose sets mWeapon and mRounds and refills mMagazine with
 * one view per round; fire counts mRounds down and marks the child at the new count as spent.
 * Every chosen weapon gets the one SoundPlayer made in onCreate.
 */
package com.ixmerex.weapon.bestrelax;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerex.weapon.bestrelax.util.SoundPlayer;

/**
 * Lists the weapons of WeaponData. The chosen one is shown with a full magazine, fires when its
 * picture is tapped and plays its ring sound from the Ring button. It starts on the first weapon.
 */
public class MainActivity extends Activity {
	private SoundPlayer mSoundPlayer;
	private Weapon mWeapon;
	private int mRounds;
	private LinearLayout mMagazine;
	private ImageView mImage;
	private ImageView mFire;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		mSoundPlayer = new SoundPlayer(this);
		mMagazine = findViewById(R.id.magazine);
		mImage = findViewById(R.id.weapon_image);
		mFire = findViewById(R.id.weapon_fire);
		LinearLayout list = findViewById(R.id.weapon_list);
		for (Weapon w : WeaponData.weapons) {
			TextView item = new TextView(this);
			item.setText(w.mName);
			item.setCompoundDrawablesWithIntrinsicBounds(0, w.mIconResId, 0, 0);
			item.setOnClickListener(v -> choose(w));
			list.addView(item);
		}
		mImage.setOnClickListener(v -> fire());
		findViewById(R.id.ring).setOnClickListener(v -> mWeapon.playRingSound());
		// Must run before any tap, because fire, the Ring listener and onDestroy all dereference
		// mWeapon, which is null until a weapon is chosen.
		choose(WeaponData.weapons[0]);
	}

	/**
	 * Shows w with a full magazine and plays its selected sound; choosing it again reloads it.
	 */
	private void choose(Weapon w) {
		mWeapon = w;
		w.setSoundPlayer(mSoundPlayer);
		findViewById(R.id.weapon_panel).setBackgroundColor(w.mBgColor);
		mImage.setImageResource(w.mImgResId);
		((TextView) findViewById(R.id.weapon_name)).setText(w.mName);
		((TextView) findViewById(R.id.weapon_info)).setText(w.mInfo);
		// Throws NumberFormatException if mDanrong is not a plain integer; "7" gives seven round
		// views.
		mRounds = Integer.parseInt(w.mDanrong);
		// Clearing first makes a repeat choice reload the magazine instead of appending more
		// rounds.
		mMagazine.removeAllViews();
		for (int i = 0; i < mRounds; i++) {
			ImageView round = new ImageView(this);
			round.setImageResource(w.mBulletResId);
			mMagazine.addView(round);
		}
		w.playSelectedSound();
	}

	/**
	 * Fires one round, or plays the empty sound when none is left.
	 */
	private void fire() {
		if (mRounds == 0) {
			mWeapon.playEmptySound();
			return;
		}
		mWeapon.playFightSound();
		mFire.setImageResource(mWeapon.mFireResId);
		mFire.postDelayed(() -> mFire.setImageDrawable(null), 150);
		// Decrementing first turns the count into an index: with 7 rounds the first shot marks
		// child 6 and the seventh marks child 0, so rounds are spent from the end.
		mRounds--;
		((ImageView) mMagazine.getChildAt(mRounds)).setImageResource(mWeapon.mEybulletResId);
	}

	@Override
	protected void onDestroy() {
		mWeapon.release();
		super.onDestroy();
	}
}
