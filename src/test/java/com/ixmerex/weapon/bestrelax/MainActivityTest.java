/*
 * Launches whatever activity the package's launch intent names and drives it only through its
 * views, reading sounds from the MediaPlayers Robolectric creates. setup runs onCreate, so weapon
 * 0 is already chosen and its selected sound is playing when each test begins. Assertions check
 * the newest player for the resource it was created from and whether it plays.
 */
package com.ixmerex.weapon.bestrelax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as its launcher does; `mvn -B test -Dtest=MainActivityTest` is the README's start.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final List<MediaPlayer> mPlayers = new ArrayList<>();
	private ActivityController<? extends Activity> mController;
	private Activity mActivity;

	@Before
	public void setUp() throws Exception {
		// Gives every source a 100 ms length and no preparation delay, so players made under
		// Robolectric can prepare and start.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// Collects players in creation order, so the last one is the most recent sound.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayers.add(player));
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		mController = Robolectric.buildActivity(start, launch).setup();
		mActivity = mController.get();
	}

	/**
	 * Images are compared by the resource id their drawable was created from.
	 */
	private static int resId(Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	private void assertPlayed(int resId) {
		MediaPlayer player = mPlayers.get(mPlayers.size() - 1);
		assertEquals(resId, shadowOf(player).getSourceResId());
		assertTrue(player.isPlaying());
	}

	private ViewGroup magazine() {
		return mActivity.findViewById(R.id.magazine);
	}

	private ImageView picture() {
		return mActivity.findViewById(R.id.weapon_image);
	}

	private void choose(int index) {
		((ViewGroup) mActivity.findViewById(R.id.weapon_list)).getChildAt(index).performClick();
	}

	private void assertFullMagazine(Weapon w) {
		// A full magazine has one child per round, each showing the bullet image.
		assertEquals(Integer.parseInt(w.mDanrong), magazine().getChildCount());
		for (int i = 0; i < magazine().getChildCount(); i++) {
			assertEquals(w.mBulletResId, resId(((ImageView) magazine().getChildAt(i)).getDrawable()));
		}
	}

	@Test
	public void listsEveryWeaponWithItsIcon() {
		ViewGroup list = mActivity.findViewById(R.id.weapon_list);
		assertEquals(WeaponData.weapons.length, list.getChildCount());
		for (int i = 0; i < WeaponData.weapons.length; i++) {
			TextView item = (TextView) list.getChildAt(i);
			assertEquals(WeaponData.weapons[i].mName, item.getText().toString());
			// Index 1 is the top drawable, where onCreate puts the icon.
			assertEquals(WeaponData.weapons[i].mIconResId, resId(item.getCompoundDrawables()[1]));
		}
	}

	@Test
	public void choosingAWeaponShowsItFullyLoadedAndPlaysItsSelectedSound() {
		Weapon w = WeaponData.weapons[2];
		choose(2);
		assertEquals(w.mImgResId, resId(picture().getDrawable()));
		assertEquals(w.mName, ((TextView) mActivity.findViewById(R.id.weapon_name)).getText().toString());
		assertEquals(w.mInfo, ((TextView) mActivity.findViewById(R.id.weapon_info)).getText().toString());
		assertEquals(w.mBgColor, ((ColorDrawable) mActivity.findViewById(R.id.weapon_panel).getBackground()).getColor());
		assertFullMagazine(w);
		assertPlayed(w.mSSound);

		// One shot, then choosing the same weapon again must restore every round.
		picture().performClick();
		choose(2);
		assertFullMagazine(w);
		assertPlayed(w.mSSound);
	}

	@Test
	public void firingEmptiesTheMagazineThenPlaysTheEmptySound() {
		Weapon w = WeaponData.weapons[0];
		int rounds = Integer.parseInt(w.mDanrong);
		// Shot i spends child rounds - i: with 7 rounds, shot 1 checks child 6 and shot 7 checks
		// child 0.
		for (int i = 1; i <= rounds; i++) {
			int created = mPlayers.size();
			picture().performClick();
			// Each shot creates exactly one new player.
			assertEquals(created + 1, mPlayers.size());
			assertPlayed(w.mFSound[0]);
			assertEquals(w.mFireResId, resId(((ImageView) mActivity.findViewById(R.id.weapon_fire)).getDrawable()));
			assertEquals(w.mEybulletResId, resId(((ImageView) magazine().getChildAt(rounds - i)).getDrawable()));
		}
		// The tap after the last round plays the empty sound.
		picture().performClick();
		assertPlayed(w.mESound);
	}

	@Test
	public void ringButtonPlaysTheRingSound() {
		// Index 5 needs at least six weapons in WeaponData.
		choose(5);
		mActivity.findViewById(R.id.ring).performClick();
		assertPlayed(WeaponData.weapons[5].mRSound);
	}

	@Test
	public void destroyingReleasesThePlayer() {
		// The player made for weapon 0's selected sound at launch must reach END after destroy.
		MediaPlayer player = mPlayers.get(mPlayers.size() - 1);
		mController.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}
}
