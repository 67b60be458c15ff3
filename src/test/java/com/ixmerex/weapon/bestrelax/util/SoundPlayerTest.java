/*
 * Builds weapons through Weapon.Builder, each with its own SoundPlayer, and checks that every play
 * method returns the resource id the newest MediaPlayer was created from and that this player is
 * playing. It also shows that a new sound ends the previous player, that NO_SOUND creates no
 * player, and that release ends the player.
 */
package com.ixmerex.weapon.bestrelax.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.ixmerex.weapon.bestrelax.R;
import com.ixmerex.weapon.bestrelax.Weapon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {
	private final List<MediaPlayer> mPlayers = new ArrayList<>();

	@Before
	public void setUp() {
		// Same media setup as MainActivityTest: every source lasts 100 ms and prepares at once.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayers.add(player));
	}

	private Weapon weapon(int select, int empty, int ring, int... fight) {
		Weapon w = new Weapon.Builder().setSelectedSound(select).setEmptySound(empty).setRingSound(ring)
				.setFightSounds(fight).create();
		w.setSoundPlayer(new SoundPlayer(RuntimeEnvironment.getApplication()));
		return w;
	}

	private MediaPlayer lastPlayer() {
		return mPlayers.get(mPlayers.size() - 1);
	}

	private void assertPlaying(int resId, int returned) {
		assertEquals(resId, returned);
		assertEquals(resId, shadowOf(lastPlayer()).getSourceResId());
		assertTrue(lastPlayer().isPlaying());
	}

	@Test
	public void selectedEmptyAndRingSoundsPlayTheirOwnResource() {
		Weapon w = weapon(R.raw.reload9, R.raw.empty_shot, R.raw.p99_fire, R.raw.p99_fire);
		assertPlaying(R.raw.reload9, w.playSelectedSound());
		MediaPlayer first = lastPlayer();
		assertPlaying(R.raw.empty_shot, w.playEmptySound());
		// Loading the empty sound released the player of the selected sound.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertPlaying(R.raw.p99_fire, w.playRingSound());

		Weapon silent = weapon(Weapon.NO_SOUND, Weapon.NO_SOUND, Weapon.NO_SOUND, R.raw.p99_fire);
		// Sounds set to NO_SOUND must return NO_SOUND and create no player, so the count is taken
		// before them.
		int created = mPlayers.size();
		assertEquals(Weapon.NO_SOUND, silent.playSelectedSound());
		assertEquals(Weapon.NO_SOUND, silent.playEmptySound());
		assertEquals(Weapon.NO_SOUND, silent.playRingSound());
		assertEquals(created, mPlayers.size());
	}

	@Test
	public void fightSoundNeverRepeatsAnIndexThreeTimes() {
		Weapon single = weapon(0, 0, 0, R.raw.m9);
		for (int i = 0; i < 5; i++) {
			// With one fight sound, that sound repeats on every call.
			assertPlaying(R.raw.m9, single.playFightSound());
		}
		Weapon pair = weapon(0, 0, 0, R.raw.m9, R.raw.xm8_fire);
		int before = 0, last = 0;
		// 200 draws from two sounds would very likely show a run of three if the rule were broken.
		for (int i = 0; i < 200; i++) {
			int played = pair.playFightSound();
			assertTrue(played == R.raw.m9 || played == R.raw.xm8_fire);
			assertPlaying(played, played);
			// before and last hold the two previous results.
			assertTrue("three in a row at " + i, !(played == last && last == before));
			before = last;
			last = played;
		}
	}

	@Test
	public void releaseFreesThePlayer() {
		Weapon w = weapon(R.raw.reload9, 0, 0, R.raw.m9);
		w.playSelectedSound();
		w.release();
		// release ends the player the selected sound created.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(lastPlayer()).getState());
	}
}
