/*
 * Checks that WeaponData.weapons holds exactly the names in NAMES, in that order. It also checks
 * that each weapon's image ids are drawables and its sound ids are raw resources, and failures
 * name the weapon.
 */
package com.ixmerex.weapon.bestrelax;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeaponDataTest {
	/**
	 * MainActivityTest picks weapons by index, so this order is relied on there too.
	 */
	private static final String[] NAMES = {"P99", "HKUSP", "CZ83", "Glock 17", "T33", "Beretta 92",
			"Desert Eagle", "SIG P210", "M1911A1", "M9", "Mauser C96", "Colt Eagle", "Colt050", "HKP30",
			"IMG3277", "QSW06", "XM25", "XM26", "M40", "XM8", "USAS-12", "AUG", "M4A1", "L42A1", "M16"};

	@Test
	public void catalogueHoldsTheWeaponsInOrderAndEveryResourceResolves() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		String[] names = new String[WeaponData.weapons.length];
		for (int i = 0; i < names.length; i++) {
			Weapon w = WeaponData.weapons[i];
			names[i] = w.mName;
			for (int id : new int[] {w.mImgResId, w.mIconResId, w.mFireResId, w.mBulletResId, w.mEybulletResId}) {
				// An id that is no resource makes getResourceTypeName throw
				// Resources.NotFoundException, which also fails the test.
				assertEquals(w.mName, "drawable", res.getResourceTypeName(id));
			}
			for (int id : w.mFSound) {
				assertEquals(w.mName, "raw", res.getResourceTypeName(id));
			}
			for (int id : new int[] {w.mRSound, w.mESound, w.mSSound}) {
				assertEquals(w.mName, "raw", res.getResourceTypeName(id));
			}
		}
		// Comparing whole arrays checks count and order together.
		assertArrayEquals(NAMES, names);
	}
}
